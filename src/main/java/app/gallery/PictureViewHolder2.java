/*
 * Shows one picture card in a RecyclerView and turns taps and long presses on it into bus events.
 * Each bind stores the picture, type and source, hides every badge, shows the badges that match
 * the picture's state, then starts an image load whose success callback sets exposed. A click
 * posts a clone of the picture on pictureBus and sets global flags in AppEvents. The point of the
 * last touch-down feeds createTransitionInfo, whose snapshot goes out on a long press and from
 * sendExposureIfVisible once the image has loaded.
 */
package app.gallery;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.db.entity.PictureBusBean;
import com.telsaren.colorbook.release.R;

import app.analytics.FlurryVersions;
import app.anim.PictureItem;
import app.anim.util.AnimationUtils2;
import app.collection.FacebookLauncher;
import app.common.prefs.ScreenMetrics;
import app.daily.PictureLoader;
import app.events.AppEvents;
import app.ui.RippleHelper;
import app.util3.ColoringFacade;

public class PictureViewHolder2 extends RecyclerView.ViewHolder {

    final MaterialCardView card;
    TextView coverText, percentText;
    ImageView cornerImage, likeImage, colorImage, videoCornerImage, finishedImage;
    View newCornorView;
    /**
     * Touch-down position relative to the card, kept from the last ACTION_DOWN and added to the
     * window position in createTransitionInfo.
     */
    float downX, downY;
    /**
     * The same instance is passed as the placeholder to every image load this holder starts.
     */
    RippleHelper options = new RippleHelper();

    /**
     * Compared against values such as "Wallpaper", "Special" and "type_mine"; bind resets it to ""
     * and bindPicture sets it to the feature type.
     */
    String type = "";
    public CBPicture picture;
    public boolean fromMainList = false;
    public boolean longPressDisabled = false;
    // Blocks repeated clicks for a short time after a click
    private static boolean clickLocked = false;
    /**
     * True unless the type is "type_mine" or "type_mine_pro"; only bindPicture sets it, so bind
     * keeps the previous value, and only showFinishedBadge reads it.
     */
    boolean notMine;
    private boolean loading = false;

    /**
     * Starts as the shared default bus; setPictureBus swaps it for clicks that come later.
     */
    private MutableLiveData pictureBus = AppEvents.defaultBus;
    /**
     * Runs on the main looper; bindWithSource clears its pending messages with what 0.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The last load request started, kept so that the next loadImage can cancel it before starting
     * another.
     */
    private PictureLoader.LoadRequest pendingLoad = null;
    /**
     * loadImage sets it back to false, and sendExposureIfVisible posts only while it is true.
     */
    private boolean exposed = false; // set once the image load reports success
    /**
     * Origin tag passed in the click event and logged with it; bind sets it directly and
     * bindWithSource derives it.
     */
    private String source = null;


    /**
     * itemView must be a MaterialCardView, or the cast below throws ClassCastException.
     */
    public PictureViewHolder2(View itemView) {
        super(itemView);
        card = (MaterialCardView) itemView;
        // Store references to views
        cornerImage = card.findViewById(R.id.corner_iv);
        likeImage = card.findViewById(R.id.like_heart);
        percentText = card.findViewById(R.id.percent_tv);
        newCornorView = card.findViewById(R.id.new_cornor);
        videoCornerImage = card.findViewById(R.id.video_corner);
        colorImage = card.findViewById(R.id.color_pic_imageView);
        coverText = card.findViewById(R.id.sp_cover);
        finishedImage = card.findViewById(R.id.finish_iv);

        card.setOnClickListener(this::onCardClick);
        card.setOnTouchListener(this::onCardTouch);
        card.setCardElevation(0);
        card.setMaxCardElevation(0);
        // Card elevation is zeroed and a plain view elevation of 4dp is set instead.
        card.setElevation(ScreenMetrics.getInstance(null).dpToPixelsInt(4));
        // The long-press listener is attached only if the flag is on when the holder is built; a
        // later bind with longPressDisabled removes it, and nothing puts it back.
        if (CBApp.longPressEnabled) {
            card.setOnLongClickListener(this::onCardLongClick);
        }
    }

