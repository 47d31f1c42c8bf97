/*
 * Shows a collapsible calendar of daily events above a daily picture list, and keeps each locked
 * day's unlock count in step with the days before it. Each list that eventObserver receives goes
 * to onEventsLoaded, which starts a pass once DailyPictureScheduler.loaded is set. In a pass,
 * processEvents recounts locked entries on the calling thread, then a worker thread runs
 * updateEventAndRefresh, which walks the database backwards from the list's first LOCKED, UNLOCKED
 * or UNLOCKED_SEEN entry. The processing flag keeps passes from overlapping. Calendar updates go
 * through the main-thread handler, so onActivityCreated must build it before any pass runs.
 */
package app.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.a0_2;
import androidx.lifecycle.a1_2;
import androidx.lifecycle.b0_2;
import androidx.lifecycle.f0_2;

import app.analytics.FlurryVersions;
import app.common.prefs.AppExecutors;
import app.common.prefs.PictureRepository;
import app.common.prefs.ScreenMetrics;
import app.daily.DailyPictureScheduler;
import app.viewmodel.GalleryViewModel;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.CBDatabase;
import com.telsaren.colorbook.db.entity.Event;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.calendar.widget.CollapsibleCalendar;
import com.telsaren.colorbook.ui.fragment.PicFragment;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import xb.CalendarAdapter;

public class DailyFragment extends Fragment
{
    /**
     * True while a pass is running, from processEvents until updateEventAndRefresh finishes on its
     * worker thread; a list that arrives meanwhile is stored in events but not processed.
     */
    private boolean processing = false;
    /**
     * Bound to the activity's main looper in onActivityCreated; updateCalendarUi needs it because
     * the end of a pass runs on a worker thread.
     */
    private Handler handler;
    
    private CollapsibleCalendar calendar;
    private CalendarAdapter adapter;
    private View overlayView;
    private View loadingView;

    private GalleryViewModel viewModel;

    /**
     * Today's date, captured in onCreateView; it is the date first requested from viewModel, and
     * onDaySelected ignores any day after it.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Latest list received, kept so onRefreshed can rerun a pass without a new load.
     */
    private List events;
    
    private b0_2 eventLiveData;
    private f0_2 eventObserver;

    private void onEventsLoaded(List events)
    {
        // The list is stored even when no pass starts, so a later refresh can still process it.
        this.events = events;

        if(events != null)
        {
            events.size();
        } 

        // Nothing is processed until DailyPictureScheduler.loaded is set; a list that arrives
        // earlier waits here for onRefreshed.
        if(DailyPictureScheduler.loaded && !processing)
        {
            processing = true;
            processEvents(events);
        }
    }

    /**
     * A refresh starts a pass whenever a list is held and no pass is running.
     */
    private void onRefreshed(Boolean refresh)
    {
        // A false value does nothing at all; only true reruns the held list.
        if(refresh)
        {
            List events = this.events;
            if(events != null && !processing)
            {
                processing = true;
                processEvents(events);
            }

            DailyPictureScheduler.loadingState.o(false);
        } 
    }

    private void hideLoadingCover(Boolean loaded)
    {
        // Only a true value swaps the loading cover for the calendar; false leaves both views as
        // they are.
        if(loaded)
        {
            loadingView.setVisibility(View.GONE);
            calendar.setVisibility(View.VISIBLE);
        } 
    }

