/*
 * Shows one category of pictures, picked by a type code, in a RecyclerView whose layout manager,
 * decoration and adapter all depend on that code and on a compact flag. onCreateView builds the
 * list and starts the view model search, either at once or after UnionLoader signals it is
 * loading. Results reach general types through updateList, and reach "type_daily" through
 * observePictures and month page requests. Outside signals come as LiveData from UnionLoader,
 * AppEvents and DailyPictureScheduler, and as EventBus Bundles that each subscriber filters by
 * their "type" string. EventBus registration spans onCreate to onDestroy.
 */
package com.telsaren.colorbook.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fragments.LibraryFragment2;

import app.daily.DailyPictureScheduler;
import app.daily.UnionLoader;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.calendar.widget.CollapsibleCalendar;
import com.telsaren.colorbook.ui.widget.FastScrollGridLayoutManager;

import app.events.AppEvents;

import app.viewmodel.PaletteViewModel;
import app.viewmodel.GalleryViewModel;

import java.util.Calendar;
import java.util.List;

import app.pager.FragmentPagerAdapterBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.achievement2.DailyPictureAdapter;
import app.achievement2.PictureGridAdapter;
import app.achievement2.PictureListAdapter;

import app.collection.FacebookLauncher;

import app.gallery.PictureViewHolder2;

import app.picture.PictureAdapter;
import app.picture.PictureList;

import app.common.prefs.ScreenMetrics;

/**
 * PicFragment shows the pictures of one category in a list or grid.
 */
public class PicFragment extends Fragment implements FragmentPagerAdapterBase.PageListener {

    /**
     * Shared by every instance. HighlightObserver, which is registered only by "type_daily"
     * fragments, consumes a posted position and resets it to null.
     */
    public static MutableLiveData<Integer> highlightPosition = new MutableLiveData<Integer>();
    /**
     * Passing this value as the column count to newInstance asks for the compact layout; onCreate
     * then turns it into two columns with singleColumn set.
     */
    public static int singleColumnValue = -1;

    public static boolean layoutFlag = false;

    /**
     * onCreateView uses a linear list when this is 1 or less and a two-span grid otherwise, so any
     * larger value still yields two columns.
     */
    private int columnCount = 2;
    /**
     * Read from the arguments in onCreate. Later code calls equals on it, so the fragment is
     * expected to be built through newInstance.
     */
    private String typeCode;

    private RecyclerView recyclerView;
    private RecyclerView.OnScrollListener scrollListener;
    private GridLayoutManager gridLayoutManager;

    private RecyclerView.Adapter adapter;
    private GalleryViewModel viewModel;
    private PaletteViewModel hotViewModel;

    private PictureList lastPictures;

    private CollapsibleCalendar calendar;
    /**
     * Year and month at the time onCreate ran, with Calendar's zero-based months; callMonthChanged
     * compares incoming values against them.
     */
    private int currentYear;
    private int currentMonth;
    /**
     * True while the compact decoration is applied; callMonthChanged compares it with the previous
     * value so it does not re-apply the same decoration.
     */
    private boolean singleColumn = false;