    /**
     * Taps on every holder are dropped for 500 ms after any one tap, because clickLocked is static
     * and its reset is posted on whichever card was tapped.
     */
    private void onCardClick(View view) {
        if (clickLocked) {
            return;
        }
        clickLocked = true;
        card.postDelayed(() -> clickLocked = false, 500);  // Delay reset

        // With no picture bound the tap only takes the lock; pressGuard is left as it is.
        if (picture != null) {
            // This one fixed file name opens a page through the launcher instead of posting to the
            // bus.
            if (picture.getFileName().equals("facebook_00")) {
                FacebookLauncher.openPage(card.getContext());
            } else {
                // Receivers get the clone instead of the bound instance; if cloning throws, the
                // bound instance is sent.
                CBPicture clickData = picture;
                try {
                    clickData = picture.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }

                // The flags are set before setValue, so observers that are called synchronously on
                // the main thread already see them.
                AppEvents.pictureOpening = true;
                AppEvents.openingPictureKey = clickData.getKey();

                // The adapter position is read at click time and can be RecyclerView.NO_POSITION
                // (-1) while the item is being removed.
                pictureBus.setValue(new PictureBusBean(clickData, card, source, getBindingAdapterPosition()));

                FlurryVersions.hasFeature("DailyPic", "PIC_" + picture.getFileName());
                if (source != null) {
                    FlurryVersions.hasFeature("PIC_ORIGIN", source);
                }

                if (fromMainList) {
                    AppEvents.scrolled = true;
                }
            }
            CBApp.pressGuard = false;
        }
    }

