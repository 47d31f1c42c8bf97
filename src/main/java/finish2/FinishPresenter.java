/*
 * Drives the screen shown after a picture is finished. It binds views inside the activity's root
 * layout and sets up the action buttons from a Builder. It decodes the finished thumbnail on a
 * worker thread, then tints the background from its palette. Loading is reported through
 * ColoringFacade to one of two listeners; each sets imageReady, runs any save that was deferred
 * while loading, and a second later builds the StampView and posts its attach into the replay
 * holder. The activity's onPause, onResume and onStop calls pause, replay or rebuild that stamp.
 * All UI work goes through a main-looper handler, and the activity is held weakly, so most entry
 * points return early once it is gone.
 */
package finish2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.abtest.AbTestConfig;
import app.analytics.Achievements;
import app.analytics.AdsAnalytics;
import app.analytics.CacheUtilsKt;
import app.analytics.ConsumableEvent;
import app.analytics.FlurryVersions;
import app.analytics.PaintInfo;
import app.analytics.PopAdManager;
import app.anim.util.ColorBarDrawable;
import app.anim.util.PicInfoView;
import app.color.ColorUtil;
import app.collection.AchievementManager;
import app.collection.CollectionPrefs;
import app.collection.ReviewPrompt;
import app.common.prefs.ScreenMetrics;
import app.common.prefs.ViewAnimations;
import app.dialog.RemoveWaterDialog;
import app.dialog2.SavePicDialog;
import app.fragments.RecommendUpDownFragment;
import app.painting.FinishCallback;
import app.picture2.PictureResolver;
import app.util3.ColoringFacade;


import com.airbnb.lottie.LottieAnimationView;
import com.doodlemobile.doodle_bi.DoodleBI;
import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.DoodleAds;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.network.responsebean.CollectionConfig;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.activity.CollectCollectionDetailActivity;
import com.telsaren.colorbook.ui.activity.SharePicActivity;
import com.telsaren.colorbook.ui.activity.finish.FinishActivity2022;
import com.telsaren.colorbook.ui.widget.MyUpScrollView;
import com.telsaren.colorbook.utils.business.game.AlbumImageSaver;
import com.telsaren.colorbook.utils.business.game.PictureActions;
import com.telsaren.colorbook.utils.business.game.PictureNavigator;
import com.telsaren.colorbook.utils.business.game.PictureOpener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import androidx.palette.graphics.Palette;

import permission.PermissionCallback;
import permission.PermissionUtil;

import stamp.StampView;

import pair.ButtonPair;

/**
 * Created only through Builder.build(). The constructor looks up fin_root in the activity, so the
 * layout must already be inflated, and init must then be called once before any lifecycle
 * forwarding.
 */
public class FinishPresenter {
    /**
     * Four icon and label slots, filled in order btn4_1 to btn4_4 by bindViews. bindButtons
     * indexes them by the builder's button position, so at most four button ids may be added.
     */
    private List<ButtonPair> actionButtons = new ArrayList();
    private ImageView backgroundView;
    private View backBtn;
    private View congratulationView;
    private CardView replayHolder;
    private PicInfoView infoView;
    private View picInfoBtn;
    private View withRecommendDownBg;
    private View noRecommendDownBg;
    private View downButton;
    private TextView downText;
    private View removeWaterBtn;
    /**
     * Copied from the activity by checkCollection, only for pictures whose info1 is
     * collect_collection; together with collectionId it sends the back button to the collection
     * detail screen.
     */
    public boolean fromCollection;
    private String collectionId;
    private TextView toastText;
    private ImageView staticImageView;
    private MyUpScrollView recommendScroll;
    private View finishCard;
    private ConstraintLayout rootLayout;
    private ColorBarDrawable fadeDrawable;
    /**
     * Thumbnail decoded at half size by loadBitmap. It stays null until that worker finishes, or
     * if decoding fails; createStampView and generatePalette both require it.
     */
    private Bitmap bitmap;
    private Builder builder;
    /**
     * True unless the activity was opened from a collection; only then does loadBitmap also start
     * ColoringFacade.createSequence with a SequenceCallback.
     */
    private boolean needsDownload;
    private String picId;
    private int picType;
    /**
     * Requires both the builder flag and the per-picture preference "hasWaterStamp" + picId
     * (default true). A rewarded ad clears it and persists false; wallpaper ids clear it in memory
     * only, in prepareShare.
     */
    private boolean hasWaterStamp;
    /**
     * Set by either load listener. It gates saving, stamp creation and the deferred work in
     * onResume.
     */
    private boolean imageReady;
    /**
     * Set the first time pauseStamp runs without a launched game. After that, fadeInStamp pauses
     * the stamp instead of playing it.
     */
    private boolean stampShown;
    private boolean seenAd;
    private boolean gameLaunched;
    private boolean showIntroAnim;
    /**
     * Inverse of the FIRST intent extra. It shortens the background fade (1000 to 500 ms) and the
     * enter delays (300 to 100 ms).
     */
    private boolean notFirstVisit;
    /**
     * Set together with pendingRunnable by onSaveClick when the image is not ready yet;
     * runPendingAction consumes both once.
     */
    boolean pendingAction;
    Runnable pendingRunnable;
    /**
     * Set when the Lottie intro ends. It lets a non-forced refresh through the intro-animation
     * check in scheduleRefresh.
     */
    private boolean pendingRefresh;
    private boolean fadedOut;
    private SharedPreferences prefs;
    private boolean recommendLoaded;
    /**
     * Set by onStop when the recommend list had not loaded yet; onResume clears it and loads the
     * list.
     */
    private boolean pendingRecommend;
    private RecommendUpDownFragment recommendFragment;
    /**
     * Main-looper handler for all delayed UI steps. onPause and onStop call removeMessages(0) on
     * it.
     */
    private Handler handler;
    private boolean viewExpanded;
    boolean continuing;
    /**
     * Set while an auto-share launch is scheduled. It makes back and continue taps return early
     * until onResume clears it.
     */
    private boolean exiting;
    /**
     * Set while the auto-share screen is pending. It blocks scheduleRefresh and attachStamp until
     * onResume clears it and forces a refresh.
     */
    private boolean awaitingShareReturn;
    /**
     * Debounce for share taps. It is set at each share and cleared 5 seconds later by
     * clearSharing.
     */
    boolean sharing;
    /**
     * Makes AchievementManager.onShare run at most once per presenter, however many times sharing
     * happens.
     */
    boolean shareInitialized;
    long shareTime;
    /**
     * Show or hide animator for the oil info panel. It is cancelled before each new toggle so two
     * animators never drive the panel at once.
     */
    ValueAnimator fadeAnimator;
    private WeakReference<FinishActivity2022> activityRef;
    /**
     * Built lazily by createStampView, at most once per presenter, and added to replayHolder by
     * attachStamp.
     */
    public StampView stampView;

    /**
     * Result handler for the storage permission request made in onSaveClick.
     */
    class SavePermissionCallback implements PermissionCallback {
        SavePermissionCallback() {
        }

        @Override
        public void onDenied() {
            // onSaveClick treats a non-null tag as a save in progress, so the tag is cleared here
            // to allow the next tap.
            FinishPresenter.this.toastText.setTag(null);
            FinishPresenter.this.toastText.setText(FinishPresenter.this.rootLayout.getContext().getString(R.string.nosave));
            ViewAnimations.fadeInAndOut(FinishPresenter.this.toastText, 1000L);
        }