    /**
     * Runs on the worker thread started by processEvents, so its database reads happen off the
     * main thread. For a LOCKED event it counts the DEFAULT days just before the event's date,
     * reading each day from the event DAO. It stops at the first day that has no row or has a
     * LOCKED, UNLOCKED, PAINTED or UNLOCKED_SEEN row. Example: two DEFAULT days before a PAINTED
     * day give numToUnlock 2, while a PAINTED previous day makes the event UNLOCKED_SEEN with 0.
     */
    private void updateEventAndRefresh(Event event, List events)
    {
        if(event != null && event.getType() == Event.LOCKED)
        {
            Calendar calendar = Calendar.getInstance();
            calendar.set(event.getYear(), event.getMonth(), event.getDay());
            int initType = event.getType();
            int nUnlock = event.getNumToUnlock();
            
            // Stays true only when the very first earlier day is not DEFAULT, and that case
            // selects UNLOCKED_SEEN below.
            boolean nonDefault = true;

            int totalDefault = 0;
            Event event1;

            // walk back day by day, counting default days until a non-default event is reached
            while(true) 
            {
                // Stepping DAY_OF_MONTH back by one lets Calendar roll over the month and year, so
                // 1 March steps back to the last day of February.
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                event1 = CBDatabase.getInstance((Context)null, (AppExecutors)null).getEventDao()
                    .getEvent(year, month, day);

                if(event1 == null)
                {
                    break;
                }
                else if(event1.getType() == Event.LOCKED)
                {
                    break;
                }
                else if(event1.getType() == Event.UNLOCKED)
                {
                    break;
                }
                else if(event1.getType() == Event.PAINTED)
                {
                    break;
                }
                else if(event1.getType() == Event.UNLOCKED_SEEN)
                {
                    break;
                }
                else if(event1.getType() == Event.DEFAULT)
                {
                    nonDefault = false;
                    totalDefault++;
                }
            }

            if(nonDefault)
            {
                event.setType(Event.UNLOCKED_SEEN);
                event.setNumToUnlock(0);
            }
            else
            {
                event.setNumToUnlock(totalDefault);
            }

            // The row is written only when the type or the count changed, so an unchanged event
            // costs no update.
            if(initType != event.getType() || nUnlock != event.getNumToUnlock())
            {
                CBDatabase.getInstance((Context)null, (AppExecutors)null).getEventDao().updateEvent(event);
            } 
        } 

        // Reached for every lastEvent, locked or not, and for a null lastEvent too; this is the
        // only place a non-empty pass clears processing.
        updateCalendarUi(events);
        processing = false;
    }
    
    public static DailyFragment newInstance()
    {
        DailyFragment fragment = new DailyFragment();
        return fragment;
    }