    /**
     * Returns false so that the click and long-click listeners still get the event.
     */
    private boolean onCardTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            downX = motionEvent.getX();
            downY = motionEvent.getY();
        }
        return false;
    }

    /**
     * Returns true, which consumes the long press, so no click follows it.
     */
    private boolean onCardLongClick(View view) {
        card.setClickable(false);
        card.invalidate();
        PictureItem info = createTransitionInfo();
        AppEvents.longPressBus.setValue(info);
        card.setClickable(true);
        return true;
    }

    /**
     * A failed load leaves exposed false, because loadImage has already cleared it.
     */
    private void onLoadResult(boolean success) {
        if (success) {
            exposed = true;
        }
    }

    // 更新封面标签的逻辑
    void updateCoverLabel() {
        // These two types hide only the label and leave the other badges alone.
        if (type != null && (type.equals("Oil Painting") || type.equals("Special"))) {
            coverText.setVisibility(View.INVISIBLE);
            return;
        }
        // File names containing "PT" return before hideAllBadges, so the badges shown so far stay.
        if (picture.getFileName().contains("PT")) return;

        // From here on every badge is hidden, including a new badge that bindPicture has just
        // shown, and at most the label is visible.
        hideAllBadges();
        coverText.setVisibility(View.VISIBLE);
        boolean isWallpaperType = type != null && type.equals("Wallpaper");
        boolean isMysteryType = type != null && type.equals("Mystery");

        // The first matching substring wins, and the checks are case-sensitive. Example:
        // "wallpaper_12" under type "Wallpaper" skips the first branch, matches none of the
        // others, and leaves the label hidden.
        if (!isWallpaperType && picture.getFileName().contains("wallpaper")) {
            coverText.setText("Wallpaper");
        } else if (!isMysteryType && picture.getFileName().contains("mystery")) {
            coverText.setText("Mystery");
        } else if (picture.getFileName().contains("oil")) {
            coverText.setText("Featured");
        } else if (picture.getFileName().contains("SP")) {
            coverText.setText("Special");
        } else {
            coverText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Type is reset to "", so the type-based cover and crop rules are off. Only the ad badge, the
     * collection icon and the image are handled: there is no finished, percent, new or like state
     * here.
     */
    public void bind(CBPicture picture, String source) {
        this.picture = picture;
        this.type = "";
        this.source = source;

        if (picture != null) {
            hideAllBadges();
            // 显示状态
            if (this.picture.isAd()) {
                showAdBadge();
            }
            showCollectionIcon();
            loadImage();
            if (longPressDisabled) {
                card.setOnLongClickListener(null);
            }
        }
    }

    /**
     * Maps the feature type to a source, for example "recommend" gives "recommendation" and
     * "daily" gives "main_daily". featureType must not be null.
     */
    public void bindWithSource(CBPicture picture, String featureType, int version) {
        if (featureType.equals("recommend")) {
            this.source = "recommendation";
        } else if (featureType.equals("similar")) {
            this.source = "similar";
        } else {
            this.source = "main_" + featureType;
        }
        handler.removeMessages(0);
        bindPicture(picture, featureType, version, false);
    }

    /**
     * Priority: a finished picture gets only the finished badge; a started one (modifyTime > 0)
     * gets a percentage on the mine types plus the collection icon; an untouched one can get the
     * new badge, the cover label, the ad badge and the collection icon. The like icon can then be
     * added in any of these cases.
     */
    public void bindPicture(CBPicture picture, String type, int lastVersion, boolean isRecommended) {
        this.picture = picture;
        this.type = type;
        this.notMine = !"type_mine".equals(type) && !"type_mine_pro".equals(type);

        if (picture != null) {
            hideAllBadges();

            // showFinishedBadge, showPercent and showNewBadge each call hideAllBadges, so they run
            // before the badges that add on top.
            if (picture.isFinished()) {
                showFinishedBadge();
            } else if (picture.getModifyTime() > 0) {
                // type must not be null here, since equals is called on it.
                if (type.equals("type_mine") || type.equals("type_mine_pro")) {
                    showPercent();
                }
                showCollectionIcon();
            } else {
                // Example: a picture version of 7 with lastVersion 5 shows the new badge.
                if (picture.getVersion() > lastVersion) {
                    showNewBadge();
                }
                if (picture.getFileName().contains("SP") ||
                        picture.getFileName().contains("wallpaper") ||
                        picture.getFileName().contains("mystery")) {
                    updateCoverLabel();
                }
                if (picture.isAd()) {
                    showAdBadge();
                }
                showCollectionIcon();
            }

            if (picture.isLiked()) {
                showLikeIcon();
            }

            // 显示状态
            loadImage();
            if (longPressDisabled) {
                card.setOnLongClickListener(null);
            }
        }
    }

    // 是否成功进入曝光
    public boolean sendExposureIfVisible() {
        if (picture == null) return false;

        int[] viewLocation = new int[2];
        card.getLocationInWindow(viewLocation);

        int viewLeft = viewLocation[0];
        int viewTop = viewLocation[1];

        // Simple visibility check (top-left corner)
        if (viewLeft > 0 && viewTop > 0 && card.getHeight() > 0 && card.getWidth() > 0) {
            if (exposed) {
                AppEvents.exposureBus.setValue(createTransitionInfo());
                return true;
            }
        }
        return false;
    }

    /**
     * Needs a bound picture. Example: a card at window (40, 500) touched at (10, 20) gives offset
     * (50, 520) and bounds (40, 500, 40+width, 500+height).
     */
    PictureItem createTransitionInfo() {
        PictureItem pictureItem = new PictureItem();
        int[] screenLocation = new int[2];
        card.getLocationInWindow(screenLocation);
        int leftX = screenLocation[0];
        int topY = screenLocation[1];

        pictureItem.bounds = new Rect(leftX, topY, leftX + card.getWidth(), topY + card.getHeight());

        pictureItem.offsetX = leftX + downX;
        pictureItem.offsetY = topY + downY;

        // The heart is hidden during the capture so the snapshot leaves it out, and shown again
        // only if the picture is liked. The captured bitmap gets 12dp rounded corners.
        likeImage.setVisibility(View.INVISIBLE); // Temporarily hide
        pictureItem.bitmap = AnimationUtils2.roundCorners(AnimationUtils2.captureView(card), ScreenMetrics.getInstance(null).dpToPixelsInt(12));
        if (picture.isLiked()) showLikeIcon();

        pictureItem.picture = picture;
        pictureItem.imageView = likeImage;
        return pictureItem;
    }

    /**
     * INVISIBLE keeps each badge's layout space, so the card does not shift when badges change.
     */
    void hideAllBadges() {
        cornerImage.setVisibility(View.INVISIBLE);
        likeImage.setVisibility(View.INVISIBLE);
        percentText.setVisibility(View.INVISIBLE);
        newCornorView.setVisibility(View.INVISIBLE);
        videoCornerImage.setVisibility(View.INVISIBLE);
        coverText.setVisibility(View.INVISIBLE);
        finishedImage.setVisibility(View.INVISIBLE);        // Hide finished icon
    }

    /**
     * Shown only when info1 is "collect_collection" and info2 is not null. It never hides the
     * icon, and relies on an earlier hideAllBadges for that.
     */
    public void showCollectionIcon() {
        if (picture.getInfo2() != null && "collect_collection".equals(picture.getInfo1())) {
            cornerImage.setVisibility(View.VISIBLE);
            PictureLoader.loadCollectionCorner(cornerImage.getContext(), picture.getInfo2(), cornerImage, true);
        }
    }

    void showFinishedBadge() {
        hideAllBadges();
        if (notMine) {
            finishedImage.setVisibility(View.VISIBLE);          // Show finished icon
        }
    }

    /**
     * Does nothing if picture or type is null.
     */
    public void loadImage() {
        if (picture == null || type == null) return;
        // Cancel previous pending load if exists
        PictureLoader.LoadRequest req = pendingLoad;
        if (req != null) {
            req.cancel();
        }
        exposed = false;

        // Example: a finished "wallpaper_3" under type "" gives cropped false and wallpaper true;
        // a finished "DSPV" file gives special and wallpaper true.
        boolean isWallpaperType = type.equals("Wallpaper") || type.equals("wallpaper");
        boolean isWallpaperFile = !isWallpaperType && picture.isFinished() && picture.getFileName().contains("wallpaper");
        boolean isSpecialFile = picture.getFileName().contains("DSPV") || picture.getFileName().contains("DSSPV");
        boolean isSpecial = picture.isFinished() && isSpecialFile;
        boolean isWallpaperShape = isWallpaperFile || isSpecial;

        // Build the load request for picture icon
        PictureLoader.LoadRequestBuilder builder = new PictureLoader.LoadRequestBuilder(picture.getFileName(), card.getContext())
                .setCropped(isWallpaperType)
                .setSpecial(isSpecialFile)
                .setFinished(picture.isFinished())
                .setWallpaper(isWallpaperShape)
                .setPlaceholder(options)
                .setCallback(this::onLoadResult);

        // Store and load the picture icon
        pendingLoad = builder.build();
        PictureLoader.LoadRequest iconRequest = pendingLoad;
        iconRequest.loadInto(colorImage);

        loading = false;
    }

    void showLikeIcon() {
        likeImage.setVisibility(View.VISIBLE);
    }

    void showAdBadge() {
        videoCornerImage.setVisibility(View.VISIBLE);
    }

    void showNewBadge() {
        hideAllBadges();
        newCornorView.setVisibility(View.VISIBLE);
    }

    /**
     * Percentages below 1% are raised to 0.019 so they read "1%". Example: 0.456 gives floor(45.6)
     * and "45%".
     */
    void showPercent() {
        hideAllBadges();
        float completionPercentage = ColoringFacade.getFloat(picture.getFileName());
        if (completionPercentage < 0.01) {
            completionPercentage = (float) 0.019;
        }
        percentText.setText(String.format("%.0f%%", Math.floor(completionPercentage * 100)));
        percentText.setVisibility(View.VISIBLE);
    }

    /**
     * Raw MutableLiveData type; only clicks made after the call use the new bus.
     */
    public void setPictureBus(MutableLiveData bus) {
        this.pictureBus = bus;
    }
}
