/*
 * Shows daily pictures in a grid and pages back one month at a time. resetToDate sets both the
 * shown day and a cursor month, clears the list, and loads that day's events followed by the
 * previous month. Each load-more moves the cursor back another month and appends its events as a
 * picture-less item plus picture items. Reloads come from the scheduler's dataChanged flag and
 * from onResume when the latest update day has changed. Pictures reported through
 * AppEvents.pictureUpdate are collected in a static set and swapped in on the next onResume.
 */
package app.fragments;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.CBDatabase;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.db.entity.Event;
import com.telsaren.colorbook.release.R;

import app.achievement2.DailyPictureAdapter2;
import app.common.prefs.ScreenMetrics;
import app.daily.DailyPictureScheduler;
import app.daily2.DailyItem;
import app.events.AppEvents;
import app.picture.PictureDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.viewmodel.CollectionViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.ThreadMode;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class DailyFragment2 extends Fragment {
    /**
     * todayYear, todayMonth and todayDay hold the day last reset to and are compared with the
     * scheduler's latest date. year, month and maxDay are the cursor of the month loaded last.
     * Months are zero-based, as in Calendar.
     */
    private int todayYear;
    private int todayMonth;
    private int todayDay;
    private int maxDay;
    Executor executor = Executors.newSingleThreadExecutor();
    RecyclerView recyclerView;
    /**
     * Handed to the adapter through setItems and read by index in SpacingDecoration and
     * computeProgress.
     */
    private List<DailyItem> items = new ArrayList<>();
    DailyPictureAdapter2 adapter;
    public CollectionViewModel viewModel;
    private int year;
    private int month;
    /**
     * Column mode the grid was last built for; onColumnModeChanged compares it with
     * CBApp.isWideScreen.
     */
    boolean isWide = CBApp.isWideScreen;

    /**
     * An empty list means a fresh load: events come from getEventsByDay for the given day, and the
     * first one becomes the lead item. Otherwise the whole month is fetched. Remaining events get
     * one picture-less item built from the first of them, then one item each with an index
     * counting from 0. Queries run on the calling thread, and the adapter is not updated here.
     */
    private void loadEvents(int year, int month, int day){
        List<DailyItem> realItem = new ArrayList<>();
        CBDatabase db = CBApp.instance.getDatabase();
        List<Event> events;
        if(items.isEmpty()){
            events = db.getEventDao().getEventsByDay(year, month, day);
        }else{
            events = db.getEventDao().getEventsByMonth(year, month);
        }
        if(!events.isEmpty()){
            PictureDao pictureDao = db.getPictureDao();
            if(items.isEmpty()){
                DailyItem todayItem;
                CBPicture todayPicture;
                todayPicture = pictureDao.getPictureById(events.get(0).getPicID());
                todayItem = new DailyItem(todayPicture, events.get(0), 0);
                items.add(todayItem);
                // Removed so the lead event is not listed again among the items that follow.
                events.remove(0);
            }
            if(!events.isEmpty()){
                int first = 0;
                DailyItem tmpItem = new DailyItem(null, events.get(0), 0);
                items.add(tmpItem);
                for (Event e : events) {
                    CBPicture picture = pictureDao.getPictureById(e.getPicID());
                    realItem.add(new DailyItem(picture, e, first));
                    first++;
                }
                items.addAll(realItem);
                computeProgress();
            }
        }
    }

    /**
     * Loads the cursor day into an empty list, then steps to the previous month and loads it.
     */
    private void reloadCurrent(){
        loadEvents(this.year, this.month, this.maxDay);
        loadPreviousMonth();
    }

    /**
     * Static, so it outlives the fragment's views. It is filled by the pictureUpdate observer and
     * emptied in onResume.
     */
    public static Set<String> changedFileNames = new HashSet<>();

    private boolean isSameDay(Calendar calendar){
        return this.todayYear == calendar.get(Calendar.YEAR) && this.todayMonth == calendar.get(Calendar.MONTH) && this.todayDay == calendar.get(Calendar.DATE);
    }

    /**
     * Resets only on true, and only when the list is empty, the latest date differs from the day
     * shown, or hot update is enabled.
     */
    private void onDayFlagChanged(Boolean flag){
        if(Boolean.TRUE.equals(flag)){
            Calendar latestDate = DailyPictureScheduler.getLatestHotUpdateDate();

            if(this.items.isEmpty() || !isSameDay(latestDate) || DailyPictureScheduler.isHotUpdateEnabled()){
                this.resetToDate(latestDate);
            }
        }
    }

    /**
     * The period value itself is unused; a change only re-checks the column mode.
     */
    private void onPeriodChanged(Long period){
        this.onColumnModeChanged();
    }
    public DailyFragment2() {
        // Required empty public constructor
    }

    private void loadPreviousMonth(){
        Calendar calendar = Calendar.getInstance();
        // Clearing first keeps the time of day and other fields out of the calculation. Example:
        // cursor month 0 of year Y becomes month 11 of Y - 1, with maxDay 31.
        calendar.clear();
        // first day of the currently loaded month
        calendar.set(Calendar.YEAR, this.year);
        calendar.set(Calendar.MONTH, this.month);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // step back to the previous month
        calendar.add(Calendar.MONTH, -1);
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        this.loadEvents(
                this.year,
                this.month,
                this.maxDay);
        // The adapter is refreshed after every month load, including the one reached from
        // reloadCurrent.
        this.adapter.setItems(items);
    }

    public static DailyFragment2 newInstance() {
        DailyFragment2 fragment = new DailyFragment2();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Clearing is required because loadEvents treats an empty list as the start and fetches only
     * one day.
     */
    private void resetToDate(Calendar targetDate){
        this.year = this.todayYear = targetDate.get(Calendar.YEAR);
        this.month = this.todayMonth = targetDate.get(Calendar.MONTH);
        this.maxDay = this.todayDay = targetDate.get(Calendar.DATE);
        this.items.clear();
        this.reloadCurrent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_daily_2024, container, false);
        recyclerView = view.findViewById(R.id.daily_list);


        // load latest data
        Calendar latestHotUpdateDate = DailyPictureScheduler.getLatestHotUpdateDate();
        // Nothing is loaded here; the list fills when dataChanged delivers true, or on load-more.
        year = latestHotUpdateDate.get(Calendar.YEAR);
        month = latestHotUpdateDate.get(Calendar.MONTH);
        maxDay = latestHotUpdateDate.get(Calendar.DATE);
        todayYear = year;
        todayMonth = month;
        todayDay = maxDay;

        // Called ahead of the decoration, which reads ScreenMetrics.getCurrent().
        ScreenMetrics.getInstance(getContext());

        RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.daily_list_refresh);
        refreshLayout.setEnableRefresh(false);

        // pulling to refresh loads the previous month
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadPreviousMonth();
                refreshlayout.finishLoadMore();
            }
        });

        setupRecycler();
        recyclerView.addItemDecoration(new SpacingDecoration());

        AppEvents.pictureUpdate.observe(getViewLifecycleOwner(), (p)->{
            CBPicture picture = (CBPicture)p;
            if(picture != null){
                changedFileNames.add(picture.getFileName());
            }
        });

        DailyPictureScheduler.dataChanged.observe(getViewLifecycleOwner(), (p)->{
            this.onDayFlagChanged((Boolean)p);
        });

        // scroll back to the top when the daily tab is clicked
        AppEvents.tabClicked.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object navType) {
                handleTab((String) navType);
            }

            public void handleTab(String navType) {
                if (navType != null && navType.equals("DAILY")) {
                    recyclerView.smoothScrollToPosition(0);
                }
            }
        });
        // Scoped to the activity, so the period is shared with other fragments of the same
        // activity.
        this.viewModel = new ViewModelProvider(this.getActivity()).get(CollectionViewModel.class);
        this.viewModel.period.observe(this.getViewLifecycleOwner(), (p)->{
            this.onPeriodChanged((Long)p);
        });
        return view;
    }

    /**
     * Builds a new adapter on each call, so callers must pass items to it again afterwards. The
     * span count is 3 in wide mode and 2 otherwise.
     */
    private void setupRecycler(){
        adapter = new DailyPictureAdapter2();
        recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),this.isWide ?3:2 );
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view types 0 and 2 take the whole row

                if(DailyFragment2.this.adapter.getItemViewType(position)==0){
                    return isWide?3:2;
                }else if(DailyFragment2.this.adapter.getItemViewType(position)==2){
                    return isWide?3:2;
                }
                else{
                    return 1;
                }
            }
        });
    }

    /**
     * An item flagged hidden starts a group and has its counters reset. Every later item with a
     * picture, up to the next hidden one, adds 1 to totalCount and, when finished, 1 to
     * finishedCount. Items before the first hidden item are not counted.
     */
    private void computeProgress() {
        DailyItem currentMonth = null;
        for(DailyItem item : this.items){
            if(item.hidden){
                currentMonth = item;
                currentMonth.finishedCount = 0;
                currentMonth.totalCount = 0;
            }else if(currentMonth != null && item.picture != null){
                currentMonth.totalCount++;
                if(item.picture.isFinished()){
                    currentMonth.finishedCount++;
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setClickable(Boolean num){
    }

    /**
     * Acts only after onCreateView has built the adapter, and only when the wide flag has actually
     * changed. Items re-measure through updateLayout before being handed to the new adapter.
     */
    public void onColumnModeChanged(){
        if(this.isWide != CBApp.isWideScreen && this.adapter != null){
            this.isWide = CBApp.isWideScreen;
            this.setupRecycler();
            this.recyclerView.invalidateItemDecorations();
            for(DailyItem item : this.items){
                item.updateLayout();
            }
            this.adapter.setItems(items);
        }
    }

    /**
     * Only view type 1 gets offsets: 10 dp below, 5 dp on the inner side and 13 dp on the outer
     * side. Example in two columns: a left-aligned item gets 13 left and 5 right, and its
     * neighbour gets 5 left and 13 right, giving a 10 dp gap and 13 dp margins. In wide mode,
     * centre-aligned items get 5 on both sides.
     */
    private  class SpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            ScreenMetrics current = ScreenMetrics.getCurrent();
            int pos = parent.getChildAdapterPosition(view);
            if (pos != RecyclerView.NO_POSITION) {
                if (adapter.getItemViewType(pos) == 1) {
                    outRect.bottom = current.dpToPixels(10f);
                    if(isWide){
                        // Reads items by adapter position, so the adapter's list must stay
                        // index-aligned with items.
                        if(!DailyFragment2.this.items.get(pos).leftAligned){
                            if(DailyFragment2.this.items.get(pos).centerAligned){
                                outRect.left = current.dpToPixelsInt(5);
                                outRect.right = current.dpToPixelsInt(5);
                            }else{
                                outRect.left = current.dpToPixelsInt(5);
                                outRect.right = current.dpToPixelsInt(13);
                            }
                        }else{
                            outRect.left = current.dpToPixelsInt(13);
                            outRect.right = current.dpToPixelsInt(5);
                        }
                    }else{
                        if(!DailyFragment2.this.items.get(pos).leftAligned){
                            outRect.left = current.dpToPixelsInt(5);
                            outRect.right = current.dpToPixelsInt(13);
                        }else{
                            outRect.left = current.dpToPixelsInt(13);
                            outRect.right = current.dpToPixelsInt(5);
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // On the same day, or with nothing loaded, only changed pictures are refreshed. A
        // different day rebuilds the whole list instead.
        Calendar countingDate = DailyPictureScheduler.getLatestHotUpdateDate();
        if(isSameDay(countingDate) || this.items.isEmpty()){
            // same day: reload the pictures that changed meanwhile
            if(!DailyFragment2.changedFileNames.isEmpty()){
                boolean changed = false;
                for(int i = this.items.size() - 1; i >= 0; i--){
                    DailyItem item = this.items.get(i);
                    if(item.picture != null && DailyFragment2.changedFileNames.contains(item.picture.getFileName())){
                        // A clone holding the re-read picture takes the old item's slot; the old
                        // item itself is not modified.
                        CBPicture tmpPic = CBApp.instance.getRepository().getPictureById(item.picture.getId());
                        // replace the item with an updated copy
                        DailyItem newItem;
                        try{
                            newItem = item.clone();
                        }catch(CloneNotSupportedException e){
                            throw new RuntimeException(e);
                        }
                        newItem.picture = tmpPic;
                        this.items.remove(i);
                        this.items.add(i, newItem);
                        changed = true;
                    }
                }
                if(changed){
                    // Counts only need recomputing when a picture, and so possibly its finished
                    // state, was swapped.
                    this.computeProgress();
                }
                DailyFragment2.changedFileNames.clear();
                adapter.setItems(items);
            }
        } else {
            // resetToDate reloads every picture from the database, so the changed names are simply
            // dropped.
            this.resetToDate(countingDate);
            DailyFragment2.changedFileNames.clear();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
