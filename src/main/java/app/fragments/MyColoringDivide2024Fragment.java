/*
 * Shows the user's own pictures in two swipeable pages, "In Progress" and "Completed", each a
 * PicListFragment for type_mine_pro or type_mine, with a MagicIndicator tab strip above the pager.
 * The header view gains elevation while a page scrolls its content upward and loses it on
 * scrolling back, through one ElevationScrollListener per page. The settings button posts a
 * jumpToSetting bundle to AppEvents.openLibEvent, and the badge button and achievement red dot are
 * made visible only in debug builds. Views are looked up in onViewCreated, after onCreateView
 * inflates the layout.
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
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.tabs.MagicIndicatorBinder;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.widget.lazyvp.LazyViewPager;

import app.events.AppEvents;

import app.tabs.navigator.TabNavigator;

import app.tabs.adapter.TabIndicator;
import app.tabs.adapter.TabNavigatorAdapter;
import app.tabs.adapter.TabTitleView;

import app.tabs.indicator.LineTabIndicator;

import app.collection.AchievementManager;
import app.common.prefs.ScreenMetrics;
import app.viewmodel.GalleryViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.core.content.res.ResourcesCompat;

public class MyColoringDivide2024Fragment extends Fragment {
    private View settingButton;
    private ViewStub noPicViewStub;
    private View badgeButton;
    private TextView achiReddot;
    private LazyViewPager imgContainer;
    private MagicIndicator typeTab;
    /**
     * Header view raised by ElevationScrollListener; assigned near the end of onViewCreated and
     * read whenever a page reports a scroll.
     */
    private View upView;

    /**
     * Parallel by index with tabTypes. The pager's page count comes from tabTitles.length, while
     * the tab navigator hard-codes two tabs and its own title literals, so adding a tab means
     * changing all three.
     */
    String[] tabTitles = {"In Progress", "Completed"};
    String[] tabTypes = {"type_mine_pro", "type_mine"};

    private void onBadgeClick(View view) {
        AchievementManager.getInstance().showAchievements(getActivity());
    }

    /**
     * Null or negative counts are ignored. Zero hides the dot with INVISIBLE, which keeps its
     * space; a positive count such as 3 shows "3" only in debug builds, and outside them the dot
     * keeps its current state.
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
    public static MyColoringDivide2024Fragment newInstance() {
        MyColoringDivide2024Fragment fragment = new MyColoringDivide2024Fragment();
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
        return inflater.inflate(R.layout.fragment_my_coloring_divide_2024, container, false);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Changes elevation only on transitions: the first upward content scroll (dy > 0) raises the
     * header by 4dp, and the first event with dy <= 0 afterwards drops it to 0, so a dy of 0
     * counts as lowering. Repeated events in the same direction leave the elevation alone.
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

        // getView returns the view just created, the same one passed in.
        View rootView = getView();
        settingButton = rootView.findViewById(R.id.my_coloring_setting_btn);
        noPicViewStub = (ViewStub) rootView.findViewById(R.id.no_pic_view_stub);
        badgeButton = rootView.findViewById(R.id.badge_btn);
        achiReddot = (TextView) rootView.findViewById(R.id.achi_reddot);
        imgContainer = (LazyViewPager) rootView.findViewById(R.id.my_coloring_img_container);
        typeTab = (MagicIndicator) rootView.findViewById(R.id.type_tab);

        settingButton.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("type", "jumpToSetting");
            AppEvents.openLibEvent.setValue(bundle);
        });

        // Pages belong to the child fragment manager, so they are kept within this fragment rather
        // than the activity.
        imgContainer.setAdapter(new TabPagerAdapter(getChildFragmentManager()));

        {
            TabNavigator commonNavigator = new TabNavigator(getContext());
            // Builds the tab strip: a 6dp line indicator 19.5dp down in #DBADF2, two title views
            // whose clicks move the pager, and 16dp right padding with none on the left.
            commonNavigator.setAdapter(new TabNavigatorAdapter() {

                @Override
                public int getCount() {
                    return 2;
                }

                @Override
                public TabIndicator getIndicator(Context context) {
                    LineTabIndicator indicator = new LineTabIndicator(context);
                    indicator.setMode(1);
                    indicator.setYOffset(ScreenMetrics.getInstance(null).dpToPixels(19.5f));
                    indicator.setLineHeight(ScreenMetrics.getInstance(null).dpToPixelsInt(6));
                    indicator.setColors(Color.parseColor("#DBADF2"));
                    return indicator;
                }

                @Override
                public TabTitleView getTitleView(Context context, final int position) {
                    // Normal and selected text colors are both #22172A, so selection shows only as
                    // the switch from the regular to the semibold font.
                    LibraryFragment.SelectableTab simplePagerTitleView = new LibraryFragment.SelectableTab(context);
                    simplePagerTitleView.setUnSelectFont(ResourcesCompat.getFont(context, R.font.r_regular));
                    simplePagerTitleView.setSelectFont(ResourcesCompat.getFont(context, R.font.r_sbold));
                    simplePagerTitleView.setText(position == 0 ? "In Progress" : "Completed");
                    simplePagerTitleView.setNormalColor(Color.parseColor("#22172A"));
                    simplePagerTitleView.setSelectedColor(Color.parseColor("#22172A"));
                    simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.getInstance(null).dpToPixelsInt(18));
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imgContainer.setCurrentItem(position);
                        }
                    });
                    simplePagerTitleView.setPadding(ScreenMetrics.getInstance(null).dpToPixelsInt(13), 0,
                            ScreenMetrics.getInstance(null).dpToPixelsInt(13), 0);
                    return simplePagerTitleView;
                }
            });
            commonNavigator.setLeftPadding(ScreenMetrics.getInstance(null).dpToPixelsInt(0));
            commonNavigator.setRightPadding(ScreenMetrics.getInstance(null).dpToPixelsInt(16));
            commonNavigator.setScrollPivotX(0.5f);
            commonNavigator.setSkimOver(false);
            typeTab.setNavigator(commonNavigator);

            MagicIndicatorBinder.bind(typeTab, imgContainer);
        }

        upView = rootView.findViewById(R.id.mc_up_view);

        GalleryViewModel viewModel = new ViewModelProvider(this).get(GalleryViewModel.class);

        badgeButton.setOnClickListener(this::onBadgeClick);
        // Observed with the view lifecycle, so updateRedDot stops with the view and receives the
        // current count when the view becomes active.
        AchievementManager.getInstance().redDotCount.observe(getViewLifecycleOwner(), this::updateRedDot);
        // The badge button is made visible only in debug builds; elsewhere it keeps the visibility
        // set in the layout.
        if (CBApp.isDebugged)
            badgeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Supplies the pages from tabTitles and tabTypes by position.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int pos) {
            // Passes 2 and the page's type string to PicListFragment.newInstance; the scroll
            // listener is attached in instantiateItem, not here.
            return PicListFragment.newInstance(2, tabTypes[pos]);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // Every page, new or restored by the fragment manager (which skips getItem), gets the
            // listener here. A new listener per page keeps each page's elevated flag separate.
            if (item instanceof PicListFragment)
                ((PicListFragment) item).setScrollListener(new ElevationScrollListener());
            return item;
        }
    }

}