    public static PicFragment newInstance(int columnCount, String typeCode) {
        PicFragment fragment = new PicFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        args.putString("type-code", typeCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only reached for "type_daily" fragments, so the DailyPictureAdapter cast holds. Results are
     * ignored until DailyPictureScheduler.loaded is set. Re-attaching the adapter after replacing
     * the items makes the RecyclerView recycle and rebind every row.
     */
    private void observePictures() {
        viewModel.getPagedResults().observe(this.getViewLifecycleOwner(), new Observer<List<CBPicture>>() {
            @Override
            public void onChanged(List<CBPicture> pics) {
                onPicturesChanged(pics);
            }
            private void onPicturesChanged(List<CBPicture> pics) {
                if(DailyPictureScheduler.loaded) {
                    ((DailyPictureAdapter) adapter).setItems(pics);
                    adapter.notifyDataSetChanged();
                    recyclerView.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * Takes effect only if set before onCreateView, which is the one place the listener is added.
     */
    public void setScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Receives every Bundle posted on EventBus, as showTutorial does, so it acts only on type
     * "callMonthChanged" and only for "type_daily". The bundle's month must be zero-based like
     * Calendar. Compact mode is on exactly when year and month match onCreate's. In that case the
     * request stops at today's day; otherwise it stops at 31. For example, on day 12 the current
     * month requests up to 12, and any other month requests up to 31.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callMonthChanged(Bundle bundle) {
        if(bundle.getString("type").equals("callMonthChanged")) {
            int year = bundle.getInt("year");
            int month = bundle.getInt("month");
            if(typeCode.equals("type_daily")) {
                boolean previousSingle = singleColumn;
                if (year == currentYear && currentMonth == month) {
                    singleColumn = true;
                } else {
                    singleColumn = false;
                }
                // Decorations are swapped only when the mode flips, because each apply method
                // clears and rebuilds every decoration.
                if(previousSingle != singleColumn) {
                    if(singleColumn) {
                        applyCompactDecoration();
                    } else {
                        applyDailyDecoration();
                    }
                }
                int calendarToday = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                ((DailyPictureAdapter) adapter).setToday(year, month, calendarToday);
                if(singleColumn) {
                    viewModel.requestPage(year, month, calendarToday);
                } else {
                    viewModel.requestPage(year, month,  31);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(typeCode.equals("type_daily")) {
            // Needs setCalendar to have been called before dataChanged reports true.
            DailyPictureScheduler.dataChanged.observe(this.getViewLifecycleOwner(), given0 -> refreshCalendarToToday(given0));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so Bundle and SettingChangeEvent events keep
        // reaching the fragment across view re-creations.
        EventBus.getDefault().register(this);
        Calendar c = Calendar.getInstance();
        currentYear = c.get(Calendar.YEAR);
        currentMonth = c.get(Calendar.MONTH);
        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
            typeCode = getArguments().getString("type-code");
            if(columnCount == singleColumnValue) {
                singleColumn = true;
                columnCount = 2;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pic_list, container, false);

        Context context = view.getContext();
        recyclerView = (RecyclerView) view.findViewById(R.id.pic_recyclerview);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setBackgroundColor(Color.parseColor("#F5F5F5"));
        if (scrollListener != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }

        if (CBApp.disableItemAnimator) {
            recyclerView.setItemAnimator(null);
        }

        // Set the adapter
        if (columnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            // Always two spans; in compact mode position 0 gets both spans from the span lookup.
            gridLayoutManager = new FastScrollGridLayoutManager(context, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            if(singleColumn) {
                applyCompactDecoration();
            } else {
                // Wallpaper types get the tall 9:16 cells of DailyItemDecoration, and other types
                // get the square cells of MineItemDecoration.
                if (typeCode.equals("wallpaper") || typeCode.equals("Wallpaper")) {
                    applyWallpaperDecoration();
                } else {
                    applyDailyDecoration();
                }
            }
        }

        viewModel = ViewModelProviders.of(this).get(GalleryViewModel.class);
        if(typeCode.equals("Hot")) {
            hotViewModel = new ViewModelProvider(this).get(PaletteViewModel.class);
        }
        // While UnionLoader is busy, the search is deferred to setLoadPictures. loadedOnce keeps
        // the two paths from searching twice.
        if (UnionLoader.busy) {
            // Search once the loader signals that loading has started.
            UnionLoader.loadingStart.observe(this.getViewLifecycleOwner(), signal -> setLoadPictures(signal));
        } else {
            UnionLoader.delayEnabled = true;
            viewModel.search(typeCode);
            loadedOnce = true;
        }

        LiveData<List<CBPicture>> observer = viewModel.getPagedResults();

        // startTutorial acts only for the grid adapter, which is used for every type except
        // "type_daily" and "Hot".
        if (typeCode.equals("type_daily")) {
            adapter = new DailyPictureAdapter(observer.getValue(), getContext());
        } else if(typeCode.equals("Hot")) {
            adapter = new PictureListAdapter(getContext(), typeCode);
        } else {
            adapter = new PictureGridAdapter(getContext(), typeCode, recyclerView);
        }
        recyclerView.setAdapter(adapter);

        UnionLoader.changed.observe(this.getViewLifecycleOwner(), given0 -> startTutorial(given0));

        AppEvents.scrollTopEvent.observe(this.getViewLifecycleOwner(), new Observer<String>() {
            private void scrollToTop() {
                recyclerView.scrollToPosition(0);
            }

            // Repeats the scroll to the top a few times, 50 ms apart.
            private void scrollToTopRepeatedly() {
                // Five jumps 50 ms apart, about 250 ms in all. This runs off the main thread and
                // posts each jump to it, and it checks getActivity each time because the fragment
                // may detach meanwhile.
                for (int i = 0; i < 5; i++) {
                    try {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> scrollToTop());
                        }
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onChanged(String code) {
                handleEvent(code);
            }
            // "DAILY" and "MINE" smooth-scroll only their own type. "UPDATE" starts the repeated
            // jump on a new thread. Any other code jumps straight to the top for every type except
            // those two.
            void handleEvent(String code) {
                if (code.equals("DAILY")) {
                    if (typeCode.equals("type_daily"))
                        recyclerView.smoothScrollToPosition(0);
                } else if (code.equals("MINE")) {
                    if (typeCode.equals("type_mine"))
                        recyclerView.smoothScrollToPosition(0);
                } else if (code.equals("UPDATE")) {
                    new Thread(() -> {
                        scrollToTopRepeatedly();
                    }).start();
                } else {
                    if (!typeCode.equals("type_mine") && !typeCode.equals("type_daily"))
                        recyclerView.scrollToPosition(0);
                }
            }
        });

        if (typeCode.equals("type_daily")) {
            highlightPosition.observe(this.getViewLifecycleOwner(), new HighlightObserver(this));
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed fragment and keep calling
        // it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // For general types, search results are observed here when getSearchResults().i() is
        // false. The owner is the fragment itself, so this observer outlives the view.
        if (!typeCode.equals("type_daily") && !typeCode.equals("Hot") && !viewModel.getSearchResults().i()) {
            observeLoadedPictures();
        }
    }

    private void observeLoadedPictures() {
        viewModel.getSearchResults().observe(this, pl -> {
            updateList(pl);
        });
    }

    // Set once the search for this type has been started.
    boolean loadedOnce = false;

    /**
     * Removes every decoration first so that offsets never stack, then adds DailyItemDecoration
     * with one span per item. invalidateItemDecorations makes existing rows recompute their
     * offsets.
     */
    private void applyWallpaperDecoration() {
        while (recyclerView.getItemDecorationCount() != 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(dailyDecoration);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        recyclerView.invalidateItemDecorations();
    }

    /**
     * Same steps as applyWallpaperDecoration, but with the square MineItemDecoration.
     */
    private void applyDailyDecoration() {
        while(recyclerView.getItemDecorationCount() != 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(mineDecoration);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        recyclerView.invalidateItemDecorations();
    }

    /**
     * On phones the first item spans both columns and GridItemDecoration makes it full width. On
     * tablets every item spans one column and uses MineItemDecoration.
     */
    private void applyCompactDecoration() {
        while(recyclerView.getItemDecorationCount() != 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(CBApp.isTablet ? mineDecoration : gridDecoration);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(CBApp.isTablet) {
                    return 1;
                }
                if(position == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.invalidateItemDecorations();
    }

    /**
     * Any posted SettingChangeEvent reruns the search for this type in every registered instance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onSettingChange(SettingChangeEvent e) {
        viewModel.search(typeCode);
    }

    public static class SettingChangeEvent {
    }

    /**
     * Acts only on Bundles of type "showTutorial", and only in the fragment whose type equals
     * LibraryFragment2.selectedType; visible rows are then checked after 500 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTutorial(Bundle bundle) {
        if(!typeCode.equals(LibraryFragment2.selectedType) || !bundle.getString("type").equals("showTutorial")) {
            return;
        }
        recyclerView.postDelayed(() -> checkVisibleTutorial(), 500);
    }

    /**
     * Checks the first fully visible position and the three after it. The cast suits both managers
     * used here, since GridLayoutManager extends LinearLayoutManager. Pictures with game type 5
     * are skipped, and the scan stops at the first holder whose sendExposureIfVisible returns
     * true.
     */
    private void checkVisibleTutorial() {
        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        for(int i = first; i < first + 4; i++) {
            View view = recyclerView.getLayoutManager().findViewByPosition(i);
            if(view == null) {
                continue;
            }
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
            if(holder instanceof PictureViewHolder2) {
                PictureViewHolder2 vh = (PictureViewHolder2) holder;
                if(vh.picture != null && vh.picture.getPicGameType() != 5) {
                    if (vh.sendExposureIfVisible()) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Must be set before DailyPictureScheduler.dataChanged reports true, because
     * refreshCalendarToToday reads the calendar's year and month.
     */
    public void setCalendar(CollapsibleCalendar calendar) {
        this.calendar = calendar;
    }

    // Used by HighlightObserver.
    RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Square two-column cells. For the mine types, the first row gets 16 dp on top. Every cell
     * gets 12 dp below, and even positions sit on the left with 16 dp outside and 6 dp inside. The
     * 44 dp is the four side insets, 16 + 6 + 6 + 16, so a 360 dp screen gives cells of (360 - 44)
     * / 2 = 158 dp. The item's layout params are resized on every offset pass.
     */
    private class MineItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View item, RecyclerView parent, RecyclerView.State state) {
            ScreenMetrics sm = ScreenMetrics.getInstance(getContext());
            int toppad;

            if (typeCode.equals("type_mine") || typeCode.equals("type_mine_pro")) {
                toppad = 16;
                if (parent.getChildAdapterPosition(item) <= 1) {
                    outRect.top = sm.dpToPixelsInt(toppad);
                }
            }
            outRect.bottom = sm.dpToPixels(12);

            if (parent.getChildAdapterPosition(item) % 2 == 0) {
                outRect.left = sm.dpToPixelsInt(16);
                outRect.right = sm.dpToPixelsInt(6);
            } else {
                outRect.left = sm.dpToPixelsInt(6);
                outRect.right = sm.dpToPixelsInt(16);
            }

            int picViewWidth = sm.dpToPixelsInt((sm.widthDp - 44) / 2); //The width of each item
            item.getLayoutParams().height = picViewWidth;
            item.getLayoutParams().width = picViewWidth;
        }
    }

    public final MineItemDecoration mineDecoration = new MineItemDecoration();

    /**
     * Same insets as MineItemDecoration, but cells are 9:16 portrait; the wallpaper layout uses
     * it.
     */
    private class DailyItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View item, RecyclerView parent, RecyclerView.State state) {

            ScreenMetrics sm = ScreenMetrics.getInstance(getContext());
            int toppad;

            if (typeCode.equals("type_mine") || typeCode.equals("type_mine_pro")) {
                toppad = 16;
                if (parent.getChildAdapterPosition(item) <= 1) {
                    outRect.top = sm.dpToPixelsInt(toppad);
                }
            }
            outRect.bottom = sm.dpToPixels(12);

            if (parent.getChildAdapterPosition(item) % 2 == 0) {
                outRect.left = sm.dpToPixelsInt(16);
                outRect.right = sm.dpToPixelsInt(6);
            } else {
                outRect.left = sm.dpToPixelsInt(6);
                outRect.right = sm.dpToPixelsInt(16);
            }

            int picViewWidth = sm.dpToPixelsInt((sm.widthDp - 44) / 2); //The width of each item
            // Divides before multiplying, so the height rounds down to a multiple of 16: a 474 px
            // width gives 474 / 9 = 52 and 52 * 16 = 832 px, rather than about 842.
            item.getLayoutParams().height = picViewWidth / 9 * 16;
            item.getLayoutParams().width = picViewWidth;
        }
    }

    private final DailyItemDecoration dailyDecoration = new DailyItemDecoration();

    /**
     * Compact layout. Position 0 fills the width less 16 dp on each side, widthDp - 32. Later
     * items alternate like MineItemDecoration, shifted by one position. No offsets are set while
     * the fragment has no context.
     */
    private class GridItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View item, RecyclerView parent, RecyclerView.State state) {
            if(getContext() == null) {
                return;
            }
            ScreenMetrics sm = ScreenMetrics.getInstance(getContext());
            int picItemWidth = 0;
            if(!CBApp.isTablet) {
                picItemWidth = (sm.widthDp - 44) / 2;
                outRect.top = sm.dpToPixelsInt(0);
                outRect.bottom = sm.dpToPixelsInt(16);

                if (parent.getChildLayoutPosition(item) == 0) {
                    picItemWidth = sm.widthDp - 32;
                    outRect.bottom = sm.dpToPixelsInt(16);

                    outRect.left = sm.dpToPixelsInt(16);
                    outRect.right = sm.dpToPixelsInt(16);
                } else if ((parent.getChildLayoutPosition(item) - 1) % 2 == 0) {
                    outRect.left = sm.dpToPixelsInt(16);
                    outRect.right = sm.dpToPixelsInt(6);
                } else {
                    outRect.left = sm.dpToPixelsInt(6);
                    outRect.right = sm.dpToPixelsInt(16);
                }
            } else {
                // Here items are a third of the screen width with no side insets, and the first
                // item is full width with 16 dp on top.
                picItemWidth = sm.widthDp / 3;

                if (parent.getChildLayoutPosition(item) == 0) {
                    outRect.top = sm.dpToPixelsInt(16);
                    picItemWidth = sm.widthDp ;
                }
                outRect.left = sm.dpToPixelsInt(0);
                outRect.right = sm.dpToPixelsInt(0);
            }
            // Widths are worked out in dp and converted once, then used for both sides, so every
            // cell is square.
            int picViewWidth = sm.dpToPixelsInt(picItemWidth);
            item.getLayoutParams().height = picViewWidth;
            item.getLayoutParams().width = picViewWidth;
        }
    }

    private final GridItemDecoration gridDecoration = new GridItemDecoration();

    /**
     * Handles each search result observed in onResume, and drops it unless the adapter is a
     * PictureAdapter. Mine types always update the list and toggle the no-picture view.
     */
    private void updateList(PictureList pl) {
        if (!(adapter instanceof PictureAdapter)) {
            return;
        }

        lastPictures = pl;
        if (typeCode.equals("Bonus")) {
            View moneyToastView = null;
            // For "Bonus", an empty list leaves the adapter unchanged and shows the empty stub
            // instead.
            if (pl.size() > 0) {
                if (getView() != null) {
                    moneyToastView = getView().findViewById(R.id.list_default);
                    if (moneyToastView != null)
                        moneyToastView.setVisibility(View.INVISIBLE);
                }
                ((PictureAdapter) adapter).setPictures(pl);
            } else {
                if (getView() == null)
                    return;
                ViewStub stub = (ViewStub) getView().findViewById(R.id.bonus_default_viewstub);
                // A ViewStub has no parent once inflated, and together with emptyViewInflated this
                // limits inflation to the first empty result.
                if(stub != null && stub.getParent() != null && !emptyViewInflated) {
                    stub.inflate();
                    emptyViewInflated = true;
                    getView().findViewById(R.id.title_iv).setOnClickListener(v -> openGuide(v));
                }
            }
        } else if (typeCode.equals("type_mine_pro") || typeCode.equals("type_mine")) {
            if (pl.size() > 0) {
                if (getView() != null) {
                    final View moneyToastView = getView().findViewById(R.id.no_pic_view);
                    if (moneyToastView != null)
                        moneyToastView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (getView() != null) {
                    final View moneyToastView = getView().findViewById(R.id.no_pic_view);
                    if (moneyToastView != null)
                        moneyToastView.setVisibility(View.VISIBLE);
                    else {
                        ViewStub stub = (ViewStub) getView().findViewById(R.id.view_no_pic_viewstub);
                        if(stub != null && stub.getParent() != null && !emptyViewInflated) {
                            stub.inflate();
                            emptyViewInflated = true;
                            getView().findViewById(R.id.goto_lib).setOnClickListener(x -> {
                                Bundle bundle2=new Bundle();
                                bundle2.putString("type", "openLib");
                                AppEvents.openLibEvent.o(bundle2);
                            });
                        }
                    }
                }
            }
            ((PictureAdapter) adapter).setPictures(pl);
        } else {
            ((PictureAdapter) adapter).setPictures(pl);
        }
    }

    private boolean emptyViewInflated = false;

    private void openGuide(View v) {
        FacebookLauncher.openPage(getContext());
    }

    /**
     * Ignores a null signal, and ignores any signal after the first search, whether that search
     * ran here or in onCreateView.
     */
    private void setLoadPictures(Boolean signal) {
        if (signal != null && !loadedOnce) {
            viewModel.search(typeCode);
            loadedOnce = true;
        }
    }

    /**
     * Does nothing on false. Registers the daily observer when getPagedResults().i() is false. It
     * then requests up to today when the calendar shows the current month, and otherwise up to 31
     * of the calendar's month. Unlike callMonthChanged, it compares against the live date.
     */
    private void refreshCalendarToToday(Boolean signal) {
        if(signal) {
            if (!viewModel.getPagedResults().i()) {
                observePictures();
            }
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            if(calendar.getMonth() == month && calendar.getYear() == year) {
                viewModel.requestPage(year, month, day);
            } else {
                viewModel.requestPage(calendar.getYear(), calendar.getMonth(), 31);
            }
        }
    }

    /**
     * Only grid-adapter fragments ask UnionLoader.changed to show its tutorial.
     */
    private void startTutorial(Boolean change) {
        if(adapter instanceof PictureGridAdapter)
            UnionLoader.changed.showTutorialFor(PicFragment.this);
    }
}