        @Override
        public void onGranted() {
            FinishPresenter.this.saveOrWatch();
        }
    }

    /**
     * Listener passed to createSequence when needsDownload is true. It does the same as
     * LoadCompleteListener: the flag and runPendingAction keep a deferred save from running twice,
     * and createStampView's null check keeps a second stamp from being built if both report.
     */
    class SequenceCallback implements FinishCallback {
        SequenceCallback() {
        }

        @Override
        public void onFinished() {
            ColoringFacade.clearCallback();
            FinishPresenter.this.imageReady = true;
            // The deferred save runs on the next loop pass. The stamp is built a second later, and
            // refresh then posts attachStamp.
            FinishPresenter.this.handler.post(() -> SequenceCallback.this.runPending());
            FinishPresenter.this.handler.postDelayed(() -> SequenceCallback.this.prepareStamp(), 1000L);
        }

        @Override
        public void onError(Throwable th) {
        }

        @Override
        public void onProgress(float f) {
        }

        private void runPending() {
            FinishPresenter.this.runPendingAction();
        }

        private void prepareStamp() {
            FinishPresenter.this.createStampView();
            FinishPresenter.this.refresh();
        }
    }

    /**
     * Registered on every load by loadBitmap, whether or not a sequence was also started.
     */
    class LoadCompleteListener extends ColoringFacade.ProgressListenerAdapter {
        LoadCompleteListener() {
        }

        @Override
        public void onComplete() {
            ColoringFacade.clearCallback();
            FinishPresenter.this.imageReady = true;
            FinishPresenter.this.handler.post(() -> LoadCompleteListener.this.runPending());
            FinishPresenter.this.handler.postDelayed(() -> LoadCompleteListener.this.prepareStamp(), 1000L);
        }

        private void runPending() {
            FinishPresenter.this.runPendingAction();
        }

        private void prepareStamp() {
            FinishPresenter.this.createStampView();
            FinishPresenter.this.refresh();
        }
    }

    /**
     * Collects button, visibility and feature options for one finish screen. It holds the activity
     * weakly, so build must be called while the activity is still alive.
     */
    public static class Builder {
        /**
         * Slot order of the action buttons. bindButtons maps 0 to save, 1 to delete, 2 to restart,
         * 3 to share and 4 to replay; any other value leaves that slot as laid out, with no
         * listener.
         */
        List buttonIds = new ArrayList();
        /**
         * Down-button action: 0 shows continue and goes back, 1 shares, 2 continues into the game.
         * Any other value leaves the button unbound.
         */
        int nextAction;
        boolean backVisible;
        /**
         * Read only by updateButtons, where it controls the congratulation view.
         */
        boolean removeWaterVisible;
        boolean recommendEnabled;
        private boolean waterStampEnabled;
        WeakReference activityRef;

        public Builder(FinishActivity2022 finishActivity) {
            this.activityRef = new WeakReference(finishActivity);
        }

        /**
         * Static accessor for the private flag, used by the presenter constructor.
         */
        static boolean hasWaterStamp(Builder builder) {
            return builder.waterStampEnabled;
        }

        public Builder setNextAction(int action) {
            this.nextAction = action;
            return this;
        }

        public Builder addButton(int i) {
            buttonIds.add(Integer.valueOf(i));
            return this;
        }

        public Builder setBackVisible(boolean z) {
            backVisible = z;
            return this;
        }

        public Builder setRemoveWaterVisible(boolean z) {
            removeWaterVisible = z;
            return this;
        }

        public Builder setRecommendEnabled(boolean z) {
            recommendEnabled = z;
            return this;
        }

        public Builder setWaterStampEnabled(boolean z) {
            waterStampEnabled = z;
            return this;
        }

        public FinishPresenter build() {
            return new FinishPresenter(this);
        }
    }

    /**
     * Posted 1.5 seconds after the save dialog opens when the image is already ready, so the
     * dialog stays up briefly while saving starts.
     */
    private void dismissDialogAndSave(DialogFragment dialogFragment) {
        this.saveOrWatch();
        dialogFragment.dismiss();
    }

    /**
     * Each ad event consumed from this source is checked by removeWaterStampAd.
     */
    public void bindAdListener(ConsumableEvent consumableEvent) {
        consumableEvent.consumeWith(adsType -> this.removeWaterStampAd((AdsType) adsType));
    }

    /**
     * Acts only when watchedWater is TRUE. showRemoveWaterAd sets it to TRUE just before playing
     * the video, so ad events not started from the remove-water flow change nothing.
     */
    private void removeWaterStampAd(AdsType adsType) {
        if (this.activityRef.get() == null) {
            return;
        }
        FinishActivity2022 finishActivity = this.activityRef.get();
        MutableLiveData rewardState = finishActivity.viewModel.getWatchedWater();
        if (rewardState.getValue() != null && (Boolean) rewardState.getValue()) {
            // Reset first so a later ad event cannot clear the stamp a second time. The preference
            // write keeps the stamp off when this picture's finish screen opens again.
            rewardState.setValue(Boolean.FALSE);
            FlurryVersions.hasFeature("FINISH", "REMOVE_AD");
            this.hasWaterStamp = false;
            this.prefs.edit().putBoolean("hasWaterStamp" + this.picId, this.hasWaterStamp).apply();
            this.removeWaterBtn.setVisibility(View.INVISIBLE);
            ViewAnimations.fadeOut(this.removeWaterBtn, 800L);
        }
    }

    private void clearSharing() {
        this.sharing = false;
    }

    /**
     * Draws the palette colour on the background view and fades its alpha from 0 to 1.
     */
    private void fadeIn(int i) {
        this.fadeDrawable.setColor(i);
        this.backgroundView.setBackgroundDrawable(this.fadeDrawable);
        this.backgroundView.setAlpha(0.0f);
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.addUpdateListener(valueAnimator -> this.backgroundView.setAlpha((Float) valueAnimator.getAnimatedValue()));
        ofFloat.setDuration(this.notFirstVisit ? 500L : 1000L);
        ofFloat.start();
    }

    /**
     * A missing dominant swatch gives -1, which is opaque white. The colour is converted by
     * ColorUtil and faded in after 700 ms.
     */
    private void applyPaletteColor(Palette paletteExtractor) {
        if (paletteExtractor == null) {
            return;
        }
        int currentColor = paletteExtractor.getDominantColor(-1);
        int bright = ColorUtil.toBackgroundColor(currentColor);
        this.rootLayout.postDelayed(() -> this.fadeIn(bright), 700L);
    }

    /**
     * Runs on the thread started by loadBitmapAsync. An inSampleSize of 2 halves each side, so a
     * 1024x1024 cache file decodes to 512x512, a quarter of the pixels.
     */
    private void loadBitmap() {
        String absolutePath = CacheUtilsKt.getCacheFile(this.picId, "t").getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        this.bitmap = BitmapFactory.decodeFile(absolutePath, options);
        if (this.needsDownload) {
            ColoringFacade.createSequence(this.picId, this.picType, new SequenceCallback());
        }
        ColoringFacade.loadWithCallback(new LoadCompleteListener());
        // View updates must happen on the main thread, so the result is posted. A null bitmap
        // clears the image view and skips the palette.
        this.handler.post(() -> this.showBitmap());
    }

