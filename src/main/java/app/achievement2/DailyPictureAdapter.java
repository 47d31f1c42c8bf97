/*
 * Binds daily pictures into cards, newest day first, labelling each card with a day number counted
 * back from a reference date held in todayInfo. The constructor takes the device's current date,
 * with Calendar's zero-based month, and setToday can replace it. todayInfo keeps the year, month
 * and day in its categoryId, page and pageSize fields. Each bind sets the label and starts an
 * image load through PictureLoader, and tapping a card posts a picture-click event carrying the
 * card view and its position.
 */
package app.achievement2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.db.entity.PictureBusBean;
import com.telsaren.colorbook.release.R;

import app.analytics.FlurryVersions;
import app.common.prefs.ScreenMetrics;
import app.daily.PictureLoader;
import app.drawable.RippleHelper;
import app.events.AppEvents;
import app.viewmodel.GalleryViewModel;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

public class DailyPictureAdapter extends RecyclerView.h_2 {

    private List items;
    /**
     * Holds the context weakly so the adapter does not keep it alive; bindPicture reads it for
     * each image load.
     */
    private WeakReference contextRef;
    private GalleryViewModel.PageRequest todayInfo;
    private int currentMonth;
    private int currentYear;
    private int currentDay;

    private Calendar today;


    public DailyPictureAdapter(List items, Context context) {
        this.items = items;
        contextRef = new WeakReference<>(context);

        today = Calendar.getInstance();
        currentYear = today.get(Calendar.YEAR);
        currentMonth = today.get(Calendar.MONTH);
        currentDay = today.get(Calendar.DAY_OF_MONTH);
        todayInfo = new GalleryViewModel.PageRequest(currentYear,currentMonth,currentDay);
    }

    @Override
    public void onBindViewHolder(RecyclerView.c0_2 holder, int position) {
        bindItem((DailyPictureViewHolder) holder, position);
    }

    public void bindItem(DailyPictureViewHolder holder, int position) {
        holder.picture = (CBPicture) items.get(position);
        Calendar cal = Calendar.getInstance();
        // Day 0 of the following month rolls back to the last day of the stored month, so
        // currentMaxDays is that month's length; month index 1 in a non-leap year gives 28.
        cal.set(todayInfo.categoryId,todayInfo.page+1,0);
        int currentMaxDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        final CBPicture pic = holder.picture;
        if (pic == null)
            return;

        // For the device's current month the label counts down from the stored day: with day 15,
        // position 0 shows 15 and position 3 shows 12. Any other month counts down from its
        // length, so a 30-day month starts at 30.
        if (currentYear==todayInfo.categoryId && currentMonth==todayInfo.page) {// current month

            holder.showDayNumber(todayInfo.pageSize-position);
            holder.dayOffset = todayInfo.pageSize-position;
        }else {
            int date = currentMaxDays-position;
            holder.showDayNumber(date);
            holder.dayOffset = date;
        }

        // refresh() only calls bindPicture, so position 0 of the current month loads the same way
        // as every other row.
        if (position==0 && currentMonth==todayInfo.page && currentYear==todayInfo.categoryId) {
            holder.refresh();
        }else {
            holder.bindPicture();
        }
    }

