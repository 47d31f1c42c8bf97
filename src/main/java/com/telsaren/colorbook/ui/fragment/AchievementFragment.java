/*
 * Shows the achievement list grouped into titled sections. onCreateView stores the inflated root,
 * and onActivityCreated sets up the RecyclerView, its adapter and spacing, and observes the view
 * model's achievement status. Each status list goes through updateList, which uses
 * AchievementGrouper to turn it into header and achievement rows and submits them to the adapter.
 * On the first non-null list it also scrolls to the first achievement whose badge can be claimed.
 */
package com.telsaren.colorbook.ui.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.achievement.SmoothScrollUtils;
import app.achievement2.AchievementAdapter;
import app.achievement2.AchievementItem;
import app.common.prefs.ScreenMetrics;
import app.viewmodel.AchievementViewModel;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.Achievement;
import com.telsaren.colorbook.release.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AchievementFragment extends Fragment {

    private View rootView;

    /**
     * Stays 1 on every path shown (default here, reset in onCreate), so the linear layout manager
     * is the one chosen.
     */
    private int columnCount = 1;

    /**
     * Cleared by the first non-null list, so the automatic scroll is tried at most once per
     * fragment instance.
     */
    boolean firstLoad = true;
    private AchievementAdapter adapter;

    /**
     * A null list returns early and leaves firstLoad set, so the scroll can still happen on a
     * later list.
     */
    private void updateList(RecyclerView view, List<Achievement> achievementList) {
        if (achievementList == null) return;
        List<AchievementItem> achievements = AchievementGrouper.group(achievementList);

        // On the first load, scroll to the first achievement whose badge can be claimed.
        int scrollTarget = -1;
        if (firstLoad) {
            firstLoad = false;
            for (int i = 0; i < achievements.size(); i++) {
                Achievement a = achievements.get(i).achievement;
                if (a != null && a.canGetBadge()) {
                    scrollTarget = i;
                    break;
                }
            }
        }

        // The lambda below needs an effectively final copy of the index.
        int finalTarget = scrollTarget;
        adapter.submitList(achievements, () -> {
            // Runs after the adapter has applied the new list. A target of -1 (none found, or not
            // the first load), 0 or 1 gives no scroll. Index 0 is always the first section header.
            if (finalTarget > 1) {
                view.postDelayed(() -> {
                    SmoothScrollUtils.smoothScrollToPositionWithOffset(view, finalTarget, 0, 35.0F);
                }, 200L);
            }
        });
    }

    /**
     * The "column-count" value stored here is not read by onCreate, which resets columnCount to 1.
     */
    public static AchievementFragment newInstance() {
        AchievementFragment fragment = new AchievementFragment();
        Bundle b = new Bundle();
        b.putInt("column-count", 2);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on onCreateView having set rootView; any other root type skips all list setup.
        if (rootView instanceof RecyclerView) {
            Context context = rootView.getContext();
            RecyclerView recyclerView = (RecyclerView) rootView;

            if (columnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
            }

            // The observer is registered before the adapter is created, and updateList
            // dereferences adapter when a list arrives.
            AchievementViewModel achievementViewModel = (AchievementViewModel) new ViewModelProvider(this).get(AchievementViewModel.class);
            achievementViewModel.getAchievementStatus().observe(getViewLifecycleOwner(),
                    achievementStatuses -> updateList(recyclerView, (List) achievementStatuses)
            );

            adapter = new AchievementAdapter(getContext(), achievementViewModel);
            recyclerView.setAdapter(adapter);

            // With the item animator removed, list changes apply without move or fade animations.
            if (CBApp.animationsDisabled) {
                recyclerView.setItemAnimator(null);
            }

            recyclerView.addItemDecoration(new ItemSpacingDecoration());
        }
    }

    /**
     * Sizes and spaces each row by view type; the adapter position of the child view selects the
     * case.
     */
    private class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            ScreenMetrics metrics = ScreenMetrics.getInstance(null);
            // Rows of type 0 get 13dp side margins and a 12dp bottom margin. They are also forced
            // to a fixed 112dp height.
            if (adapter.getItemViewType(parent.getChildAdapterPosition(view)) == 0) {
                outRect.bottom = metrics.dpToPixelsInt(12);
                outRect.left = metrics.dpToPixelsInt(13);
                outRect.right = metrics.dpToPixelsInt(13);

                // Full screen width minus the left and right margins.
                int realWidth =  metrics.widthDp - 13 - 13;
                // With a 360dp-wide screen: 360 - 13 - 13 = 334dp, converted to pixels.
                view.getLayoutParams().width = metrics.dpToPixelsInt(realWidth);
                view.getLayoutParams().height = metrics.dpToPixelsInt(112);

            } else {
                // The row at adapter position 0 gets 8dp of top space and every other row gets
                // 20dp, so the list starts closer to the top.
                outRect.top = metrics.dpToPixelsInt(parent.getChildAdapterPosition(view) == 0 ? 8 : 20);
                outRect.bottom = metrics.dpToPixelsInt(17);
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Overwrites any argument value with 1 whenever arguments exist.
        if (getArguments() != null) {
            columnCount = 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_achievement_list, container, false);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private abstract static class AchievementGrouper {

        /**
         * Fixes both the order of sections and the order of achievements inside each section,
         * whatever order the data arrives in.
         */
        private static final List<Section> SECTIONS = Arrays.asList(
                new Section("Relax & Calm Time", Arrays.asList(
                        "fin_all", "daily_open", "hint", "hint_collect")),
                new Section("Growing Up", Arrays.asList(
                        "character", "flower", "animals", "mandalas", "cartoon", "food", "festival",
                        "nature", "art", "pattern", "horoscope", "words", "poly")),
                new Section("Willing to Share", Arrays.asList("share"))
        );

        private static class Section {
            final String title;
            final List<String> achievementKeys;

            Section(String title, List<String> achievementKeys) {
                this.title = title;
                this.achievementKeys = achievementKeys;
            }
        }

        /**
         * For an empty input the result still holds the three section headers with no achievement
         * rows after them.
         */
        public static List<AchievementItem> group(List<Achievement> dataList) {
            Map<String, Achievement> dataMap = new HashMap<>();

            for (Achievement achievement : dataList) {
                if (achievement != null && achievement.getAchiKey() != null) {
                    // When a key appears more than once, the first achievement wins and later ones
                    // are ignored. Null entries and null keys are skipped.
                    if (!dataMap.containsKey(achievement.getAchiKey())) {
                        dataMap.put(achievement.getAchiKey(), achievement);
                    }
                }
            }

            List<AchievementItem> result = new ArrayList<>();
            for (Section section : SECTIONS) {
                result.add(new AchievementItem(section.title));
                for (String key : section.achievementKeys) {
                    Achievement data = dataMap.get(key);
                    // Keys with no matching data add no row. Data whose key is in no section never
                    // appears in the result.
                    if (data != null) {
                        result.add(new AchievementItem(data));
                    }
                }
            }

            return result;
        }
    }
}
