/*
 * Shows the user's own pictures in two ViewPager pages, "In Progress" and "Completed", each a
 * PicFragment for type_mine_pro or type_mine, under a MagicIndicator tab strip whose selected tab
 * sits on a pink rounded highlight. Each page built by p gets its own ElevationScrollListener,
 * which raises the header view while content scrolls up. The settings button sends a jumpToSetting
 * bundle through AppEvents.bus, and the badge button and achievement red dot are made visible only
 * in debug builds. Views are looked up in onViewCreated after onCreateView inflates
 * fragment_my_coloring_divide.
 */
package app.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.x_2;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import binding.MagicIndicatorBinder;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.fragment.PicFragment;

import app.events.AppEvents;

import navigator.TabNavigator;

import tabs.TabIndicator;
import tabs.TabNavigatorAdapter;
import tabs.TabTitleView;

import indicators.RoundedBackgroundIndicator;

import app.collection.AchievementManager;
import app.common.prefs.ScreenMetrics;
import app.viewmodel.GalleryViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

import fonts.FontLoader;

public class MyColoringFragment extends Fragment {
    private View settingButton;
    private ViewStub noPicViewStub;
    private View badgeButton;
    private TextView achiReddot;
    private ViewPager imgContainer;
    private MagicIndicator typeTab;
    /**
     * Header view raised by ElevationScrollListener; assigned near the end of onViewCreated and
     * read whenever a page reports a scroll.
     */
    private View upView;

    /**
     * Parallel by index with tabTypes. c returns tabTitles.length while the tab navigator
     * hard-codes two tabs and its own title literals, so adding a tab means changing all three.
     */
    String[] tabTitles = {"In Progress", "Completed"};
    String[] tabTypes = {"type_mine_pro", "type_mine"};

    private void onBadgeClick(View view) {
        AchievementManager.getInstance().showAchievements(getActivity());
    }

    /**
     * Null or negative counts are ignored. Zero hides the dot with INVISIBLE, keeping its space; a
     * positive count such as 3 shows "3" only in debug builds, and otherwise the dot keeps its
     * current state.
     */
    private void updateRedDot(Integer count) {
        if (count != null && count >= 0)
            if (count == 0) {
                achiReddot.setVisibility(View.INVISIBLE);
            } else if (CBApp.isDebugged) {
                achiReddot.setVisibility(View.VISIBLE);
                achiReddot.setText(count + "");
            }
    }