    @Override
    public DailyPictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_pic_cell_daily, parent, false);
        return new DailyPictureViewHolder(itemView);
    }

    /**
     * Changes the shared todayInfo in place, and rows show the change only once they are rebound.
     * The month must be zero-based like Calendar.MONTH because bindItem compares it with
     * currentMonth.
     */
    public void setToday(int year, int month, int date){
        todayInfo.categoryId = year;
        todayInfo.page = month;
        todayInfo.pageSize = date;
    }

    /**
     * Replaces the backing list.
     */
    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Null and unlocked unfinished pictures share type 1. Finished is checked before locked, so a
     * picture that is both reports 2, and onCreateViewHolder inflates the same cell for every
     * type.
     */
    @Override
    public int getItemViewType(int position) {
        CBPicture pic = (CBPicture) items.get(position);
        if (pic == null) {
            return 1;
        } else if (pic.isFinished()) {
            return 2;
        }else if(pic.isLocked()){
            return 3;
        }else {
            return 1;
        }
    }

    /**
     * Looks up the card's child views once. picture is reassigned on every bind and then read by
     * the click listener and bindPicture.
     */
    class DailyPictureViewHolder extends RecyclerView.c0_2 {

        private final CardView cardView;

        CBPicture picture;

        View dateView;
        TextView dateText;
        View newBadge;
        ImageView colorImage;
        ImageView lockCover;
        View itemCover;
        Drawable placeholder;
        public int dayOffset;


        DailyPictureViewHolder(View itemView) {
            super(itemView);
            this.cardView = (CardView) itemView;

            placeholder = new RippleHelper();

            // The card elevation is zeroed and a 4 dp view elevation is set directly instead.
            cardView.setCardElevation(0f);
            cardView.setMaxCardElevation(0f);
            cardView.setElevation(ScreenMetrics.getInstance(null).dpToPixelsInt(4));

            dateView = cardView.findViewById(R.id.date_tv);
            dateText = (TextView) cardView.findViewById(R.id.date_tv_actual);
            newBadge = cardView.findViewById(R.id.new_cornor);
            colorImage = (ImageView) cardView.findViewById(R.id.color_pic_imageView);
            lockCover = (ImageView) cardView.findViewById(R.id.lock_cover);
            itemCover = cardView.findViewById(R.id.item_cover);

            if (picture != null) {
                int t = picture.getType();
            }
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tap clears both next-picture flags and calls removeAds before posting.
                    // getBindingAdapterPosition() is NO_POSITION (-1) while the adapter has
                    // pending updates. It then reports the picture's file name and a daily origin
                    // as two feature keys.
                    CBApp.shouldShowNext = false;
                    picture.shouldShowNext = false;
                    picture.removeAds();

                    AppEvents.pictureClick.o(new PictureBusBean(picture, cardView, "daily", getBindingAdapterPosition()));

                    FlurryVersions.hasFeature("Real_DailyPic", "PIC_" + picture.getFileName());
                    FlurryVersions.hasFeature("PIC_ORIGIN", "PIC_ORIGIN_DAILY");
                }
            });
        }

        void refresh() {
            bindPicture();
        }

        /**
         * Shows the date views and hides the new badge on every call, so a row labelled with a day
         * number never shows the badge.
         */
        void showDayNumber(int date){
            dateView.setVisibility(View.VISIBLE);
            dateText.setVisibility(View.VISIBLE);
            dateText.setText(String.valueOf(date));
            newBadge.setVisibility(View.GONE);
        }

        void bindPicture() {
            // A finished picture loads as a wallpaper when its file name contains "wallpaper",
            // "DSPV" or "DSSPV". The last two substrings alone, finished or not, set the special
            // flag. Images load uncropped with the ripple placeholder.
            boolean finished = picture.isFinished();
            boolean isWallpaperReal = finished && picture.getFileName().contains("wallpaper");
            boolean isWallpaperDevice = (picture.getFileName().contains("DSPV") ||
                    picture.getFileName().contains("DSSPV")) ? true : false;
            boolean isWallpaperVideoReal = picture.isFinished() && isWallpaperDevice;

            new PictureLoader.LoadRequestBuilder(picture.getFileName(), (Context) contextRef.get())
                    .setFinished(picture.isFinished())
                    .setCropped(false)
                    .setSpecial(isWallpaperDevice)
                    .setWallpaper(isWallpaperReal||isWallpaperVideoReal)
                    .setPlaceholder(placeholder)
                    .build()
                    .loadInto(colorImage);

        }

        @Override
        public String toString() {
            return super.toString() + " daily " + picture.getFileName();
        }
    }
}