    private void showBitmap() {
        generatePalette();
        this.staticImageView.setImageBitmap(this.bitmap);
    }

    /**
     * Launched 800 ms after the Lottie intro starts when auto-share is eligible. It uses the share
     * slide-in transition.
     */
    private void openShareActivity() {
        FinishActivity2022 finishActivity = this.activityRef.get();
        if (finishActivity == null) {
            return;
        }
        finishActivity.startActivity(new Intent(finishActivity, SharePicActivity.class));
        finishActivity.overridePendingTransition(R.anim.share_pic_slide_in, R.anim.share_pic_stay);
    }

    /**
     * Answer from the legacy remove-water dialog; only a yes shows the rewarded ad.
     */
    private void onRemoveWaterAnswer(boolean z) {
        if (z) {
            showRemoveWaterAd();
        }
    }

    /**
     * Answer from the other remove-water dialog variant, handled the same way.
     */
    private void onRemoveWaterAnswerAlt(boolean z) {
        if (z) {
            showRemoveWaterAd();
        }
    }

    /**
     * Failure path of PictureOpener in saveOrWatch.
     */
    private void showSaveFailedLater() {
        showSaveResult(false);
    }

    private void showRemoveWater() {
        this.removeWaterBtn.setVisibility(View.VISIBLE);
    }

    // Moves and scales the finished card towards the target rect as the recommend list is scrolled up.
    private void applyScrollTransform(Rect rect, float f) {
        if (Build.VERSION.SDK_INT >= 24) {
            // Size ratios of the target rect to the card. Because setupRecommend puts the pivot at
            // (0,0), scaling by these and translating by the left/top offsets moves the card's
            // top-left corner onto the rect. Example: a card 1000 px wide at left 40 and a rect
            // 300 px wide at left 100 give a ratio of 0.3 and an offset of 60; at f = 0.5 the
            // scale is 0.65 and translationX is 30.
            float width = (float) rect.width() / this.finishCard.getWidth();
            float height = rect.height() / (float) this.finishCard.getHeight();
            float left = rect.left - this.finishCard.getLeft();
            float top = rect.top - this.finishCard.getTop();
            float f2 = this.finishCard.getWidth() - ScreenMetrics.getCurrent().dpToPixelsInt(6);
            // Scale for the replay holder: (rect width minus 2 dp) over rect width, divided by
            // (card width minus 6 dp) over card width. It is blended by f like the card scale.
            float width2 = ((rect.width() - ScreenMetrics.getCurrent().dpToPixelsInt(2)) / (rect.width() * 1.0f)) / (f2 / (this.finishCard.getWidth() * 1.0f));
            // The card is lifted above the scrolling list once, so it draws on top while it
            // shrinks, and the toast is kept above the card.
            if (this.finishCard.getElevation() <= this.recommendScroll.getElevation()) {
                this.finishCard.setElevation(this.recommendScroll.getElevation() + 1.0f);
                this.toastText.setElevation(this.finishCard.getElevation() + 1.0f);
            }
            this.finishCard.setTranslationX(f * left);
            this.finishCard.setTranslationY(top * f);
            // The 0.05 floor keeps the scale from reaching zero or going negative for small rects.
            float max = Math.max(0.05f, 1.0f + ((width - 1.0f) * f));
            float max2 = Math.max(0.05f, 1.0f + ((width2 - 1.0f) * f));
            this.finishCard.setScaleX(max);
            this.finishCard.setScaleY(max);
            this.replayHolder.setScaleX(max2);
            this.replayHolder.setScaleY(max2);
            // Visible buttons fade five times faster than the card moves, so they are fully
            // transparent from f = 0.2.
            for (ButtonPair buttonPair : this.actionButtons) {
                if (((AppCompatImageView) buttonPair.icon).getVisibility() == View.VISIBLE) {
                    ((AppCompatImageView) buttonPair.icon).setAlpha(Math.max(0.0f, 1.0f - (5.0f * f)));
                    ((TextView) buttonPair.label).setAlpha(Math.max(0.0f, 1.0f - (5.0f * f)));
                }
            }
        }
        // Below API 24 only this flag and the fragment's slide animation follow the scroll.
        if (f == 0.0f) {
            this.fadedOut = true;
        } else {
            this.fadedOut = false;
        }
        // This listener is bound only from setupRecommend, which assigns recommendFragment first.
        this.recommendFragment.updateSlideAnimation(f);
    }

    /**
     * Each new rect from the view model replaces the previous scroll listener; a null rect keeps
     * the old one.
     */
    private void bindScrollListener(Rect rect) {
        if (rect == null) {
            return;
        }
        this.recommendScroll.setScrollListener(f -> this.applyScrollTransform(rect, f));
    }

    /**
     * A true value resets the scroll and is set back to false, so each request is handled once.
     */
    private void onRecommendVisible(FinishActivity2022 finishActivity, Boolean bool) {
        if (bool != null && bool) {
            this.recommendScroll.resetScroll();
            finishActivity.viewModel.setVisible(false);
        }
    }

