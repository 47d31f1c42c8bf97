/*
 * Base view holder for a daily picture cell: binding a DailyItem shows the finished badge and
 * loads the thumbnail, and a tap posts a PictureBusBean on AppEvents.pictureBus. Subclasses
 * override bind to fill their own views. They can also override getContainer, the view sent with
 * the event, and getClickTarget, the view whose shrink effect is restored. One click lock shared
 * by all holders ignores taps within 500 ms of the last one.
 */
package app.daily2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.daily.PictureLoader;
import app.events.AppEvents;
import app.analytics.FlurryVersions;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.db.entity.PictureBusBean;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.widget.TapShrinkCardView;
import com.telsaren.colorbook.ui.widget.TapShrinkConstraintLayout;

public abstract class BasePicViewHolder extends RecyclerView.ViewHolder {
    CBPicture picture;
    ImageView thumbnail;
    TextView dailyText;
    View finishedIcon;
    private PictureLoader.LoadRequest pendingLoad = null;
    private static boolean clickLocked = false;

    /**
     * Views missing from a subclass layout stay null; bindItem and the subclasses check for that.
     */
    public BasePicViewHolder(View itemView) {
        super(itemView);
        try {
            this.thumbnail = itemView.findViewById(R.id.color_pic_imageView);
            this.dailyText = itemView.findViewById(R.id.daily_tv);
            this.finishedIcon = itemView.findViewById(R.id.finish_iv);
        } catch (Exception ignored) {
        }
    }

    public void bind(DailyItem item) {
        bindItem(item);
    }


    protected void bindItem(DailyItem item) {
        CBPicture pic = item.picture;
        // Hidden items have no picture, so nothing is loaded and picture keeps its previous value.
        if (pic == null || thumbnail == null || finishedIcon == null) return;
        if (pic.isFinished()) {
            finishedIcon.setVisibility(View.VISIBLE);
        } else {
            finishedIcon.setVisibility(View.INVISIBLE);
        }
        // A recycled holder may still have a load running for its earlier picture; cancelling it
        // keeps the old image from landing on the new row.
        if (pendingLoad != null) {
            pendingLoad.cancel();
        }
        boolean isCropped = pic.getFileName().contains("wallpaper") || pic.equals("Wallpaper") || pic.equals("wallpaper");
        boolean isWallpaper = !isCropped && pic.isFinished() && pic.getFileName().contains("wallpaper");
        // File names containing "DSPV" or "DSSPV" are loaded as special pictures, and also as
        // wallpaper once finished.
        boolean isSpecial = pic.getFileName().contains("DSPV") || pic.getFileName().contains("DSSPV");
        boolean isWallpaperNoFile = pic.isFinished() && isSpecial;

        pendingLoad = new PictureLoader.LoadRequestBuilder(pic.getFileName()
                , itemView.getContext())
                .setCropped(isCropped)
                .setSpecial(isSpecial)
                .setFinished(pic.isFinished())
                .setWallpaper(isWallpaperNoFile || isWallpaper)
                .setPlaceholder(androidx.core.content.res.ResourcesCompat.getDrawable(CBApp.appContext.getResources(), R.mipmap.ic_loading_2024, null))
                .build();
        pendingLoad.loadInto(thumbnail);
        this.picture = item.picture;
    }

    protected View getContainer() {
        return itemView;
    }

    protected View getClickTarget() {
        return itemView;
    }

    protected void onItemClick() {
        // Static, so one tap locks every cell; the lock is released 500 ms later even when the
        // method returns early below.
        if (clickLocked) return;
        clickLocked = true;

        itemView.postDelayed(() -> clickLocked = false, 500);

        Context context = CBApp.appContext;
        CBPicture dailyPic = picture;
        // Check for null to prevent crash if bind wasn't called
        if (dailyPic == null) return;

        // A clone is posted, so the receiver gets its own copy rather than the bound instance.
        CBPicture cbPicture;
        try {
            cbPicture = dailyPic.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return;
        }

        AppEvents.pictureOpening = true;
        AppEvents.openingPictureKey = cbPicture.getKey();

        // Restores the tap-shrink effect on whichever of the two widget types serves as click
        // target.
        if (getClickTarget() instanceof TapShrinkConstraintLayout) {
            ((TapShrinkConstraintLayout) getClickTarget()).restoreDelayed();
        }
        if (getClickTarget() instanceof TapShrinkCardView) {
            ((TapShrinkCardView) getClickTarget()).restoreDelayed();
        }
        // getBindingAdapterPosition returns NO_POSITION (-1) if the holder is no longer bound to
        // an adapter.
        AppEvents.pictureBus.setValue(new PictureBusBean(cbPicture, getContainer(), "daily", getBindingAdapterPosition()));
        FlurryVersions.hasFeature("DailyPic", "PIC_" + picture.getFileName());
        CBApp.noPictureOpened = false;
    }
}
