/*
 * Shows one category of pictures, chosen by the type code argument, in a staggered grid of two or
 * three columns with a load-more footer. Results from CategoryViewModel reach onPicsLoaded, which
 * keeps only the latest list and posts one applyLoadedList. applyLoadedList waits out any layout
 * pass, then hands the list to updatePicList, which either replaces the adapter's contents or
 * merges them. The flags pendingRefresh and settingChanged are set before a request and cleared
 * after the next result, so each shapes exactly one update. Grid sizes are rechecked whenever
 * collectionViewModel emits, and EventBus subscriptions held from onCreate to onDestroy handle
 * setting changes and tutorial requests.
 */
package app.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.achievement2.PictureAdapter;
import app.common.prefs.ScreenMetrics;
import app.daily.UnionLoader;
import app.events.AppEvents;
import app.gallery.PictureViewHolder;
import app.viewmodel.CategoryViewModel;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.MainActivity2024;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.release.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;

import app.viewmodel.CollectionViewModel;

import app.pager.FragmentPagerAdapterBase;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class PicListFragment extends Fragment implements FragmentPagerAdapterBase.Callback
{
   
    /**
     * Scoped to the activity, so other fragments of the same activity get this same instance.
     */
    public CollectionViewModel collectionViewModel;

    private PictureAdapter adapter;
    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager layoutManager;
    private CategoryViewModel viewModel;
    private String typeCode;
    RefreshLayout refreshLayout;
    
    /**
     * The one spacing decoration this list uses; setupDecoration removes any others before adding
     * it.
     */
    public final GridSpacingDecoration decoration = new GridSpacingDecoration();
    
    /**
     * Set once the first request is sent, so loadPending never sends a second one.
     */
    boolean requested = false;
    boolean firstLoad = true;
    long lastUpdateTime = 0;
    int scrollOffset = -100;

    int scrollPosition = 0;
    Queue pendingQueue = new LinkedList();

    /**
     * Cached copies of the ScreenMetrics grid values, which resetGrid compares to decide whether
     * the grid must be redrawn.
     */
    public int defaultPadding = ScreenMetrics.gridSpacing;
    public int defaultSize = ScreenMetrics.gridWidth;

    /**
     * Column choice the current layout manager was built with: three spans when true, two
     * otherwise. applyGridColumns rebuilds the layout when CBApp.k differs from it.
     */
    boolean threeColumns = CBApp.k;

    /**
     * Passed in every TagRequest; it starts at 50, grows by 50 on each load-more, and reloads send
     * the current value.
     */
    int loadMoreFrom = 50;
    /**
     * Set by loadMore, so the next result is merged with refresh true and ends the load-more
     * footer.
     */
    boolean pendingRefresh = false;
    /**
     * Set by onSettingChange, so the next result replaces the whole list.
     */
    boolean settingChanged = false;

    /**
     * Newest list from the view model, waiting for applyLoadedList.
     */
    private List pictureList;
    /**
     * True while an applyLoadedList is posted, so a burst of results causes one update with the
     * newest list.
     */
    private boolean layoutScheduled;
    /**
     * Kept so onCreateView can attach a listener that was set before the view existed.
     */
    private RecyclerView.OnScrollListener scrollListener;

    public PicListFragment()
    {
    }

    public void setScrollListener(RecyclerView.OnScrollListener listener)
    {
        this.scrollListener = listener;
        if (recyclerView != null)
        {
            recyclerView.addOnScrollListener(listener);
        }
    }

    public static PicListFragment newInstance(int columnCount, String typeCode)
    {
        PicListFragment fragment = new PicListFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        args.putString("type-code", typeCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When UnionLoader.busy is set, the first request waits for loadingStart and goes through
     * loadPending; otherwise it is sent here. A new PictureAdapter is set on every call, including
     * the rebuild in applyGridColumns. ViewModelProvider returns the same CategoryViewModel for
     * this fragment each time.
     */
    private void setupAdapter()
    {
        viewModel = new ViewModelProvider(PicListFragment.this).get(CategoryViewModel.class);

        if(UnionLoader.busy)
        {
            UnionLoader.loadingStart.observe(getViewLifecycleOwner(), value -> loadPending((Boolean) value));
        }
        else
        {
            UnionLoader.delayEnabled = true;
            viewModel.requestTags(new CategoryViewModel.TagRequest(typeCode, loadMoreFrom));
            requested = true;
        }

        adapter = new PictureAdapter(getContext(), typeCode, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reposts itself while RecyclerView is computing a layout, because invalidateItemDecorations
     * throws IllegalStateException during a layout or scroll. Clearing span assignments lets items
     * be placed again from the first column. It does nothing if the fragment is detached or the
     * views are gone.
     */
    private void scrollToTopSafely()
    {
        if(isAdded() && recyclerView != null && layoutManager != null)
        {
            if(recyclerView.isComputingLayout())
            {
                recyclerView.post(() ->
                {
                    scrollToTopSafely();
                });
                return;
            }

            layoutManager.invalidateSpanAssignments();
            recyclerView.invalidateItemDecorations();
            recyclerView.scrollToPosition(0);
            scrollPosition = 0;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    private void setupDecoration()
    {
        // Removing index 0 until none remain clears every decoration, so repeated calls never
        // stack spacing.
        while(recyclerView.getItemDecorationCount() != 0)
        {
            recyclerView.removeItemDecorationAt(0);
        }

        recyclerView.addItemDecoration(decoration);
        recyclerView.invalidateItemDecorations();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy rather than following the view's lifetime.
        EventBus.getDefault().register(this);

        if(getArguments() != null)
        {
            typeCode = getArguments().getString("type-code");
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_pic_list_2024, container, false);

        recyclerView = (RecyclerView)view.findViewById(R.id.pic_recyclerview);

        recyclerView.setNestedScrollingEnabled(true);
        
        if (scrollListener != null) 
        {
            recyclerView.addOnScrollListener(scrollListener);
        }

        if(CBApp.z)
        {
            recyclerView.setItemAnimator(null);
        }

        // Uses three or two vertical spans by threeColumns; GAP_HANDLING_NONE keeps items where
        // they were placed instead of moving them to fill gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(threeColumns ? 3 : 2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        // Change animations are turned off, so an updated item is redrawn in place rather than
        // cross-faded.
        if(recyclerView.getItemAnimator() instanceof DefaultItemAnimator)
        {
            ((DefaultItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        if(recyclerView.getItemAnimator() instanceof SimpleItemAnimator)
        {
            ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        
        this.layoutManager = layoutManager;
        recyclerView.setLayoutManager(layoutManager);
        
        setupDecoration();
        setupAdapter();

        // MINE makes only the type_mine list smooth-scroll to the top, UPDATE jumps to the top
        // five times, and any other string jumps once.
        AppEvents.j.observe(getViewLifecycleOwner(), new Observer()
        {
            @Override
            public void onChanged(Object object)
            {
                String value = (String)object;
                handleNotification(value);
            }

            private void handleNotification(String value)
            {
                if(value.equals("MINE"))
                {
                    if(typeCode.equals("type_mine"))
                    {
                        recyclerView.smoothScrollToPosition(0);
                        scrollPosition = 0;
                    }
                    
                    return;
                }
                else if(value.equals("UPDATE"))
                {
                    // Runs on a separate thread so the 50 ms sleeps in repeatScrollToTop do not
                    // block the main thread.
                    new Thread(() ->
                    {
                        repeatScrollToTop();
                    }).start();
                    
                    return;
                }

                recyclerView.scrollToPosition(0);
                scrollPosition = 0;
            }

            private void repeatScrollToTop()
            {
                // Five jumps about 50 ms apart, each run on the UI thread; a missing activity
                // skips that jump but not the wait.
                for(int i = 0; i < 5; i++)
                {
                    try
                    {
                        FragmentActivity activity = getActivity();

                        if(activity != null)
                        {
                            activity.runOnUiThread(() -> scrollToTop());
                        }
                        
                        Thread.sleep(50);
                    }
                    catch(InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            private void scrollToTop()
            {
                recyclerView.scrollToPosition(0);
            }
        });

        refreshLayout = (RefreshLayout) view.findViewById(R.id.daily_list_refresh);
        // Pull-to-refresh and automatic load-more are off, so more pictures load only from a
        // manual load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout)
            {
                // pictureClicksEnabled is cleared before loading. It is set back only after a worker
                // thread sees refreshLayout's state return to None, polled every 100 ms.
                MainActivity2024.pictureClicksEnabled = false;
                loadMore();

                new Thread(() -> 
                {
                    // The state stays off None until finishLoadMore, which updatePicList calls
                    // when pendingRefresh is set, so that call is what ends this loop.
                    while (refreshLayout.getState() != RefreshState.None) 
                    {
                        try 
                        {
                            Thread.sleep(100);
                        } 
                        catch(InterruptedException e) 
                        {
                            throw new RuntimeException(e);
                        }
                    }
                    
                    MainActivity2024.pictureClicksEnabled = true;
                }).start();
            }
        });

        collectionViewModel = new ViewModelProvider(getActivity()).get(CollectionViewModel.class);

        // Each value from collectionViewModel goes to onCountChanged, which may reset the grid.
        collectionViewModel.b.observe(getViewLifecycleOwner(), value -> onCountChanged((Long) value));

        return view;
    }

    private void updatePicList(List list)
    {
        // Only the user's own lists use the empty placeholder: it is hidden when pictures exist
        // and shown when the list is empty.
        if(typeCode.equals("type_mine") || typeCode.equals("type_mine_pro"))
        {
            if(!list.isEmpty())
            {
                if(getView() != null)
                {
                    View noPicView = getView().findViewById(R.id.no_pic_view);

                    if(noPicView != null)
                    {
                        noPicView.setVisibility(View.INVISIBLE);
                    }
                }
            }
            else
            {
                if(getView() != null)
                {
                    View noPicView = getView().findViewById(R.id.no_pic_view);

                    if(noPicView != null)
                    {
                        noPicView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        // The ViewStub is inflated at most once, since inflating removes it from
                        // the hierarchy and stubInflated guards later calls; so goto_lib gets its
                        // listener once.
                        ViewStub viewStub = getView().findViewById(R.id.view_no_pic_viewstub);
                        
                        if(viewStub != null)
                        {
                            if(viewStub.getParent() != null && !stubInflated)
                            {
                                viewStub.inflate();
                                stubInflated = true;

                                getView().findViewById(R.id.goto_lib).setOnClickListener(new View.OnClickListener() 
                                {
                                    @Override
                                    public void onClick(View arg0) 
                                    {
                                        Bundle b = new Bundle();
                                        b.putString("type", "openLib");
                                        AppEvents.d.setValue(b);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
        
        // Examples: a first load of type_mine replaces the list and scrolls to the top, while a
        // load-more of type_mine, or any load of another type, goes to updatePictures, with
        // refresh true only after loadMore.
        boolean refresh = pendingRefresh;
        boolean needRefresh = (typeCode.equals("type_mine") || typeCode.equals("type_mine_pro"));
        
        // a setting change, or a plain reload of the user's own list, replaces the whole list
        if(settingChanged || (needRefresh && !refresh))
        {
            adapter.setPictures(list);
            // The scroll is posted, so it runs after the new items are handed over and still goes
            // through scrollToTopSafely's layout checks.
            recyclerView.post(() -> scrollToTopSafely());
        }
        else
        {
            adapter.updatePictures(list, refresh);
        }

        if(refresh)
        {
            if(refreshLayout != null)
            {
                // Ending load-more returns the refresh layout to None, which lets the onLoadMore
                // watcher re-enable picture clicks.
                refreshLayout.finishLoadMore();
            }
        }

        // Both flags are spent on this one result, so later results fall back to plain merges.
        pendingRefresh = false;
        settingChanged = false;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public boolean resumed = false;
    
    @Override
    public void onPause()
    {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        resumed = true;

        // The observer is bound to the fragment's lifecycle, not the view's, so it outlives view
        // recreation; the hasObservers check keeps later resumes from adding a second one.
        if(!viewModel.getTagResults().hasObservers())
        {
            observeData();
        }
    } 
    
    /**
     * Rebinds every item so new ScreenMetrics sizes take effect. When CBApp.k no longer matches
     * threeColumns, it also builds a new layout manager with 3 or 2 spans and sets a new adapter.
     * It retries through post during a layout pass, and stops if the fragment is detached or the
     * views are missing.
     */
    private void applyGridColumns()
    {
        if(!isAdded()) 
        {
            return;
        }

        if(recyclerView == null || adapter == null) 
        {
            return;
        }

        if(recyclerView.isComputingLayout()) 
        {
            recyclerView.post(() -> applyGridColumns());
            return;
        }

        adapter.notifyDataSetChanged();
        recyclerView.invalidateItemDecorations();

        if(threeColumns != CBApp.k) 
        {
            threeColumns = CBApp.k;
            
            int spanCount = threeColumns ? 3 : 2;
            
            StaggeredGridLayoutManager newLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);

            newLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

            setupAdapter();

            recyclerView.setLayoutManager(newLayoutManager);
            this.layoutManager = newLayoutManager;
            recyclerView.invalidateItemDecorations();
        }
    }

    /**
     * layoutScheduled is cleared on every exit except the repost, so the next onPicsLoaded can
     * schedule again.
     */
    private void applyLoadedList()
    {
        if(!isAdded() || recyclerView == null) 
        {
            layoutScheduled = false;
            return;
        }

        if(recyclerView.isComputingLayout()) 
        {
            recyclerView.post(() -> applyLoadedList());
            return;
        }

        layoutScheduled = false;
        updatePicList(pictureList);
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public synchronized void onSettingChange(PlaceholderModel model)
    {
        // The reload uses the current loadMoreFrom rather than the starting 50, and settingChanged
        // makes its result replace the list.
        settingChanged = true;
        viewModel.requestTags(new CategoryViewModel.TagRequest(typeCode, loadMoreFrom));
    }

    /**
     * Every count change goes through resetGrid, which does nothing unless the ScreenMetrics grid values
     * moved.
     */
    private void onCountChanged(Long count)
    {
        resetGrid();
    }

    private void loadPending(Boolean ready)
    {
        // A null value is ignored, and once a request has gone out, later values do nothing.
        if(ready == null || requested)
        {
            return;
        }

        viewModel.requestTags(new CategoryViewModel.TagRequest(typeCode, loadMoreFrom));
        requested = true;
    }

    private void observeData()
    {
        viewModel.getTagResults().observe(this, new Observer<List<CBPicture>>()
        {
            @Override
            public void onChanged(List<CBPicture> pictures)
            {
                onPicsLoaded(pictures);
            }
        });
    }

    private boolean stubInflated = false;

    /**
     * Only the newest list is kept; if recyclerView does not exist yet, the list is stored but
     * nothing is scheduled until another result arrives.
     */
    private void onPicsLoaded(List pictures)
    {
        pictures.size();
        pictureList = pictures;

        if(!layoutScheduled && recyclerView != null)
        {
            layoutScheduled = true;
            recyclerView.post(() -> applyLoadedList());
        }
    }

    /**
     * Outer columns get 13 on their screen-edge side and 5 on the inner side, and a middle column
     * gets 5 on both sides. With two columns, column 0 gets 13 left and 5 right, and column 1 gets
     * 5 left and 13 right. The gap between them is then 5 + 5 = 10, the same as the bottom
     * spacing. All values are dp converted by ScreenMetrics.
     */
    private class GridSpacingDecoration extends RecyclerView.ItemDecoration
    {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            outRect.bottom = ScreenMetrics.getCurrent().dpToPixelsInt(10);
            
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams();
            
            // With three columns, span 2 falls to the default branch and gets 5 dp left and 13 dp
            // right; the modulo keeps any index inside the column cases.
            int columnIndex = lp.getSpanIndex();
            int leftDp = 13;
            int rightDp = 5;
            
            if(threeColumns)
            {
                switch(columnIndex % 3)
                {
                    case 1:
                        leftDp = 5;
                        rightDp = 5;
                        break;
                    case 0:
                        leftDp = 13;
                        rightDp = 5;
                        break;
                    default:
                        leftDp = 5;
                        rightDp = 13;
                        break;
                }
            }
            else
            {
                switch(columnIndex % 2)
                {
                    case 0:
                        leftDp = 13;
                        rightDp = 5;
                        break;
                    default:
                        leftDp = 5;
                        rightDp = 13;
                        break;
                }
            }
            
            outRect.left = ScreenMetrics.getCurrent().dpToPixelsInt(leftDp);
            outRect.right = ScreenMetrics.getCurrent().dpToPixelsInt(rightDp);
        }
    }

    /**
     * Checks the first visible position of the first span and the next three after it, for example
     * 6 to 9 when position 6 is first. It skips views not laid out and pictures whose game type is
     * 5, and stops at the first holder whose reportVisibleTap returns true.
     */
    private void findTutorialTarget()
    {
        if(Objects.nonNull(layoutManager))
        {
            int[] range = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(null);
            int start = range[0];

            // A negative position, returned when nothing is visible, skips the search.
            if(start >= 0)
            {
                int nextStart = range[0] + 3;

                for(int i = start; i < nextStart + 1; i++)
                {
                    View view = recyclerView.getLayoutManager().findViewByPosition(i);

                    if(view != null)
                    {
                        RecyclerView.ViewHolder h = recyclerView.getChildViewHolder(view);

                        if(h instanceof PictureViewHolder)
                        {
                            PictureViewHolder holder = (PictureViewHolder)h;

                            if(holder.picture != null)
                            {
                                if(holder.picture.getPicGameType() != 5)
                                {  
                                    if(holder.reportVisibleTap())
                                    {
                                        return; 
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Acts only in the list whose typeCode equals LibraryFragment.selectedTypeName, and only for
     * Bundles typed showTutorial; the search is posted 500 ms later on the list's view.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void showTutorial(Bundle bundle)
    {
        String selected = LibraryFragment.selectedTypeName;

        if(!typeCode.equals(selected))
        {
            return;
        }

        String type = bundle.getString("type");

        if(!type.equals("showTutorial"))
        {
            return;
        }

        recyclerView.postDelayed(() -> findTutorialTarget(), 500);
    }

    /**
     * The cached values are updated before the view check, so a later call with the same
     * ScreenMetrics grid values returns early even if this call could not post.
     */
    public void resetGrid()
    {
        if(defaultSize == ScreenMetrics.gridWidth && defaultPadding == ScreenMetrics.gridSpacing)
        {
            return;
        }

        defaultPadding = ScreenMetrics.gridSpacing;
        defaultSize = ScreenMetrics.gridWidth;

        View v = recyclerView;

        if(v == null)
        {
            return;
        }

        // The rebuild runs later on the main thread through post, where applyGridColumns also
        // checks for a running layout.
        v.post(() -> applyGridColumns());
    }

    private void loadMore()
    {
        // Example: from 50, the first load-more sends 100 and the second 150; pendingRefresh makes
        // that result merge and close the footer.
        loadMoreFrom = loadMoreFrom + 50;
        pendingRefresh = true;
    
        viewModel.requestTags(
            new CategoryViewModel.TagRequest(typeCode, loadMoreFrom)
        );
    }
}
