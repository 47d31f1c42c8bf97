/*
 * Binds one gallery card to a CBPicture. bind sizes the item for the main grid, then bindPicture
 * stores the picture and source type, hides every overlay and re-shows those that apply before
 * loadImage starts an image load. A tap posts a PictureBusBean with a clone of the picture to
 * viewModel. A long press, or reportVisibleTap, posts a PictureItem from buildPickResult, which
 * captures a rounded bitmap of the card and locates it using the touch point kept by recordTouch.
 * tappable is cleared on each load and set only by the loader callback, so reportVisibleTap
 * reports only after a successful load.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.db.entity.PictureBusBean;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.widget.TapShrinkCardView;

import app.anim.PictureItem;
import app.anim.util.AnimationUtils2;
import app.analytics.FlurryVersions;
import app.collection.FacebookLauncher;
import app.common.prefs.ScreenMetrics;
import app.daily.PictureLoader;
import app.events.AppEvents;
import app.util3.ColoringFacade;

import androidx.core.content.res.ResourcesCompat;

// Holds one picture card of a gallery list
public class PictureViewHolder extends RecyclerView.ViewHolder {

  public CBPicture picture;

  final TapShrinkCardView cardView;

  TextView percentText;

  ImageView cornerImage; // category collection corner

  ImageView likeHeart;
  View newCorner;
  /**
   * When true, a click on a non-Facebook card also sets AppEvents.reopenFlag.
   */
  public boolean highlighted = false;
  float touchX, touchY;
  /**
   * Computed in bindPicture. It gates the new corner and the finish mark, and it is passed to
   * loadImage as its listView flag.
   */
  boolean collectable;
  View coverView;
  /**
   * Checked at the end of bindPicture, where it removes the long-click listener set in the
   * constructor.
   */
  public boolean longPressDisabled = false;
  private boolean loading = false;
  /**
   * Static, so a click on any card blocks clicks on every card until the 500 ms reset runs.
   */
  private static boolean clickLocked = false;
  /**
   * Starts as AppEvents.bus; setViewModel can replace it.
   */
  private MutableLiveData viewModel;
  Handler handler = new Handler(Looper.getMainLooper());
  ImageView videoCorner;
  String sourceType = "";
  ImageView finishImage;
  private PictureLoader.LoadRequest imageLoadRequest; // kept to cancel() a running load
  private boolean tappable = false;
  ImageView colorImage;
  /**
   * Analytics label set by bind; stays null until bind runs, and onCardClick then skips the origin
   * event.
   */
  private String sourceTag = null;

  public PictureViewHolder(View itemView) {
    super(itemView);
    viewModel = AppEvents.bus;

    cardView = (TapShrinkCardView) itemView;
    cornerImage = cardView.findViewById(R.id.corner_iv); // corner image for category
    likeHeart = cardView.findViewById(R.id.like_heart);    // heart
    percentText = cardView.findViewById(R.id.percent_tv);
    newCorner = cardView.findViewById(R.id.new_cornor);
    videoCorner = cardView.findViewById(R.id.video_corner);
    colorImage = cardView.findViewById(R.id.color_pic_imageView);

    coverView = cardView.findViewById(R.id.sp_cover);
    finishImage = cardView.findViewById(R.id.finish_iv);
    cardView.setOnClickListener(this::onCardClick);
    cardView.setOnTouchListener(this::recordTouch);

    cardView.setCardElevation(0);
    cardView.setMaxCardElevation(0);
    cardView.setElevation(ScreenMetrics.getInstance(null).dpToPixelsInt(4));

    // The flag is read once, at construction; bindPicture may later remove the listener.
    if (CBApp.previewOnLongPress) cardView.setOnLongClickListener(this::onCardLongClick);
  }

  private void onCardClick(View view) {
    // Ignore further clicks for half a second
    if (clickLocked) return;
    clickLocked = true;
    cardView.postDelayed(() -> clickLocked = false, 500);

    // The lock is taken even when no picture is bound, so an empty card still blocks clicks for
    // 500 ms.
    if (picture == null) return;

    // The Facebook card is not a coloring page
    if (picture.getFileName().equals("facebook_00")) {
      FacebookLauncher.openPage(cardView.getContext());

    } else {

      // work on a copy of the picture
      CBPicture pictureClone = picture;
      // If cloning fails, the bus gets the bound instance itself instead of a copy.
      try {
        pictureClone = picture.clone();
      } catch (CloneNotSupportedException e) {
        e.printStackTrace();
      }

      AppEvents.pictureOpening = true;
      AppEvents.openingPictureKey = pictureClone.getKey();

      cardView.restoreDelayed();
      viewModel.setValue(new PictureBusBean(pictureClone, cardView, sourceTag, getBindingAdapterPosition()));

      FlurryVersions.hasFeature("DailyPic", "PIC_" + picture.getFileName());
      if (sourceTag != null)
        FlurryVersions.hasFeature("PIC_ORIGIN", sourceTag);

      if (highlighted) {
        AppEvents.reopenFlag = true;
      }
    }
    // Reset only when the click gets past the lock and the null check, on both branches.
    CBApp.collectionTapped = false;
  }

  // remembers where the card was touched
  private boolean recordTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      touchX = event.getX();
      touchY = event.getY();
    }
    // Returning false leaves the event to the click and long-click listeners.
    return false;
  }

  // Long click on card to enter picture preview mode

  private boolean onCardLongClick(View view) {

    cardView.setClickable(false); // no clicks while the preview is posted
    cardView.invalidate();
    AppEvents.tapBus.setValue(buildPickResult(false));
    cardView.setClickable(true);
    return true;
  }

  // loader callback: a true result enables the preview
  private void setTappable(boolean b) {
    // Never clears the flag; loadImage does that before each load.
    if (b) tappable = true;
  }

  void updateSpCover() {
    // These two source types hide the cover whatever the file name holds.
    if (sourceType != null && (sourceType.equals("Oil Painting") || sourceType.equals("Special"))) {
      coverView.setVisibility(View.INVISIBLE);
      return;
    }
    // The PT test comes first, so a name containing both PT and SP keeps the cover's current
    // visibility; from bindPicture that means hidden.
    if (picture.getFileName().contains("PT")) {
      return; // pattern image - do nothing
    } else if (picture.getFileName().contains("SP")) {
      coverView.setVisibility(View.VISIBLE);
    } else {
      coverView.setVisibility(View.INVISIBLE);
    }
  }

  // sets the card size for the gallery, then binds the picture
  public void bind(CBPicture picture, String sourceTag, int version, int pType) {

    if (picture == null) return;

    // Example: "recommend" becomes "recommendation", "similar" stays, and "daily" becomes
    // "main_daily".
    if (sourceTag.equals("recommend")) this.sourceTag = "recommendation";
    else if (sourceTag.equals("similar")) this.sourceTag = "similar";
    else this.sourceTag = "main_" + sourceTag;

    handler.removeMessages(0);

    if (!sourceTag.equals("recommend") && !sourceTag.equals("similar")) { // set size of the view for normal gallery

      // add 10 dp as margin surrounding the card view
      ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
      if (picture.getFileName().contains("wallpaper")) { // 16:9 image
        // Example: gridWidth 300 gives an image height of (int) 533.33 = 533 px, and the item is
        // 533 px plus 10 dp.
        layoutParams.height = (int) ((float) ScreenMetrics.gridWidth * 16 / 9) + ScreenMetrics.getCurrent().dpToPixelsInt(10);
        colorImage.getLayoutParams().height = (int) ((float) ScreenMetrics.gridWidth * 16 / 9);
      } else {
        layoutParams.height = ScreenMetrics.gridWidth + ScreenMetrics.getCurrent().dpToPixelsInt(10);
        colorImage.getLayoutParams().height = ScreenMetrics.gridWidth;
      }
    }
    // bindPicture receives the raw tag, not the mapped label, as its source type.
    bindPicture(picture, sourceTag, version, false);
  }

  // single point for actual bind activity

  public void bindPicture(CBPicture picture, String sourceType, int version, boolean proBind) {

    boolean isProFile;
    this.picture = picture;
    this.sourceType = sourceType;
    isProFile = sourceType.equals("type_mine_pro");

    // False for the "type_mine", "type_mine_pro", "similar" and "recommend" sources, true for all
    // others.
    collectable = !sourceType.equals("type_mine") && !isProFile && !sourceType.equals("similar") && !sourceType.equals("recommend");

    if (picture != null) {

      //  hide all overlays. Unhide selectively as necessary
      hideAllOverlays();

      // A finished picture shows only the finish mark, and only when collectable; no badge is
      // shown.
      if (picture.isFinished()) {
        showFinished();

      } else {

        // A picked, unfinished picture shows its percentage only in the two mine lists; elsewhere
        // it shows no overlay here.
        if (picture.isPicked()) {
          if (sourceType.equals("type_mine") || sourceType.equals("type_mine_pro")) {
            showProgress(); // show the progress dial
          }

        } else {
          // Show "new" corner if needed.
          if (picture.getVersion() > version) {
            // showNewCorner hides all overlays, so it must run before the cover and video corner
            // below or it would clear them.
            if (collectable) showNewCorner();
          }

          if (picture.getFileName().contains("SP")) updateSpCover();

          if (picture.isAd()) showVideoCorner();
          else hideVideoCorner();
        }
        // show category collection icon if needed
        showInfoBadge();
      }

      // Shown last so none of the hiding above clears the heart.
      if (picture.isLiked()) showLikeHeart();

      loadImage(collectable);

      if (longPressDisabled) cardView.setOnLongClickListener(null);
    }
  }

  // Card view visible - for pictures that presently on screen, show pick preview right away
  // returns true if picture toggle mode view is visible
  public boolean reportVisibleTap() {
    if (picture != null) {

      int[] xy = new int[2];
      cardView.getLocationInWindow(xy);

      // Strictly positive values are required, so a card whose window x or y is exactly 0 is
      // treated as not visible.
      if (xy[0] > 0 && xy[1] > 0 && cardView.getHeight() > 0 && cardView.getWidth() > 0) {
        if (tappable) {
          AppEvents.visibleBus.setValue(buildPickResult(true));
          return true;
        }
      }
    }
    return false;
  }

  PictureItem buildPickResult(boolean fullsize) {

    int[] xy = new int[2];
    cardView.getLocationInWindow(xy);
    int x = xy[0];
    int y = xy[1];

    int width = cardView.getWidth();
    int height = cardView.getHeight();

    String name = picture.getFileName();

    PictureItem pickInfo = new PictureItem();

    // Without fullsize the bounds shrink by pressScale, matching the card's pressed size; with
    // width 200 at x 40 the right edge becomes 40 + (int) (200 * pressScale).
    if (fullsize) pickInfo.bounds = new Rect(x, y, x + width, y + height);
    else {
      pickInfo.bounds = new Rect(x, y, (int) (x + width * TapShrinkCardView.pressScale), (int) (y + height * TapShrinkCardView.pressScale));
    }
    // touchX and touchY are relative to the card, so adding its window position gives the touch
    // point in window coordinates.
    pickInfo.offsetX = x + touchX;
    pickInfo.offsetY = y + touchY;

    // The capture below must run while the heart is hidden; it is shown again only for liked
    // pictures.
    likeHeart.setVisibility(View.INVISIBLE); // hide the heart to feed the cardview bitmap copy

    Bitmap bmp = AnimationUtils2.captureView(cardView);
    bmp = AnimationUtils2.roundCorners(bmp, ScreenMetrics.getInstance(null).dpToPixelsInt(12));

    pickInfo.bitmap = bmp;

    if (picture.isLiked()) showLikeHeart(); // unhide the heart

    pickInfo.picture = picture;
    // Callers get the heart view itself, not the captured bitmap.
    pickInfo.imageView = likeHeart;
    return pickInfo;
  }

  void hideAllOverlays() {
    cornerImage.setVisibility(View.INVISIBLE);
    likeHeart.setVisibility(View.INVISIBLE);
    percentText.setVisibility(View.INVISIBLE);
    newCorner.setVisibility(View.INVISIBLE);
    videoCorner.setVisibility(View.INVISIBLE);
    coverView.setVisibility(View.INVISIBLE);
    finishImage.setVisibility(View.INVISIBLE);
  }

  // category collection icon if needed
  public void showInfoBadge() {
    // Both conditions are needed: info1 must be "collect_collection" and info2 must be non-null,
    // since info2 is passed on to the loader.
    if (picture.getInfo2() != null && "collect_collection".equals(picture.getInfo1())) {
      cornerImage.setVisibility(View.VISIBLE);
      PictureLoader.loadCollectionCorner(cornerImage.getContext(), picture.getInfo2(), cornerImage, true);
      return;
    }
  }

  void showFinished() {
    // Clears overlays set earlier in the same bind, then shows the finish mark only when
    // collectable.
    hideAllOverlays();
    if (collectable) finishImage.setVisibility(View.VISIBLE);
  }

  // listView selects the long placeholder for wallpapers
  public void loadImage(boolean listView) {

    // nothing to load before the holder is bound
    if (picture == null || sourceType == null) return;
    String fname = picture.getFileName();

    // cancel the previous load of this holder
    if (imageLoadRequest != null) imageLoadRequest.cancel();

    // set again through the loader callback
    tappable = false;

    // A wallpaper is recognized from the file name or from either spelling of the source type.
    boolean hasBanner = fname.contains("wallpaper") || sourceType.equals("Wallpaper") || sourceType.equals("wallpaper");

    boolean scroller = !hasBanner && picture.isFinished() && fname.contains("wallpaper");

    boolean dsSpreads = fname.contains("DSPV") || fname.contains("DSSPV");
    // DSPV and DSSPV names always request the special load; the wallpaper mode is added only once
    // the picture is finished.
    boolean dsView = picture.isFinished() && dsSpreads;

    // long placeholder for wallpapers in the list view
    Drawable backDrawable =
            (hasBanner && listView) ?
                    ResourcesCompat.getDrawable(CBApp.context.getResources(), R.mipmap.ic_loading_long_2024, null) :
                    ResourcesCompat.getDrawable(CBApp.context.getResources(), R.mipmap.ic_loading_2024, null);

    // The callback is the only path that sets tappable back to true.
    imageLoadRequest = new PictureLoader.LoadRequestBuilder(fname, cardView.getContext())
            .setCropped(hasBanner) // add banner
            .setSpecial(dsSpreads)
            .setWallpaper(dsView)
            .setPlaceholder(backDrawable)
            .setFinished(picture.isFinished())
            .setCallback(this::setTappable)
            .build();

    imageLoadRequest.loadInto(colorImage);
    loading = false;
  }

  void showLikeHeart() {
    likeHeart.setVisibility(View.VISIBLE);
  }

  void showVideoCorner() {
    // Pairs with hideVideoCorner: showing the corner sets the cover's right margin to 0 dp, hiding
    // it sets 5 dp, and both cast the cover's params to LinearLayout.LayoutParams.
    videoCorner.setVisibility(View.VISIBLE);
    ((LinearLayout.LayoutParams) coverView.getLayoutParams()).rightMargin = ScreenMetrics.getCurrent().dpToPixelsInt(0);
  }

  void showNewCorner() {
    hideAllOverlays();
    newCorner.setVisibility(View.VISIBLE);
  }

  void hideVideoCorner() {
    videoCorner.setVisibility(View.GONE);
    ((LinearLayout.LayoutParams) coverView.getLayoutParams()).rightMargin = ScreenMetrics.getCurrent().dpToPixelsInt(5);
  }


  void showProgress() {
    hideAllOverlays();
    float prog = ColoringFacade.getFloat(picture.getFileName());
    // Example: a progress of 0.004 is raised to 0.019, so floor(1.9) shows "1%" instead of "0%".
    if (prog < 0.01) { // show a small minimum if no cell is filled or tiny cells
      prog = 0.019f;
    }
    // Flooring keeps 0.999 at "99%", so "100%" appears only at full progress.
    String percentText2 = String.format("%.0f%%", (Math.floor(prog * 100)));
    percentText.setText(percentText2);
    percentText.setVisibility(View.VISIBLE);
  }

  public void setViewModel(MutableLiveData viewModel) {
    this.viewModel = viewModel;
  }
}