    /**
     * Skips entries up to the first LOCKED, UNLOCKED or UNLOCKED_SEEN entry, which becomes
     * lastEvent. After it, runs of DEFAULT entries are counted. A LOCKED entry with no DEFAULT
     * since the previous non-default entry becomes UNLOCKED with 0; otherwise its numToUnlock is
     * set to the run length. Example: [UNLOCKED, DEFAULT, DEFAULT, LOCKED] sets that LOCKED count
     * to 2, and [UNLOCKED, LOCKED] unlocks the second entry. Each changed entry is saved on its
     * own thread.
     */
    private void processEvents(final List events)
    {
        if(events == null)    
        {
            processing = false;
            return;
        }

        // An empty list is still pushed to the adapter and calendar, but it has no lastEvent to
        // walk back from.
        if(events.isEmpty())
        {
            adapter.setEvents(events);
            updateCalendarUi(events);
            processing = false;
            return;
        }

        boolean seekLast = true;
        // lastIsRf stays true while no DEFAULT entry has been seen since the last non-default
        // entry, and totalDefault counts that run.
        boolean lastIsRf = true;
        int totalDefault = 0;
        Event lastEvent = null;

        for(Object object: events)
        {
            Event event = (Event)object;

            if(seekLast)
            {
                if(event.getType() == Event.LOCKED || event.getType() == Event.UNLOCKED || event.getType() == Event.UNLOCKED_SEEN)
                {
                    seekLast = false;
                    lastEvent = event;
                }

                continue;
            }

            if(event.getType() == Event.DEFAULT)
            {
                lastIsRf = false;
                totalDefault++;
            }

            // The list's own Event objects are changed before the save thread starts, so the
            // calendar shows the new values even before the insert runs.
            if(event.getType() == Event.LOCKED && lastIsRf)
            {
                event.setType(Event.UNLOCKED);
                event.setNumToUnlock(0);
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        CBDatabase db = CBDatabase.getInstance((Context)null, (AppExecutors)null);
                        PictureRepository.getInstance(db).insertEvent(event);
                    }
                }).start();
            }

            if(event.getType() == Event.LOCKED && !lastIsRf)
            {
               
                if(totalDefault != event.getNumToUnlock())
                {
                    event.setNumToUnlock(totalDefault);
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            CBDatabase db = CBDatabase.getInstance((Context)null, (AppExecutors)null);
                            PictureRepository.getInstance(db).insertEvent(event);
                        }
                    }).start();
                }
            }

            // This check comes after the two LOCKED cases, so an entry just turned UNLOCKED also
            // closes the run and resets the count.
            if(event.getType() == Event.LOCKED || event.getType() == Event.UNLOCKED || event.getType() == Event.PAINTED || event.getType() == Event.UNLOCKED_SEEN)
            {
                lastIsRf = true;
                totalDefault = 0;   
            }
        }

        // Copied to a local because lastEvent is reassigned in the loop, and the anonymous
        // Runnable can only capture effectively final variables.
        Event finalLastEvent = lastEvent;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                updateEventAndRefresh(finalLastEvent, events);
            }
        }).start();
        
    }

    /**
     * The adapter and calendar are touched only on the main thread through handler, since callers
     * include the worker thread that ends a pass.
     */
    private void updateCalendarUi(List arrlist)
    {
        handler.post(new Runnable() 
        {
            @Override
            public void run() 
            {
               adapter.setEvents(arrlist);
               calendar.refresh();
            }
        });
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        viewModel = (GalleryViewModel) a1_2.a(this).a(GalleryViewModel.class);
        eventLiveData = viewModel.getTagResults();     

        // Must exist before the observers below can start a pass, because every pass ends in
        // updateCalendarUi.
        handler = new Handler(getActivity().getMainLooper());
        // year, month and day were set in onCreateView, which runs before this callback, so the
        // first request is for today.
        viewModel.requestPage(year, month, day);

        eventObserver = new f0_2<List>() 
        {
            @Override
            public void a(List events)
            {
                onEventsLoaded(events);
               
            }
        };

        eventLiveData.k(getViewLifecycleOwner(), eventObserver);

        f0_2 refreshObserver = new f0_2<Boolean>() 
        {
            @Override
            public void a(Boolean refresh)
            {
                onRefreshed(refresh);    
            }
        };

        DailyPictureScheduler.loadingState.k(getViewLifecycleOwner(), refreshObserver);

        calendar.setCalendarListener(new CollapsibleCalendar.CalendarListener() 
        {
            @Override
            public void onItemSelected(int action) 
            {
                
            }

            @Override
            public void onCalendarChanged() 
            {

            }

            @Override
            public void onMonthChanged() 
            {
                // The shown month is read from the adapter's calendar, and the Bundle carries the
                // type string and keys that callMonthChanged checks for.
                int year = adapter.getCalendar().get(Calendar.YEAR);
                int month = adapter.getCalendar().get(Calendar.MONTH);

                Bundle b = new Bundle();
                b.putString("type", "callMonthChanged");
                b.putInt("year", year);
                b.putInt("month", month);

                nf.c_2.c().k(b);
            }

            @Override
            public void onDaySelected(int year, int month, int day, View view) 
            {
                // These three checks drop any day after the date captured in onCreateView,
                // comparing the year first, then the month, then the day.
                if(year > DailyFragment.this.year)
                {
                    return;
                }

                if(year == DailyFragment.this.year && month > DailyFragment.this.month)
                {
                    return;
                }

                if(year == DailyFragment.this.year && month == DailyFragment.this.month && day > DailyFragment.this.day)
                {
                    return;
                }

                CBDatabase.getInstance(getContext(), new AppExecutors());

                String selected = "CALENDAR_" + year + "_" + month + "_" + day;
                FlurryVersions.hasFeature("DAILY", selected);

                Calendar currentCal = Calendar.getInstance();
                
                int currentYear = currentCal.get(Calendar.YEAR);
                int currentMonth = currentCal.get(Calendar.MONTH);
                int currentDay = currentCal.get(Calendar.DAY_OF_MONTH);

                GalleryViewModel.PageRequest request = new GalleryViewModel.PageRequest(year, month, day);

                Calendar cal = Calendar.getInstance();
                // Day 0 of the following month rolls back to the last day of request.page, so
                // getActualMaximum gives that month's length; page 1 in a non-leap year gives 28.
                cal.set(request.categoryId, request.page + 1, 0);
                int maxDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

                int diff = 0;

                // diff counts back from today when the selection is in the current month, and from
                // the month's last day otherwise. Example: the 15th chosen on the 20th gives 5,
                // and the 10th of an earlier 30-day month gives 20.
                if(currentYear == request.categoryId && currentMonth == request.page)
                {
                    diff = currentDay - day;    
                }
                else
                {
                    diff = maxDays - day;
                }

                // The highlight is passed on only when diff is below the current list's size.
                if(eventLiveData.f() != null)
                {
                    int MAXLIST = ((List)eventLiveData.f()).size();

                    if(diff < MAXLIST)
                    {
                        PicFragment.highlightPosition.o(diff);
                    }
                }
            } 
        });

        f0_2 loadingObserver = new f0_2<Boolean>()
        {
            @Override
            public void a(Boolean ready)
            {
                hideLoadingCover(ready);
            }
        };

        DailyPictureScheduler.dataChanged.k(getViewLifecycleOwner(), loadingObserver);

    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        View view = inflater.inflate(R.layout.fragment_daily, container, false);
        calendar = view.findViewById(R.id.collapsibleCalendarView);
       
        view.findViewById(R.id.daily_img_container);

        View dailyBg = view.findViewById(R.id.daily_bg);

        if(!CBApp.h)
        {
            dailyBg.setBackgroundColor(Color.parseColor("#FA6E9D"));
        }

        nf.c_2.c().o(this);

        Calendar localCalendar = Calendar.getInstance();    
        // The adapter and the date fields each get their own Calendar.getInstance(), both set to
        // the current time.
        adapter = new CalendarAdapter(getContext(), localCalendar);

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        this.calendar.setAdapter(adapter);

        ScreenMetrics.getInstance(getContext());

        a0_2 ft = getActivity().getSupportFragmentManager().n();

        // The daily picture list is handed this fragment's calendar view and placed into
        // daily_img_container.
        PicFragment list = PicFragment.newInstance(PicFragment.singleColumnValue, "type_daily");
        list.setCalendar(this.calendar);
       
        ft.o(R.id.daily_img_container, list);
        ft.h();

        // overlay that swallows all touches while it is attached
        overlayView = new View(getContext());
        // Full-size params, so the overlay covers the whole daily_frag frame when setClickable
        // adds it.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        overlayView.setLayoutParams(layoutParams);
        overlayView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });

        loadingView = view.findViewById(R.id.loading_cover);

        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        nf.c_2.c().q(this);
    }

    @Override 
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }
   
    /**
     * true attaches overlayView over daily_frag so its touch listener takes every touch; false
     * removes it again.
     */
    @nf.m_2(threadMode = ThreadMode.MAIN)
    public void setClickable(Boolean yes)
    {
        if(yes)
        {
            FrameLayout frame = (FrameLayout)getView().findViewById(R.id.daily_frag);
            frame.addView(overlayView);
        }
        else
        {
            FrameLayout frame = (FrameLayout)getView().findViewById(R.id.daily_frag);
            frame.removeView(overlayView);
        }
    }
   
    /**
     * Any other type is ignored; a matching Bundle requests the given year and month with day 31.
     */
    @nf.m_2(threadMode = ThreadMode.MAIN)
    public void callMonthChanged(Bundle bundle)
    {
        String type = bundle.getString("type");

        if(!type.equals("callMonthChanged"))
        {
            return;
        }

        int year = bundle.getInt("year");
        int month = bundle.getInt("month");

        viewModel.requestPage(year, month, 31);
    }
   
}
