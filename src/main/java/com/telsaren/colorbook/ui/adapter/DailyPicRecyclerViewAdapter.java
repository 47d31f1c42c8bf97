/*
 * Shows one card per picture of a month, labelled with a day number counting back from either
 * today or the month's last day. The displayed month lives in dataTime, which starts at today and
 * is changed by setDataTime, while realYear, realMonth and realDate stay fixed from construction.
 * Locked pictures fetch their Event from the database off the main thread and update the lock
 * cover when it arrives. Tapping a card opens the picture through MainActivity.
 */
package com.telsaren.colorbook.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.MainActivity;
import com.telsaren.colorbook.util.DimenUtils;
import com.telsaren.colorbook.util.helper.image.ImageLoader;
import com.telsaren.colorbook.util.log.DebugLog;
import com.telsaren.colorbook.viewmodel.DailyPicViewModel.DateInfo;
import com.telsaren.colorbook.db.CBDatabase;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.db.entity.Event;
import com.telsaren.colorbook.release.R;

import lib.analytics.tracker.event.AnalyticsTracker;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

public class DailyPicRecyclerViewAdapter extends RecyclerView.Adapter<DailyPicRecyclerViewAdapter.ViewHolder> {

    private List<CBPicture> mValues;
    private DateInfo dataTime;
    /**
     * View type codes from getItemViewType; onCreateViewHolder inflates the same layout for all of
     * them.
     */
    private static final int FINISHED_PIC = 2;
    private static final int UNFINISHED_PIC = 1;
    private static final int LOCKED_PIC = 3;
    private int realYear;
    private int realMonth;
    private int realDate;
    /**
     * Held weakly so the adapter does not keep the context alive; image loading gets whatever the
     * reference yields at bind time.
     */
    private WeakReference<Context> mContext;
    private Calendar calendar;


    public DailyPicRecyclerViewAdapter(List<CBPicture> items, Context context) {
        mValues = items;
        mContext = new WeakReference<>(context);
        calendar = Calendar.getInstance();
        realYear = calendar.get(Calendar.YEAR);
        realMonth = calendar.get(Calendar.MONTH);
        realDate = calendar.get(Calendar.DAY_OF_MONTH);
        dataTime = new DateInfo(realYear, realMonth, realDate);
    }

    @Override
    public int getItemCount() {
        return mValues != null ? mValues.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null picture counts as unfinished, and finished wins over locked.
        CBPicture pic = mValues.get(position);
        if (pic == null)
            return UNFINISHED_PIC;
        if (pic.isFinished())
            return FINISHED_PIC;
        if (pic.isLocked())
            return LOCKED_PIC;
        else return UNFINISHED_PIC;

    }

    /**
     * Only updates the shared DateInfo and, like setNewValue, calls no notify method, so nothing
     * redraws until the caller refreshes the list.
     */
    public void setDataTime(int year, int month, int date) {
        dataTime.year = year;
        dataTime.month = month;
        dataTime.date = date;
    }