    /**
     * Full-width overlay at a 720:1560 aspect, drawn above the card. When it ends, it lets the
     * stamp attach through the pendingRefresh flag.
     */
    private void playLottieAnimation() {
        LottieAnimationView lottieAnimationView = new LottieAnimationView(this.rootLayout.getContext());
        lottieAnimationView.setAnimation("full_color2.json");
        lottieAnimationView.setRepeatCount(0);
        lottieAnimationView.playAnimation();
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
        layoutParams.topToTop = R.id.fin_root;
        layoutParams.startToStart = R.id.fin_root;
        layoutParams.endToEnd = R.id.fin_root;
        layoutParams.dimensionRatio = "720:1560";
        layoutParams.matchConstraintPercentWidth = 1.0f;
        lottieAnimationView.setLayoutParams(layoutParams);
        this.rootLayout.addView(lottieAnimationView);
        lottieAnimationView.setElevation(this.finishCard.getElevation() + 1.0f);
        // Auto-share opens 800 ms after the animation starts and blocks stamp attachment until the
        // activity resumes.
        if (isLottieEligible()) {
            scheduleShareReturn();
        }
        lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                FinishPresenter.this.pendingRefresh = true;
                FinishPresenter.this.refresh();
            }
        });
    }

    /**
     * Both flags are set before the posted launch, so taps in the 800 ms gap cannot exit or
     * continue.
     */
    private void scheduleShareReturn() {
        this.awaitingShareReturn = true;
        this.exiting = true;
        this.handler.postDelayed(() -> this.openShareActivity(), 800L);
    }

    /**
     * Every other setup step reads these fields, so init calls this first. The add order defines
     * slot indices 0 to 3.
     */
    private void bindViews() {
        this.finishCard = this.rootLayout.findViewById(R.id.finish_card);
        this.staticImageView = (ImageView) this.rootLayout.findViewById(R.id.finished_iv_static);
        this.replayHolder = (CardView) this.rootLayout.findViewById(R.id.replay_holder);
        this.downButton = this.rootLayout.findViewById(R.id.finish_down_btn);
        this.downText = (TextView) this.rootLayout.findViewById(R.id.finish_down_text);
        this.toastText = (TextView) this.rootLayout.findViewById(R.id.my_toast_tv);
        this.recommendScroll = (MyUpScrollView) this.rootLayout.findViewById(R.id.recommend_container_scroll);
        this.withRecommendDownBg = this.rootLayout.findViewById(R.id.with_recommend_down_btn_bg);
        this.noRecommendDownBg = this.rootLayout.findViewById(R.id.no_recommend_down_btn_bg);
        this.removeWaterBtn = this.rootLayout.findViewById(R.id.rm_water_btn);
        this.congratulationView = this.rootLayout.findViewById(R.id.congratulation_view);
        this.backBtn = this.rootLayout.findViewById(R.id.back_btn);
        this.picInfoBtn = this.rootLayout.findViewById(R.id.pic_info_i);
        this.backgroundView = (ImageView) this.rootLayout.findViewById(R.id.fin_background_view);
        this.actionButtons.add(new ButtonPair((AppCompatImageView) this.rootLayout.findViewById(R.id.btn4_1), (TextView) this.rootLayout.findViewById(R.id.btn4_1_text)));
        this.actionButtons.add(new ButtonPair((AppCompatImageView) this.rootLayout.findViewById(R.id.btn4_2), (TextView) this.rootLayout.findViewById(R.id.btn4_2_text)));
        this.actionButtons.add(new ButtonPair((AppCompatImageView) this.rootLayout.findViewById(R.id.btn4_3), (TextView) this.rootLayout.findViewById(R.id.btn4_3_text)));
        this.actionButtons.add(new ButtonPair((AppCompatImageView) this.rootLayout.findViewById(R.id.btn4_4), (TextView) this.rootLayout.findViewById(R.id.btn4_4_text)));
    }

    /**
     * Skipped when no paint info exists. Otherwise the common paint fields are logged with the
     * tapped ui_name.
     */
    private void logInteraction(String str) {
        if (Achievements.paintInfo == null) {
            return;
        }
        HashMap hashMap = new HashMap();
        Achievements.paintInfo.putCommonFields(hashMap);
        hashMap.put("ui_name", str);
        DoodleBI.getInstance().logEvent("finish_interaction", hashMap);
    }

    /**
     * The flag is cleared before saving so the deferred save runs once. The runnable, a dialog
     * dismiss in onSaveClick, is posted so it runs after the save call returns.
     */
    private void runPendingAction() {
        if (this.pendingAction) {
            this.pendingAction = false;
            saveOrWatch();
            Runnable runnable = this.pendingRunnable;
            if (runnable != null) {
                this.handler.post(runnable);
            }
            this.pendingRunnable = null;
        }
    }

    /**
     * The info panel is only built for ids containing oil or Oil; other pictures hide the info
     * button.
     */
    private void setupOilInfo() {
        if (this.activityRef.get() == null) {
            return;
        }
        if (!this.picId.contains("oil") && !this.picId.contains("Oil")) {
            this.picInfoBtn.setVisibility(View.INVISIBLE);
            return;
        }
        FinishActivity2022 finishActivity = this.activityRef.get();
        this.infoView = new PicInfoView(finishActivity);
        ScreenMetrics current = ScreenMetrics.getCurrent();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(current.dpToPixelsInt(262), -2);
        // Bottom-left; the panel is 262 dp wide with wrapped height.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        layoutParams.bottomMargin = current.dpToPixelsInt(34);
        this.replayHolder.addView(this.infoView, layoutParams);
        // The repository read runs on the io scheduler, and the panel text is set back on the main
        // thread.
        Observable.just(this.picId).map(str -> this.fetchPicture(str)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cBPicture -> this.bindPictureInfo(cBPicture));
        // The panel starts collapsed and invisible; toggleOilView expands it from the bottom-left.
        this.infoView.setScaleX(0.0f);
        this.infoView.setScaleY(0.0f);
        this.infoView.setAlpha(0.0f);
        this.infoView.setVisibility(View.INVISIBLE);
        this.picInfoBtn.setOnClickListener(view -> this.toggleOilView(view));
    }

    private void refresh() {
        scheduleRefresh(false);
    }

    private void scheduleRefresh(boolean force) {
        // A non-forced refresh is held back while the intro animation is pending and a stamp view
        // already exists; the Lottie end listener sets pendingRefresh and calls refresh again, and
        // onResume forces it with force = true. Nothing attaches while a share return is awaited.
        if (this.awaitingShareReturn || (!force && this.showIntroAnim && !this.pendingRefresh && this.stampView != null)) {
            return;
        }
        this.handler.post(() -> this.attachStamp());
    }

    /**
     * The legacy flag picks the dialog class; both send a yes answer to showRemoveWaterAd. Opening
     * either dialog records hasSeenDialog.
     */
    private void onRemoveWaterClick(View view) {
        if (this.activityRef.get() == null) {
            return;
        }
        FinishActivity2022 finishActivity = this.activityRef.get();
        DialogFragment cVar = AbTestConfig.getInstance().legacyFlag ? app.dialog2.RemoveWaterDialog.newInstance(bool -> this.onRemoveWaterAnswer(bool)) : RemoveWaterDialog.newInstance(bool -> this.onRemoveWaterAnswerAlt(bool));
        cVar.show(finishActivity.getSupportFragmentManager(), (String) null);
        this.prefs.edit().putBoolean("hasSeenDialog", true).apply();
        logInteraction("remove_water");
    }

    private void loadPictureInfo() {
        // There is no observeOn, so checkCollection runs on the io thread; it only sets fields.
        Observable.just(this.picId).map(str -> CBApp.instance.getRepository().getPicture(str)).subscribeOn(Schedulers.io()).subscribe(cBPicture -> this.checkCollection(cBPicture));
    }

    /**
     * Plain ids save directly. Ids containing DSPV or DSSPV first go through PictureOpener, which
     * calls saveToGallery on success and shows the failure toast otherwise.
     */
    private void saveOrWatch() {
        if (this.activityRef.get() == null) {
            return;
        }
        if (!this.picId.contains("DSPV") && !this.picId.contains("DSSPV")) {
            saveToGallery();
        } else {
            PictureOpener.openPicture(this.picId, (FragmentActivity) this.activityRef.get(), () -> this.saveToGallery(), () -> this.showSaveFailedLater());
        }
    }

    /**
     * From API 29, writing to shared media needs no WRITE_EXTERNAL_STORAGE grant, so the callback
     * fires at once.
     */
    private void requestStoragePermission(PermissionCallback permissionCallback) {
        if (this.activityRef.get() == null) {
            return;
        }
        Activity activity = this.activityRef.get();
        if (Build.VERSION.SDK_INT >= 29) {
            permissionCallback.onGranted();
            return;
        }
        if (PermissionUtil.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
            permissionCallback.onGranted();
            return;
        }
        if (PermissionUtil.shouldShowRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            // The rationale dialog cannot be cancelled, and only its OK button issues the request.
            new AlertDialog.Builder(activity).setMessage(activity.getString(R.string.get_save_perm)).setCancelable(false).setPositiveButton("OK", (dialogInterface, i) -> PermissionUtil.request(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, permissionCallback)).create().show();
        } else {
            PermissionUtil.request(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, permissionCallback);
        }
    }

    /**
     * Example: picId abc saves cache file tb as abc_0.jpg; an id containing DSPV saves cache file
     * f as abc_0.gif with the gif MIME type.
     */
    private void saveToGallery() {
        Activity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }
        DoodleBI.getInstance().logOnlyOnceEvent("Save_Pic", this.picId, null);
        boolean isCollectPic = this.picId.contains("DSPV") || this.picId.contains("DSSPV");
        if (!isCollectPic) {
            // Only non-GIF pictures are re-rendered through prepareShare before the cache file is
            // read.
            prepareShare();
        }
        File file = CacheUtilsKt.getCacheFile(this.picId, isCollectPic ? "f" : "tb");
        try {
            AlbumImageSaver.saveToAlbum(activity, file, this.picId + "_0" + (isCollectPic ? ".gif" : ".jpg"), isCollectPic ? "image/gif" : "image/jpeg");
            showSaveResult(true);
        } catch (IOException | RuntimeException e) {
            showSaveResult(false);
        }
    }

    /**
     * Skips a loaded stamp to its last frame, then restarts the coloring session with the current
     * water-stamp setting. Wallpaper ids always drop the stamp here, without updating the
     * preference.
     */
    private void prepareShare() {
        StampView stampView = this.stampView;
        if (stampView != null && stampView.isLoaded()) {
            this.stampView.skipToEnd();
        }
        if (this.picId.contains("wallpaper")) {
            this.hasWaterStamp = false;
        }
        ColoringFacade.restartSession(this.hasWaterStamp);
    }

    /**
     * The exiting and continuing guards make a double tap launch the game once; continuing is
     * never reset here.
     */
    private void onContinueClick(View view) {
        if (this.exiting || this.continuing) {
            return;
        }
        this.continuing = true;
        PaintInfo paintInfo = Achievements.paintInfo;
        if (paintInfo != null) {
            paintInfo.attribution = "continue";
        }
        // The picture row is read on the io scheduler, and launchGame runs on the main thread.
        Observable.just(this.picId).map(str -> CBApp.instance.getRepository().getPicture(str)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cBPicture -> this.launchGame(cBPicture));
        StampView stampView = this.stampView;
        if (stampView != null) {
            stampView.skipToEnd();
        }
        logInteraction("continue");
    }

    /**
     * Uses the same helper as restart, with the flag false.
     */
    private void onDeleteClick(View view) {
        if (this.activityRef.get() == null) {
            return;
        }
        new LinkedHashMap<>().put("percent", "" + ColoringFacade.getFloat(this.picId));
        FinishActivity2022 finishActivity = this.activityRef.get();
        FlurryVersions.hasFeature("FINISH", "FIN_DELETE");
        PictureActions.confirmRestartOrDelete(this.picId, finishActivity, false, finishActivity);
        logInteraction("delete");
    }

    private void showNoRecommendButtons() {
        this.withRecommendDownBg.setVisibility(View.INVISIBLE);
        this.noRecommendDownBg.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses a fragment already registered under the recommend tag, so it is not added twice. Its
     * picture loads 900 ms later.
     */
    private void setupRecommend() {
        FinishActivity2022 finishActivity = this.activityRef.get();
        FragmentManager supportFragmentManager = finishActivity.getSupportFragmentManager();
        this.recommendFragment = supportFragmentManager.findFragmentByTag("recommend") == null ? new RecommendUpDownFragment() : (RecommendUpDownFragment) supportFragmentManager.findFragmentByTag("recommend");
        this.handler.postDelayed(() -> this.refreshRecommend(), 900L);
        supportFragmentManager.beginTransaction().replace(R.id.recommend_container_scroll, this.recommendFragment, "recommend").commit();
        MutableLiveData recyclerViewState = finishActivity.viewModel.getRecyclerState();
        MyUpScrollView myUpScrollView = this.recommendScroll;
        Objects.requireNonNull(myUpScrollView);
        recyclerViewState.observe(finishActivity, obj -> myUpScrollView.setWithRecyclerView((RecyclerView) obj));
        // applyScrollTransform depends on this top-left pivot to line the card up with the target
        // rect.
        this.finishCard.setPivotX(0.0f);
        this.finishCard.setPivotY(0.0f);
        finishActivity.viewModel.getRectState().observe(finishActivity, rect -> this.bindScrollListener((Rect) rect));
        finishActivity.viewModel.getVisibleState().observe(finishActivity, bool -> this.onRecommendVisible(finishActivity, (Boolean) bool));
        // The legacy flag selects which down-button background is shown and the text colour that
        // goes with it.
        if (!AbTestConfig.getInstance().legacyFlag) {
            this.noRecommendDownBg.setVisibility(View.INVISIBLE);
            this.withRecommendDownBg.setVisibility(View.VISIBLE);
            this.downText.setTextColor(Color.parseColor("#FFFA6E9D"));
        } else {
            this.noRecommendDownBg.setVisibility(View.VISIBLE);
            this.withRecommendDownBg.setVisibility(View.INVISIBLE);
            this.downText.setTextColor(Color.parseColor("#FFFFFF"));
        }
        this.downButton.setElevation(this.recommendScroll.getElevation() + 2.0f);
        this.downButton.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // A corner radius of half the height gives round ends; for example, a 48 px tall
                // button gets a 24 px radius.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getHeight() / 2);
            }
        });
    }

    /**
     * Marks the paint attribution as restart before asking the shared helper, with the flag true.
     */
    private void onRestartClick(View view) {
        if (this.activityRef.get() == null) {
            return;
        }
        new LinkedHashMap<>().put("percent", "" + ColoringFacade.getFloat(this.picId));
        FinishActivity2022 finishActivity = this.activityRef.get();
        FlurryVersions.hasFeature("FINISH", "FIN_RESTART");
        PaintInfo paintInfo = Achievements.paintInfo;
        if (paintInfo != null) {
            paintInfo.attribution = "restart";
        }
        PictureActions.confirmRestartOrDelete(this.picId, finishActivity, true, finishActivity);
        logInteraction("restart");
    }

    /**
     * True only when auto-share is on, this is not a first visit, and the finished count is
     * exactly 4 or 8.
     */
    private boolean isLottieEligible() {
        if (CBApp.autoShareEnabled && notFirstVisit) {
            int deviceTier = ReviewPrompt.getFinishedCount(CBApp.app);
            return deviceTier == 4 || deviceTier == 8;
        }
        return false;
    }

    /**
     * The recommend check runs last, so an enabled recommend list hides the congratulation view
     * whatever removeWaterVisible says.
     */
    private void updateButtons() {
        if (this.builder.removeWaterVisible) {
            this.congratulationView.setVisibility(View.VISIBLE);
        } else {
            this.congratulationView.setVisibility(View.INVISIBLE);
        }
        if (this.builder.backVisible) {
            this.backBtn.setVisibility(View.VISIBLE);
        } else {
            this.backBtn.setVisibility(View.GONE);
        }
        if (this.builder.recommendEnabled) {
            this.congratulationView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing before setupRecommend assigns the fragment. Setting recommendLoaded stops
     * onStop from deferring the load again.
     */
    private void refreshRecommend() {
        if (this.recommendFragment == null) {
            return;
        }
        this.recommendFragment.setPicId(this.picId);
        this.recommendFragment.loadPic();
        this.recommendLoaded = true;
    }

    /**
     * Setting watchedWater to TRUE right after the video starts is what lets removeWaterStampAd
     * act on the next ad event. If no video is ready, a toast is shown instead.
     */
    private void showRemoveWaterAd() {
        if (this.activityRef.get() == null) {
            return;
        }
        FinishActivity2022 finishActivity = this.activityRef.get();
        if (DoodleAds.isVideoAdsReady()) {
            DoodleAds.showVideoAds();
            PopAdManager.getInstance().showVideo("SHOW_VIDEO_2");
            FlurryVersions.hasFeature("GROUP_AD", "SHOW_VIDEO_2");
            FlurryVersions.hasFeature("GROUP_AD_ALL", "SHI_PIN");
            DoodleBI.getInstance().logOnlyOnceEvent("Remove_Water", this.picId, null);
            AdsAnalytics.logRewardedCount();
            finishActivity.viewModel.getWatchedWater().setValue(Boolean.TRUE);
            return;
        }
        this.toastText.setText(R.string.ads_not_ready);
        ViewAnimations.fadeInAndOut(this.toastText, 1000L);
    }

    /**
     * Returns without building anything until the root, the ready flag and the bitmap are all
     * present and no stamp exists. The stamp is built invisible and unattached; attachStamp adds
     * it.
     */
    private void createStampView() {
        if (this.stampView != null) {
            return;
        }
        if (this.rootLayout == null) {
            return;
        }
        if (!this.imageReady) {
            return;
        }
        if (this.bitmap == null) {
            return;
        }
        this.stampView = new StampView(this.rootLayout.getContext());
        this.stampView.setVisibility(View.INVISIBLE);
        this.stampView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.stampView.setup(this.picId, this.picType, this.bitmap);
    }

    /**
     * Skipped once the activity is finishing or destroyed. Clearing the tag ends the in-progress
     * marker set by onSaveClick.
     */
    private void showSaveResult(boolean success) {
        Activity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        this.toastText.setTag(null);
        this.toastText.setText(activity.getString(success ? R.string.save : R.string.nosave));
        ViewAnimations.fadeInAndOut(this.toastText, 1000L);
    }

    /**
     * Staggered entry: the list starts at j, the buttons at j + 50 and the down button at j + 80.
     * For a first visit that is 300, 350 and 380 ms.
     */
    private void startEnterAnimation() {
        long j = this.notFirstVisit ? 100 : 300;
        if (this.showIntroAnim) {
            this.handler.postDelayed(() -> this.playLottieAnimation(), 100L);
            // The congratulation view pops in with an overshoot scale over one second.
            ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
            ofFloat.addUpdateListener(valueAnimator -> {
                float value = (float) valueAnimator.getAnimatedValue();
                this.congratulationView.setScaleX(value);
                this.congratulationView.setScaleY(value);
            });
            ofFloat.setInterpolator(new OvershootInterpolator(2.5f));
            ofFloat.setDuration(1000L);
            ofFloat.start();
        }
        Animation loadEnterAnimation = loadEnterAnimation(j);
        this.recommendScroll.startAnimation(loadEnterAnimation);
        Animation loadEnterAnimation2 = loadEnterAnimation(50 + j);
        Animation loadEnterAnimation3 = loadEnterAnimation(80 + j);
        // One Animation instance drives every button icon and label.
        for (ButtonPair buttonPair : this.actionButtons) {
            ((AppCompatImageView) buttonPair.icon).startAnimation(loadEnterAnimation2);
            ((TextView) buttonPair.label).startAnimation(loadEnterAnimation2);
        }
        this.downButton.startAnimation(loadEnterAnimation3);
    }

    /**
     * The recommend layout uses its own animation resource and a longer 600 ms duration; otherwise
     * 450 ms.
     */
    private Animation loadEnterAnimation(long j) {
        Animation loadAnimation = AnimationUtils.loadAnimation(CBApp.context, this.builder.recommendEnabled ? R.anim.fin_enter_recommend : R.anim.fin_enter);
        loadAnimation.setInterpolator(new OvershootInterpolator(1.0f));
        loadAnimation.setDuration(this.builder.recommendEnabled ? 600L : 450L);
        loadAnimation.setStartOffset(j);
        return loadAnimation;
    }

    /**
     * Decoding and loader setup run off the main thread; loadBitmap posts its view work back.
     */
    private void loadBitmapAsync() {
        new Thread(() -> this.loadBitmap()).start();
    }

    private CBPicture fetchPicture(String str) {
        return CBApp.instance.getRepository().getPicture(this.picId);
    }

    private void bindPictureInfo(CBPicture cBPicture) {
        this.infoView.setInfo(cBPicture.getInfo1(), cBPicture.getInfo2());
    }

    /**
     * Once the value reaches about zero, the panel is made invisible so the collapsed view is not
     * shown.
     */
    private void onOilHide(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        this.infoView.setScaleX(value);
        this.infoView.setScaleY(value);
        this.infoView.setAlpha(value);
        if (value <= 1e-07) {
            this.infoView.setVisibility(View.INVISIBLE);
        }
    }

    private void onOilShow(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        this.infoView.setScaleX(value);
        this.infoView.setScaleY(value);
        this.infoView.setAlpha(value);
    }

    /**
     * Pivot at 10% of the width and at the bottom edge. Each animation starts from the current
     * scale, so tapping at scale 0.4 while expanding collapses from 0.4 to 0.
     */
    private void toggleOilView(View view) {
        if (this.infoView != null) {
            this.infoView.setPivotX(this.infoView.getMeasuredWidth() * 0.1f);
            this.infoView.setPivotY(this.infoView.getMeasuredHeight());
            ValueAnimator valueAnimator = this.fadeAnimator;
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            if (this.viewExpanded) {
                this.viewExpanded = false;
                this.fadeAnimator = ValueAnimator.ofFloat(this.infoView.getScaleX(), 0.0f);
                this.fadeAnimator.addUpdateListener(valueAnimator2 -> this.onOilHide(valueAnimator2));
            } else {
                this.viewExpanded = true;
                this.infoView.setVisibility(View.VISIBLE);
                this.fadeAnimator = ValueAnimator.ofFloat(this.infoView.getScaleX(), 1.0f);
                this.fadeAnimator.addUpdateListener(valueAnimator2 -> this.onOilShow(valueAnimator2));
            }
            this.fadeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            this.fadeAnimator.setDuration(300L);
            this.fadeAnimator.start();
        }
    }

    private void showStampView() {
        this.stampView.setVisibility(View.VISIBLE);
        this.staticImageView.setVisibility(View.INVISIBLE);
    }

    /**
     * Until pauseStamp first runs, an attached stamp plays and replaces the static image 200 ms
     * later. After that it is only paused, and nothing happens once a game has launched.
     */
    private void fadeInStamp() {
        if (!this.stampShown || this.gameLaunched) {
            if (this.gameLaunched) {
                return;
            }
            this.stampView.play();
            this.handler.postDelayed(() -> this.showStampView(), 200L);
            return;
        }
        this.stampView.pause();
    }

    /**
     * The parent check means the stamp is attached once, however many refreshes are posted. Index
     * 1 places it just above the first child of the replay holder.
     */
    private void attachStamp() {
        if (this.awaitingShareReturn || this.stampView == null) {
            return;
        }
        ViewParent parent = this.stampView.getParent();
        if (parent != null) {
            return;
        }
        this.replayHolder.addView(this.stampView, 1);
        this.handler.postDelayed(() -> this.fadeInStamp(), 500L);
    }

    /**
     * Only collect_collection pictures are considered, and not when the finish source is 1 or
     * collections are skipped. info2 holds the collection key used by onBackClick.
     */
    private void checkCollection(CBPicture cBPicture) {
        if (!"collect_collection".equals(cBPicture.getInfo1())) {
            return;
        }
        if (Achievements.getFinishSource() == 1 || Achievements.isSkipCollection()) {
            return;
        }
        if (this.activityRef.get() != null) {
            this.fromCollection = this.activityRef.get().fromCollection;
        }
        this.collectionId = cBPicture.getInfo2();
    }

    private void finishActivity() {
        this.activityRef.get().finish();
    }

    /**
     * gameLaunched makes pauseStamp stop the stamp. The activity finishes a second later so the
     * loading transition from the card can start first.
     */
    private void launchGame(CBPicture cBPicture) {
        if (this.activityRef.get() == null) {
            return;
        }
        this.gameLaunched = true;
        PictureNavigator.startLoading(cBPicture.getFileName(), false, this.activityRef.get(), cBPicture.getPicGameType(), this.finishCard);
        this.finishCard.postDelayed(() -> this.finishActivity(), 1000L);
    }

    public void onPause() {
        // A stamp still waiting on the handler is built now, so pauseStamp pauses it instead of
        // destroying the loaded picture.
        createStampView();
        pauseStamp();
        this.handler.removeMessages(0);
    }

    public void onResume() {
        // Returning from the auto-share screen clears the exit flags and forces a refresh past the
        // intro-animation check; the stamp is built below before the posted attach runs.
        if (this.awaitingShareReturn) {
            this.awaitingShareReturn = false;
            this.exiting = false;
            scheduleRefresh(true);
        } else if (this.stampView != null) {
            this.stampView.play();
        }
        // Work posted after the image became ready may have been dropped by onPause or onStop.
        if (this.imageReady) {
            runPendingAction();
            createStampView();
            refresh();
        }
        if (this.pendingRecommend) {
            this.pendingRecommend = false;
            refreshRecommend();
        }
        CacheUtilsKt.logDebug("get mLock after 1 after req wan le");
    }

    /**
     * A recommend list that has not loaded yet is deferred to onResume.
     */
    public void onStop() {
        if (!this.recommendLoaded) {
            this.pendingRecommend = true;
        }
        this.handler.removeMessages(0);
        if (this.stampView != null) {
            this.stampView.stop();
        }
    }

    /**
     * A collection picture whose collection still exists returns to its detail screen with a card
     * transition named main_iv.
     */
    protected void onBackClick(View view) {
        if (this.exiting) {
            return;
        }
        FinishActivity2022 finishActivity = (FinishActivity2022) this.activityRef.get();
        if (finishActivity == null) {
            return;
        }
        if (this.fromCollection && this.collectionId != null && CollectionPrefs.getInstance().getStore().isCollectionExist(this.collectionId)) {
            CollectionConfig collection = CollectionPrefs.getInstance().getStore().getCollectionByKey(this.collectionId);
            ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(finishActivity, this.finishCard, "main_iv");
            Intent clickableMode = new Intent(finishActivity, CollectCollectionDetailActivity.class);
            clickableMode.putExtra("collection", collection);
            clickableMode.putExtra("seenAD", this.seenAd);
            // Window bounds of the card for the next screen. Example: a card 1000 px wide at
            // window x 40 gives iv_left 40 and iv_right 1040.
            int[] insets = new int[2];
            this.finishCard.getLocationInWindow(insets);
            clickableMode.putExtra("iv_left", insets[0]);
            clickableMode.putExtra("iv_right", insets[0] + this.finishCard.getRight() - this.finishCard.getLeft());
            clickableMode.putExtra("iv_top", insets[1]);
            clickableMode.putExtra("iv_bottom", insets[1] + this.finishCard.getBottom() - this.finishCard.getTop());
            ContextCompat.startActivity(finishActivity, clickableMode, activityOptions.toBundle());
            this.finishCard.postDelayed(() -> finishActivity.finish(), 1000L);
            return;
        }
        // With a stamp present, back goes through the activity's back handling; otherwise the
        // activity just finishes.
        if (this.stampView != null) {
            finishActivity.onBackPressed();
        } else {
            finishActivity.finish();
        }
    }

    /**
     * Binds builder slot i to actionButtons slot i, hides the unused slots, then wires the down
     * button, the remove-water button and back.
     */
    protected void bindButtons() {
        boolean legacy = AbTestConfig.getInstance().legacyFlag;
        int i = 0;
        while (i < this.builder.buttonIds.size()) {
            int intValue = (Integer) this.builder.buttonIds.get(i);
            AppCompatImageView appCompatImageView = (AppCompatImageView) ((ButtonPair) this.actionButtons.get(i)).icon;
            TextView textView = (TextView) ((ButtonPair) this.actionButtons.get(i)).label;
            if (intValue == 0) {
                appCompatImageView.setImageResource(legacy ? R.mipmap.ic_save_2024 : R.drawable.btn_down_fin_3);
                textView.setText(R.string.str_save);
                appCompatImageView.setOnClickListener(this::onSaveClick);
            } else if (intValue == 1) {
                appCompatImageView.setImageResource(legacy ? R.mipmap.ic_delete_2024 : R.drawable.btn_delete_3);
                textView.setText(R.string.str_delete);
                appCompatImageView.setOnClickListener(view -> this.onDeleteClick(view));
            } else if (intValue == 2) {
                appCompatImageView.setImageResource(legacy ? R.mipmap.ic_restart_2024 : R.drawable.btn_start_fin_3);
                textView.setText(R.string.str_restart);
                appCompatImageView.setOnClickListener(view -> this.onRestartClick(view));
            } else if (intValue == 3) {
                appCompatImageView.setImageResource(legacy ? R.mipmap.ic_fin_share_2024 : R.drawable.btn_share_v);
                textView.setText(R.string.str_share);
                appCompatImageView.setOnClickListener(view -> this.onShareClick(view));
            } else if (intValue == 4) {
                appCompatImageView.setImageResource(legacy ? R.mipmap.ic_replay_2024 : R.drawable.btn_share_fin_3);
                textView.setText(R.string.str_play);
                appCompatImageView.setOnClickListener(view -> this.onReplayClick(view));
            }
            i++;
        }
        for (int i2 = this.builder.buttonIds.size(); i2 < this.actionButtons.size(); i2++) {
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ((ButtonPair) this.actionButtons.get(i2)).icon;
            TextView textView2 = (TextView) ((ButtonPair) this.actionButtons.get(i2)).label;
            appCompatImageView2.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);
        }
        int nextAction = this.builder.nextAction;
        if (nextAction == 0) {
            this.downText.setText(R.string.str_continue);
            this.downButton.setOnClickListener(this::onBackClick);
        } else if (nextAction == 1) {
            this.downText.setText(R.string.str_share);
            this.downButton.setOnClickListener(view -> this.onShareClick(view));
        } else if (nextAction == 2) {
            this.downText.setText(R.string.str_continue);
            this.downButton.setOnClickListener(view -> this.onContinueClick(view));
        }
        // The remove-water button appears after one second and is raised above the card.
        if (this.hasWaterStamp) {
            this.removeWaterBtn.postDelayed(() -> this.showRemoveWater(), 1000L);
            this.removeWaterBtn.setOnClickListener(view -> this.onRemoveWaterClick(view));
            this.removeWaterBtn.setElevation(this.finishCard.getElevation() + 1.0f);
        } else {
            this.removeWaterBtn.setVisibility(View.INVISIBLE);
        }
        this.backBtn.setOnClickListener(this::onBackClick);
    }

    protected void onReplayClick(View view) {
        StampView stampView = this.stampView;
        if (stampView != null) {
            stampView.play();
        }
        logInteraction("replay");
    }

    protected void onSaveClick(View view) {
        // With the legacy flag on API 29 and above, a save dialog is shown and the save is either
        // deferred until the image is ready or started 1.5 seconds later. Otherwise saving goes
        // through the permission check.
        if (AbTestConfig.getInstance().legacyFlag && Build.VERSION.SDK_INT >= 29) {
            DialogFragment newInstance = SavePicDialog.newInstance();
            newInstance.show(this.activityRef.get().getSupportFragmentManager(), "save");
            if (!this.imageReady) {
                // Saving waits until the image is ready; the dialog is closed afterwards.
                this.pendingAction = true;
                this.pendingRunnable = () -> newInstance.dismiss();
            } else {
                view.postDelayed(() -> this.dismissDialogAndSave(newInstance), 1500L);
            }
        } else {
            if (!this.imageReady) {
                this.toastText.setText(this.rootLayout.getContext().getString(R.string.nosave));
                ViewAnimations.fadeInAndOut(this.toastText, 1000L);
                return;
            }
            FlurryVersions.hasFeature("FINISH", "SAVE_IMG");
            FlurryVersions.hasFeature("SAVEPIC", this.picId);
            // The tag marks a save in progress; a second tap returns here until showSaveResult or
            // a denial clears it.
            if (this.toastText.getTag() != null) {
                return;
            }
            // The tag is set before the permission request, so taps while the request dialog is
            // open are ignored.
            this.toastText.setTag("dirty");
            requestStoragePermission(new SavePermissionCallback());
        }
        FirebaseCrashlytics.getInstance().log("save pic");
        logInteraction("save");
    }

    /**
     * Needs a loaded stamp; further taps are ignored for 5 seconds after each share.
     */
    protected void onShareClick(View view) {
        if (this.activityRef.get() == null) {
            return;
        }
        Activity activity = this.activityRef.get();
        if (this.stampView == null || !this.stampView.isLoaded() || this.sharing) {
            return;
        }
        this.sharing = true;
        FlurryVersions.hasFeature("SHAREPIC", this.picId);
        FlurryVersions.hasFeature("FINISH", "SHARE_PIC_");
        this.shareTime = System.currentTimeMillis();
        boolean isCollectPic = this.picId.contains("DSPV") || this.picId.contains("DSSPV");
        String str = isCollectPic ? "image/gif" : "image/jpeg";
        if (!this.shareInitialized) {
            AchievementManager.getInstance().onShare();
            this.shareInitialized = true;
        }
        prepareShare();
        String absolutePath = CacheUtilsKt.getCacheFile(this.picId, isCollectPic ? "f" : "tb").getAbsolutePath();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType(str);
        File file = new File(absolutePath);
        if (!file.exists()) {
            // A missing cache file gets one more render attempt before sharing.
            prepareShare();
        }
        try {
            // FileProvider throws IllegalArgumentException for a file outside its configured
            // paths, which ends in the share_fail toast.
            intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(activity, "com.telsaren.shareFile", file));
            DoodleBI.getInstance().logOnlyOnceEvent("Share_Pic", this.picId, null);
            activity.startActivity(Intent.createChooser(intent, "Share to"));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.share_fail), Toast.LENGTH_SHORT).show();
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> this.clearSharing(), 5000L);
        logInteraction("share");
    }

    /**
     * Runs once per launch of the game or once before the first stamp show. With no stamp yet, the
     * resolver instance is destroyed instead.
     */
    public void pauseStamp() {
        if (this.gameLaunched) {
            if (this.stampView != null) {
                this.stampView.stop();
            }
        } else if (!this.stampShown) {
            if (this.stampView != null) {
                this.stampView.pause();
            } else if (PictureResolver.instance != null) {
                PictureResolver.instance.destroy();
            }
            this.stampShown = true;
        }
    }

    /**
     * Palette generation is asynchronous; a null, recycled or zero-width bitmap skips it.
     */
    public void generatePalette() {
        if (this.bitmap != null && !this.bitmap.isRecycled() && this.bitmap.getWidth() * this.bitmap.getWidth() != 0) {
            Palette.from(this.bitmap).generate(paletteExtractor -> this.applyPaletteColor(paletteExtractor));
        }
    }

    /**
     * bindViews must run first. The bitmap load starts before the buttons are bound, so
     * onSaveClick can be tapped before imageReady is set.
     */
    public void init() {
        bindViews();
        updateButtons();
        loadBitmapAsync();
        bindButtons();
        loadPictureInfo();
        if (this.builder.recommendEnabled) {
            setupRecommend();
        } else {
            showNoRecommendButtons();
        }
        setupOilInfo();
        startEnterAnimation();
    }

    public boolean isExiting() {
        return this.exiting;
    }

    /**
     * Reads the pic, pic_type (default 3) and FIRST extras from the launching intent, and the
     * per-picture water-stamp flag from FIN_SP_KEY preferences.
     */
    private FinishPresenter(Builder builder) {
        this.fadeDrawable = new ColorBarDrawable();
        this.bitmap = null;
        this.needsDownload = true;
        this.hasWaterStamp = true;
        this.imageReady = false;
        this.stampShown = false;
        this.seenAd = false;
        this.gameLaunched = false;
        this.showIntroAnim = false;
        this.notFirstVisit = false;
        this.pendingRefresh = false;
        this.fadedOut = false;
        this.recommendLoaded = false;
        this.pendingRecommend = false;
        this.handler = new Handler(Looper.getMainLooper());
        this.viewExpanded = false;
        this.continuing = false;
        this.exiting = false;
        this.awaitingShareReturn = false;
        this.sharing = false;
        this.shareInitialized = false;
        this.shareTime = Long.MAX_VALUE;
        this.fromCollection = false;
        this.collectionId = null;
        this.builder = builder;
        FinishActivity2022 finishActivity = (FinishActivity2022) builder.activityRef.get();
        this.prefs = CBApp.instance.getSharedPreferences("FIN_SP_KEY", 0);
        Intent originalIntent = finishActivity.getIntent();
        this.activityRef = new WeakReference(finishActivity);
        this.rootLayout = (ConstraintLayout) finishActivity.findViewById(R.id.fin_root);
        this.needsDownload = !finishActivity.fromCollection;
        this.picId = originalIntent.getStringExtra("pic");
        this.picType = originalIntent.getIntExtra("pic_type", 3);
        // The intro animation needs a non-first visit and the CacheUtilsKt.isFeatureA check.
        this.showIntroAnim = !originalIntent.getBooleanExtra("FIRST", false) && CacheUtilsKt.isFeatureA();
        this.notFirstVisit = !originalIntent.getBooleanExtra("FIRST", false);
        this.hasWaterStamp = Builder.hasWaterStamp(builder) && this.prefs.getBoolean("hasWaterStamp" + this.picId, true);
    }
}
