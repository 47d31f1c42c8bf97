/*
 * Binds a plain list of CBPicture into cards built by the inner PictureViewHolder, which owns the
 * overlay views and the click, touch and long-press handling. bindPicture resets the overlays and
 * marks pictures newer than the stored previous version. It then decorates the card according to
 * the view type from getItemViewType and finally loads the image. A click publishes the picture on
 * AppEvents.pictureBus. A long press publishes a snapshot from buildAnimationInfo on
 * AppEvents.animationBus, using the touch-down point the touch listener recorded. The context is
 * held weakly and fetched again on each use.
 */
package app.achievement2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import app.anim.PictureItem;
import app.anim.util.AnimationUtils2;
import app.collection.FacebookLauncher;
import app.common.prefs.AppVersion;
import app.common.prefs.HotUpdatePrefs;
import app.common.prefs.ScreenMetrics;
import app.daily.PictureLoader;
import app.events.AppEvents;
import app.ui.RippleHelper;
import app.util.CalendarUtils;
import app.util3.ColoringFacade;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PictureListAdapter extends RecyclerView.Adapter {
    private long ONE_DAY_MS = 86400000;
    private ScreenMetrics cache;
    private WeakReference contextRef;
    private boolean premium;
    private List pictures = new ArrayList();
    private SharedPreferences prefs;
    private String prevVersionKey;
    private int level;
    private String source;
    private boolean isMine = false;
    private boolean isWallpaper = false;

    /**
     * The source string has to be non-null because it is compared with equals here and in
     * bindPicture.
     */
    public PictureListAdapter(Context context, String str) {
        this.cache = ScreenMetrics.getInstance(context);
        this.contextRef = new WeakReference(context);
        Calendar.getInstance();
        this.prefs = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        this.prevVersionKey = context.getString(R.string.prev_version_code);
        this.source = str;
        this.premium = HotUpdatePrefs.isFeatureEnabled();
        this.level = AppVersion.getLevel();
        this.isMine = str.equals("type_mine");
        this.isWallpaper = str.equals("Wallpaper") || str.equals("wallpaper");
    }

    private CBPicture getPicture(int i) {
        return (CBPicture) this.pictures.get(i);
    }

    public void bindPicture(PictureViewHolder pictureViewHolder, int i) {
        int itemViewType = pictureViewHolder.getItemViewType();
        CBPicture picture = getPicture(i);
        // The picture is stored on the holder before the null check. A null entry therefore clears
        // the previous picture, and the click handler then ignores that card.
        pictureViewHolder.picture = picture;
        if (picture == null) {
            return;
        }
        // Both "type_mine" and "type_mine_pro" get the ripple foreground, and for type 1 cards
        // also the percent label.
        if (this.source.equals("type_mine") || this.source.equals("type_mine_pro")) {
            pictureViewHolder.setRipple();
        }
        // Read from preferences on every bind. It is 0 when nothing is stored, which marks any
        // picture with a positive version as new.
        int i3 = this.prefs.getInt(this.prevVersionKey, 0);
        picture.getFileName();
        picture.getRes1();
        // Every overlay is reset first because holders are recycled and may still show the
        // previous picture's badges.
        pictureViewHolder.hideCorners();
        // With a stored version of 40, a picture of version 41 gets the new corner. Types 1 and 6
        // then call hideCorners below, which hides that corner again.
        if (picture.getVersion() > i3) {
            pictureViewHolder.showNewCorner();
        }
        // Type 1 clears the overlays and, for mine sources, shows progress. Type 2 adds nothing.
        // Type 6 adds the title label and the video corner. Types 5, 4 and any other type show the
        // title label.
        if (itemViewType != 1) {
            if (itemViewType != 2) {
                if (itemViewType != 5) {
                    if (itemViewType != 6) {
                        pictureViewHolder.showTitle();
                    } else {
                        pictureViewHolder.showTitle();
                        pictureViewHolder.showVideoCorner();
                    }
                } else {
                    pictureViewHolder.showTitle();
                }
            } else {
                pictureViewHolder.noop();
            }
        } else {
            picture.getFileName();
            pictureViewHolder.hideAll();
            if (this.source.equals("type_mine") || this.source.equals("type_mine_pro")) {
                pictureViewHolder.showPercent();
            }
        }
        // The heart is applied after the type branch so that the hideCorners calls inside that
        // branch cannot remove it.
        if (picture.isLiked()) {
            pictureViewHolder.showLike();
        }
        // Image loading comes last, and it also removes the new corner for picked pictures.
        pictureViewHolder.bindBadges();
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PictureViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_pic_test, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        if (CalendarUtils.isNullOrEmpty(this.pictures)) {
            return 0;
        }
        return this.pictures.size();
    }

    @Override
    public long getItemId(int i) {
        // The position is reported as the item id.
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        CBPicture picture = getPicture(i);
        // Null entries use their position as their type. A picked picture gives 2 if finished and
        // 1 if not. An unpicked picture gives 5 for game type 1 or 4, 6 for game type 2 or 5, and
        // 4 otherwise.
        if (picture == null) {
            return i;
        }
        picture.getFileName();
        picture.getVersion();
        if (picture.isPicked()) {
            if (picture.isFinished()) {
                return 2;
            }
            return 1;
        } else if (picture.getPicGameType() == 1 || picture.getPicGameType() == 4) {
            return 5;
        } else {
            if (picture.getPicGameType() != 2 && picture.getPicGameType() != 5) {
                return 4;
            }
            return 6;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindPicture((PictureViewHolder) viewHolder, i);
    }

    public class PictureViewHolder extends RecyclerView.ViewHolder {
        final CardView cardView;
        /**
         * Reassigned on each bind and read by the click, long-press and badge methods.
         */
        CBPicture picture;
        ImageView likeIcon;
        TextView percentText;
        View newCorner;
        ImageView fbCorner;
        ImageView videoCorner;
        ImageView colorPic;
        View spCover;
        View itemCover;
        /**
         * Touch-down point in itemCover coordinates, used as the origin of the long-press
         * animation.
         */
        float downX;
        float downY;
        RippleHelper effectHelper = new RippleHelper();

        PictureViewHolder(View view) {
            super(view);
            // The inflated root has to be a CardView. Each overlay is looked up once here instead
            // of on every bind.
            this.cardView = (CardView) view;
            this.likeIcon = (ImageView) this.cardView.findViewById(R.id.like_heart);
            this.percentText = (TextView) this.cardView.findViewById(R.id.percent_tv);
            this.newCorner = this.cardView.findViewById(R.id.new_cornor);
            this.fbCorner = (ImageView) this.cardView.findViewById(R.id.fb_cornor);
            this.videoCorner = (ImageView) this.cardView.findViewById(R.id.video_corner);
            this.colorPic = (ImageView) this.cardView.findViewById(R.id.color_pic_imageView);
            this.spCover = this.cardView.findViewById(R.id.sp_cover);
            View findViewById = this.cardView.findViewById(R.id.item_cover);
            this.itemCover = findViewById;
            findViewById.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view2) {
                    onItemClick(view2);
                }
            });
            // Remember where the touch started, used as the origin of the long-press animation
            this.itemCover.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view2, MotionEvent motionEvent) {
                    // Action 0 is MotionEvent.ACTION_DOWN. Returning false leaves the event
                    // unconsumed, so the click and long-click listeners still run.
                    if (motionEvent.getAction() == 0) {
                        PictureViewHolder.this.downX = motionEvent.getX();
                        PictureViewHolder.this.downY = motionEvent.getY();
                    }
                    return false;
                }
            });
            // Long press is wired only when CBApp.r is set at the moment the holder is created.
            // Holders created while it is false never get a long-press listener.
            if (CBApp.r) {
                this.itemCover.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override // android.view.View.OnLongClickListener
                    public final boolean onLongClick(View view2) {
                        return onItemLongClick(view2);
                    }
                });
            }
        }

        private void onItemClick(View view) {
            CBPicture cBPicture = this.picture;
            if (cBPicture == null) {
                return;
            }
            // The card named "facebook_00" opens a page through FacebookLauncher instead of
            // publishing the picture.
            if (cBPicture.getFileName().equals("facebook_00")) {
                FacebookLauncher.openPage((Context) PictureListAdapter.this.contextRef.get());
            } else {
                CBPicture cBPicture2 = this.picture;
                // If cloning fails, the original picture is used, so the key below can still be
                // read.
                try {
                    cBPicture2 = cBPicture2.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                AppEvents.pictureOpening = true;
                AppEvents.openingPictureKey = cBPicture2.getKey();

                // The bus carries the original picture, not the clone, along with the card view,
                // the "best" tag and the adapter position. That position is NO_POSITION (-1) if
                // the holder is no longer bound.
                AppEvents.pictureBus.setValue(new PictureBusBean(this.picture, this.cardView, "best", getBindingAdapterPosition()));
                FlurryVersions.hasFeature("DailyPic", "PIC_" + this.picture.getFileName());
            }
            // Cleared on both branches, including the "facebook_00" card.
            CBApp.f = false;
        }

        private boolean onItemLongClick(View view) {
            // The pressed state is cleared and the cover redrawn before capture so the press
            // highlight does not end up in the snapshot.
            this.itemCover.setPressed(false);
            this.itemCover.invalidate();
            AppEvents.animationBus.setValue(buildAnimationInfo());
            // Returning true consumes the long press, so the click listener does not fire as well.
            return true;
        }

        PictureItem buildAnimationInfo() {
            int[] iArr = new int[2];
            this.cardView.getLocationInWindow(iArr);
            int i = iArr[0];
            int i2 = iArr[1];
            this.cardView.getWidth();
            this.cardView.getHeight();
            PictureItem pictureItem = new PictureItem();
            // The bounds are the card's rectangle in window coordinates, and the offset adds the
            // touch-down point. A card at (100, 300) touched at (40, 20) inside the cover gives an
            // offset of (140, 320).
            pictureItem.bounds = new Rect(i, i2, this.cardView.getWidth() + i, this.cardView.getHeight() + i2);
            pictureItem.offsetX = i + this.downX;
            pictureItem.offsetY = i2 + this.downY;
            // The cover and heart are made invisible (4) during capture so the bitmap shows only
            // the picture, and the cover is made visible (0) again right after.
            this.itemCover.setVisibility(4);
            this.likeIcon.setVisibility(4);
            // An unfinished picture has its snapshot's corners rounded by 8 dp, while a finished
            // one is captured as it is.
            if (!this.picture.isFinished()) {
                pictureItem.bitmap = AnimationUtils2.roundCorners(AnimationUtils2.captureView(this.cardView), ScreenMetrics.getInstance(null).dpToPixelsInt(8));
            } else {
                pictureItem.bitmap = AnimationUtils2.captureView(this.cardView);
            }
            this.itemCover.setVisibility(0);
            // The heart comes back only for liked pictures, which matches what bindPicture shows.
            if (this.picture.isLiked()) {
                showLike();
            }
            pictureItem.picture = this.picture;
            pictureItem.imageView = this.likeIcon;
            return pictureItem;
        }

        void hideCorners() {
            this.likeIcon.setVisibility(View.INVISIBLE);
            this.percentText.setVisibility(View.INVISIBLE);
            this.newCorner.setVisibility(View.INVISIBLE);
            this.videoCorner.setVisibility(View.INVISIBLE);
            this.spCover.setVisibility(View.INVISIBLE);
            this.fbCorner.setVisibility(View.INVISIBLE);
        }

        /**
         * Unlike hideCorners, this leaves the heart, the new corner and the fb corner alone, so
         * showTitle keeps a new marker set earlier.
         */
        void hideBadges() {
            this.percentText.setVisibility(View.INVISIBLE);
            this.videoCorner.setVisibility(View.INVISIBLE);
            this.spCover.setVisibility(View.INVISIBLE);
        }

        void noop() {
        }

        void bindBadges() {
            // Picked pictures lose the new corner with GONE rather than INVISIBLE.
            if (this.picture.isPicked()) {
                this.newCorner.setVisibility(View.GONE);
            }
            // This is 1 only when the adapter's source is not a wallpaper one, the picture is
            // finished and its file name contains "wallpaper". A finished "wallpaper_7" shown
            // under "type_mine" therefore loads as a wallpaper.
            int isWallpaper = (PictureListAdapter.this.isWallpaper || !this.picture.isFinished() || !this.picture.getFileName().contains("wallpaper")) ? 0 : 1;
            String fileName = this.picture.getFileName();
            // File names containing "DSPV" or "DSSPV" load as special, and finished ones among
            // them also load as wallpapers.
            boolean z2 = fileName.contains("DSPV") || fileName.contains("DSSPV");
            boolean z3 = false;
            if (this.picture.isFinished() && z2) {
                z3 = true;
            }
            // Cropping follows the adapter's source, not the picture. The RippleHelper is passed
            // as the placeholder while the image loads.
            new PictureLoader.LoadRequestBuilder(this.picture.getFileName(), (Context) PictureListAdapter.this.contextRef.get()).setCropped(PictureListAdapter.this.isWallpaper).setSpecial(z2).setWallpaper(isWallpaper != 0 || z3).setPlaceholder(this.effectHelper).build().loadInto(this.colorPic);
        }

        void showLike() {
            this.likeIcon.setVisibility(View.VISIBLE);
        }

        void showVideoCorner() {
            hideCorners();
            this.videoCorner.setVisibility(View.VISIBLE);
            this.spCover.setVisibility(View.VISIBLE);
        }

        void showNewCorner() {
            hideCorners();
            this.newCorner.setVisibility(View.VISIBLE);
            this.itemCover.setVisibility(View.VISIBLE);
        }

        void showPercent() {
            hideCorners();
            float f = ColoringFacade.getFloat(this.picture.getFileName());
            // Progress below 0.01 is raised to 0.019 so a started picture shows 1% instead of 0%:
            // floor(0.019 × 100) = 1. A value of 0.456 shows "45%" because the result is floored,
            // not rounded.
            if (f < 0.01d) {
                f = 0.019f;
            }
            this.percentText.setText(String.format("%.0f%%", Double.valueOf(Math.floor(f * 100.0f))));
            this.percentText.setVisibility(View.VISIBLE);
            this.itemCover.setVisibility(View.VISIBLE);
        }

        void setRipple() {
            this.itemCover.setForeground(((Context) PictureListAdapter.this.contextRef.get()).getDrawable(R.drawable.ripple_selector_3));
        }

        void showTitle() {
            // File names containing "PT" get no label and keep whatever badges are already set.
            if (this.picture.getFileName().contains("PT")) {
                return;
            }
            hideBadges();
            this.spCover.setVisibility(View.VISIBLE);
            // sp_cover has to be a TextView in the layout for this cast to succeed.
            TextView spCover = (TextView) this.spCover;
            // The first match wins in this order, so "SP_wallpaper_2" is labelled "Wallpaper", not
            // "Special". A name matching none of them hides the label.
            if (picture.getFileName().contains("wallpaper")) {
                spCover.setText("Wallpaper");
            } else if (picture.getFileName().contains("mystery")) {
                spCover.setText("Mystery");
            } else if (picture.getFileName().contains("oil")) {
                spCover.setText("Featured");
            } else if (picture.getFileName().contains("SP")) {
                spCover.setText("Special");
            } else {
                spCover.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Hides the same overlays as hideCorners and leaves the cover and the image as they are.
         */
        void hideAll() {
            hideCorners();
        }

    }
}