    public void setNewValue(List<CBPicture> mValues) {
        this.mValues = mValues;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CBPicture currPic = mValues.get(position);
        holder.mItem = currPic;

        final int monthLen;

        // Day 0 of the following month rolls back to the last day of the viewed month, so monthLen
        // is that month's length, for example 28 or 29 for February.
        Calendar cal = Calendar.getInstance();
        cal.set(dataTime.year, dataTime.month + 1, 0);
        monthLen = cal.getActualMaximum(Calendar.DATE);
        // A null picture keeps whatever the recycled holder showed, apart from mItem, which is
        // already set to null.
        if (currPic == null) {
            return;
        }

        // Position 0 is the newest day: in the current month it is today, so date 15 at position 3
        // shows 12; in any other month it is the last day, so a 30-day month starts at 30.
        if (realYear == dataTime.year && realMonth == dataTime.month)
            holder.setDate(dataTime.date - position);
        else
            holder.setDate(monthLen - position);

        // Locked pictures look up their unlock event in the database off the main thread
        if (currPic.isLocked() && !currPic.isFinished()) {
            // The day is worked out the same way as the label so the query matches the shown date.
            // Nothing is emitted when no Event exists, which leaves the lock cover as it was.
            Observable.create(new ObservableOnSubscribe<Event>() {
                @Override
                public void subscribe(ObservableEmitter<Event> emitter) throws Exception {
                    CBDatabase db = CBDatabase.getInstance(null, null);
                    int monDate;
                    if (realYear == dataTime.year && realMonth == dataTime.month)
                        monDate = dataTime.date - position;
                    else
                        monDate = monthLen - position;
                    Event event = db.getEventDao().getEvent(dataTime.year, dataTime.month, monDate);
                    if (event != null)
                        emitter.onNext(event);
                }
            }).subscribeOn(Schedulers.b()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Event>() {
                        @Override
                        public void accept(Event event) throws Exception {
                            // The event is stored on the picture even if the holder has moved on,
                            // but the views change only while this holder still shows the same
                            // picture. UNLOCKED and unknown types both hide the cover and reload
                            // the image.
                            currPic.event = event;
                            if (holder.mItem != currPic)
                                return;
                            if (event.getType() == Event.UNLOCKED) {
                                holder.setNoLock();
                                holder.setImg();
                            } else if (event.getType() == Event.LOCKED) {
                                holder.setLock();
                            } else {
                                holder.setNoLock();
                                holder.setImg();
                            }

                        }
                    });
        } else {
            holder.setNoLock();
        }

        // The newest day of the current month loads the large image and every other card the
        // normal one; locked pictures may load it again when their event arrives.
        if (position == 0 && realMonth == dataTime.month && realYear == dataTime.year)
            holder.setBigImg();
        else holder.setImg();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_pic, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Ids equal positions, so an item's id changes when items shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CBPicture mItem;
        private final CardView mView;
        TextView tv;
        ImageView iv;
        SimpleDraweeView main_iv;
        ImageView lock_cover;
        View cover;

        void setBigImg() {
            ImageLoader.loadLargeImage(mContext.get(), mItem.getFileName(), main_iv, true);
        }

        /**
         * Shows the day number and hides the new-corner image.
         */
        void setDate(int value) {

            DebugLog.log("aaaa", "remain");
            tv.setVisibility(View.VISIBLE);
            tv.setText(String.valueOf(value));
            iv.setVisibility(View.GONE);
        }

        @SuppressLint("CheckResult")
        void setImg() {
            ImageLoader.loadImage(mContext.get(), mItem.getFileName(), main_iv);
        }

        void setLock() {
            lock_cover.setVisibility(View.VISIBLE);
        }

        void setNoLock() {
            lock_cover.setVisibility(View.INVISIBLE);
        }

        ViewHolder(View view) {
            super(view);
            mView = (CardView) view;
            // From API 21 the card's own elevation is zeroed and a 4dp view elevation is set
            // instead; from API 23 the cover gets a ripple foreground.
            if (Build.VERSION.SDK_INT >= 21) {
                mView.setCardElevation(0f);
                mView.setMaxCardElevation(0f);
                mView.setElevation(DimenUtils.getInstance(null).dpToPx(4));

            }

            tv = (TextView) mView.findViewById(R.id.remain_tv);
            iv = (ImageView) mView.findViewById(R.id.new_cornor);
            main_iv = (SimpleDraweeView) mView.findViewById(R.id.color_pic_imageView);
            lock_cover = (ImageView) mView.findViewById(R.id.lock_cover);
            cover = mView.findViewById(R.id.item_cover);


            if (mItem != null)
                DebugLog.log("aaatype", "type是" + mItem.getType());


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cover.setForeground(mContext.get().getDrawable(R.drawable.ripple_selector_2));
            }

            // The listener reads mItem at click time, so it acts on the last bound picture. It
            // clears CBApp.fromBanner and shouldShowNext and calls removeAds before opening the
            // picture and logging Real_DailyPic with its file name.
            cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CBApp.fromBanner = false;
                    mItem.shouldShowNext = false;
                    mItem.removeAds();
                    MainActivity.instance.openPicture(mItem);
                    AnalyticsTracker.logEvent("Real_DailyPic", "PIC_" + mItem.getFileName());

                }
            });
        }

        @Override
        public String toString() {
            return super.toString() + " daily " + mItem.getFileName();
        }
    }
}