    /**
     * Attaches an empty arguments bundle; nothing is read from it here.
     */
    public static MyColoringFragment newInstance() {
        MyColoringFragment fragment = new MyColoringFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_coloring_divide, container, false);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Changes elevation only on transitions: the first upward content scroll (dy > 0) raises the
     * header by 4dp, and the first event with dy <= 0 afterwards drops it to 0. Repeated events in
     * the same direction leave the elevation alone.
     */
    class ElevationScrollListener extends RecyclerView.OnScrollListener {
        boolean elevated = false;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy <= 0 && elevated) {
                upView.setElevation(0);
                elevated = false;
            } else if (dy > 0 && !elevated) {
                ScreenMetrics metrics = ScreenMetrics.getInstance(null);
                upView.setElevation(metrics.dpToPixelsInt(4));
                elevated = true;
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View rootView = getView();
        settingButton = rootView.findViewById(R.id.my_coloring_setting_btn);
        noPicViewStub = (ViewStub) rootView.findViewById(R.id.no_pic_view_stub);
        badgeButton = rootView.findViewById(R.id.badge_btn);
        achiReddot = (TextView) rootView.findViewById(R.id.achi_reddot);
        imgContainer = (ViewPager) rootView.findViewById(R.id.my_coloring_img_container);
        typeTab = (MagicIndicator) rootView.findViewById(R.id.type_tab);

        // Sends a bundle whose "type" is jumpToSetting; the receivers of AppEvents.bus decide what
        // it opens.
        settingButton.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("type", "jumpToSetting");
            AppEvents.bus.send(bundle);
        });

        // Pages belong to the child fragment manager, so they are kept within this fragment rather
        // than the activity.
        imgContainer.setAdapter(new TabPagerAdapter(getChildFragmentManager()));

        {
            // Read once when the navigator is built; getTitleView uses its widthDp for every title
            // it creates.
            final ScreenMetrics metrics = ScreenMetrics.getCurrent();

            TabNavigator commonNavigator = new TabNavigator(getContext());
            commonNavigator.setAdapter(new TabNavigatorAdapter() {

                @Override
                public int getCount() {
                    return 2;
                }

                @Override
                public TabIndicator getIndicator(Context context) {
                    // Pill highlight behind the selected tab: 12dp horizontal and 5dp vertical
                    // padding, 30dp corner radius, filled #FA6E9D.
                    RoundedBackgroundIndicator indicator = new RoundedBackgroundIndicator(context);
                    indicator.setHorizontalPadding(ScreenMetrics.getInstance(null).dpToPixelsInt(12));
                    indicator.setVerticalPadding(ScreenMetrics.getInstance(null).dpToPixelsInt(5));
                    indicator.setFillColor(Color.parseColor("#FA6E9D"));
                    indicator.setRoundRadius(ScreenMetrics.getInstance(null).dpToPixelsInt(30));
                    return  indicator;
                }

                @Override
                public TabTitleView getTitleView(Context context, final int position) {
                    // Text scales with screen width against a 360dp base, capped at 1.5: widthDp
                    // 480 gives 1.33, so 16dp becomes about 21.3dp; widthDp 600 gives 1.67, capped
                    // to 1.5, i.e. 24dp.
                    float scale = (float)Math.min(1.5, metrics.widthDp / 360.0f);
                    LibraryFragment2.FontTabView simplePagerTitleView = new LibraryFragment2.FontTabView(context);
                    simplePagerTitleView.setUnSelectFont(FontLoader.load(context, R.font.r_regular));
                    simplePagerTitleView.setSelectFont(FontLoader.load(context, R.font.r_medium));
                    simplePagerTitleView.setText(position == 0 ? "In Progress" : "Completed");
                    simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                    // White selected text sits on the pink indicator and unselected text is
                    // #333333; the font also switches from regular to medium.
                    simplePagerTitleView.setSelectedColor(Color.parseColor("#FFFFFF"));
                    simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.getInstance(null).dpToPixelsInt(16) * scale);
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tab click moves the pager to that tab's page.
                            imgContainer.setCurrentItem(position);
                        }
                    });
                    simplePagerTitleView.setPadding(ScreenMetrics.getInstance(null).dpToPixelsInt(12), 0,
                            ScreenMetrics.getInstance(null).dpToPixelsInt(12), 0);
                    return simplePagerTitleView;
                }
            });
            // 16dp padding on both sides of the strip.
            commonNavigator.setLeftPadding(ScreenMetrics.getInstance(null).dpToPixelsInt(16));
            commonNavigator.setRightPadding(ScreenMetrics.getInstance(null).dpToPixelsInt(16));
            commonNavigator.setScrollPivotX(0.5f);
            commonNavigator.setSkimOver(false);
            typeTab.setNavigator(commonNavigator);

            MagicIndicatorBinder.bind(typeTab, imgContainer);
        }

        upView = rootView.findViewById(R.id.mc_up_view);

        GalleryViewModel viewModel = ViewModelProviders.of(this).get(GalleryViewModel.class);

        badgeButton.setOnClickListener(this::onBadgeClick);
        AchievementManager.getInstance().redDotCount.k(getViewLifecycleOwner(), this::updateRedDot);
        // The badge button is made visible only in debug builds; elsewhere it keeps the visibility
        // set in the layout.
        if (CBApp.isDebugged)
            badgeButton.setVisibility(View.VISIBLE);
    }

    /**
     * p builds a new PicFragment for a page and attaches a fresh ElevationScrollListener, so each
     * page built there tracks its own elevated flag; c and e read the page count and titles from
     * tabTitles.
     */
    class TabPagerAdapter extends x_2 {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int c() {
            return tabTitles.length;
        }

        @Override
        public CharSequence e(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment p(int pos) {
            // Passes 2 and the page's type string, e.g. "type_mine" for position 1.
            PicFragment fragment = PicFragment.newInstance(2, tabTypes[pos]);
            fragment.setScrollListener(new ElevationScrollListener());
            return fragment;
        }
    }

}
