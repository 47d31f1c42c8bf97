/*
 * Runs the screen shown after a picture is finished. It loads the finished image, either from a
 * cache file or over the network, and wires the save, share, replay, restart, delete, continue,
 * back and watermark-removal actions. A Builder supplies the button layout, the primary action and
 * the flags; after construction, setup() must run, and it binds views first because every later
 * step reads those fields. loadFinishImage opens PaintCore with this object as its FinishCallback,
 * and onFinished captures PaintCore.INSTANCE, runs any save that was waiting, and later creates
 * and attaches a DrawView for the fill replay. All delayed steps go through one main-looper
 * Handler, gated by shared flags such as transitioning, finishing, continuing, adRequested and
 * adShowing.
 */
package finish;

import app.painting.PaintCore;
import app.painting.FinishCallback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.fragments.RecommendUpDownFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.elremex.colorbook.drawing2025.view.DrawView;
import com.doodlemobile.doodle_bi.DoodleBI;
import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.DoodleAds;
import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.network.responsebean.CollectionConfig;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.activity.CollectCollectionDetailActivity;
import com.telsaren.colorbook.ui.activity.SharePicActivity;
import com.telsaren.colorbook.ui.activity.finish2025.FinishActivity2025;
import com.telsaren.colorbook.ui.widget.MyUpScrollView;
import com.telsaren.colorbook.utils.business.game.AlbumImageSaver;
import com.telsaren.colorbook.utils.business.game.PictureActions;
import com.telsaren.colorbook.utils.business.game.PictureNavigator;
import com.telsaren.colorbook.utils.business.game.PictureOpener;

import app.anim.util.ColorBarDrawable;
import app.anim.util.PicInfoView;

import pair.ButtonPair;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.request.RequestListener;

import app.analytics.CacheUtilsKt;
import app.analytics.Achievements;
import app.analytics.AdsAnalytics;
import app.analytics.ConsumableEvent;
import app.analytics.FlurryVersions;
import app.analytics.PopAdManager;

import com.bumptech.glide.request.target.Target;

import app.common.prefs.BitmapSaver;
import app.common.prefs.ScreenMetrics;
import app.common.prefs.ViewAnimations;

import app.collection.CollectionPrefs;
import app.collection.AchievementManager;
import app.collection.ReviewPrompt;

import app.dialog.RemoveWaterDialog;
import app.dialog2.SavePicDialog;

import app.abtest.AbTestConfig;

import ui.water.WaterViewModel;

import app.util3.ColoringFacade;

import permission.PermissionUtil;
import permission.PermissionCallback;

import app.color.ColorUtil;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.DataSource;

public class FinishScreen implements FinishCallback {
    /**
     * Held weakly so this screen does not keep the activity alive; most callbacks check get() for
     * null before touching the activity.
     */
    private WeakReference<FinishActivity2025> activityRef;
    private static final long ANIM_OVERLAY_EXIT = 300L;
    private static final long ANIM_BOUNCE = 1000L;
    private static final long SHARE_DELAY_MS = 800L;
    private static final long DRAW_VIEW_ADD_DELAY = 500L;
    private static final long SHARE_REENABLE_DELAY = 5000L;
    private static final long ANIM_BG_FADE_FIRST = 1000L;
    private static final long ANIM_BG_FADE_RETURN = 500L;
    private static final long UI_CASCADE_INITIAL = 300L;
    private static final long DELAY_DRAW_VIEW = 200L;
    private static final long DELAY_INIT = 1000L;
    private static final long TOAST_DURATION = 1000L;
    private ConstraintLayout root;
    /**
     * The info panel's current scale animator; toggleOil cancels it before starting a new one so
     * that two animations never drive the panel at once.
     */
    ValueAnimator animator;
    /**
     * The pending save-dialog dismissal posted by scheduleDismiss; it is kept so that a newer
     * schedule or release() can cancel it.
     */
    private Runnable dismissAction;
    private RecommendUpDownFragment recommendFragment;
    private TextView downText;
    private View downButton;
    private ImageView staticImage;
    private CardView replayHolder;
    /**
     * The replay surface; it stays null until createDrawView finds an active PaintCore, and
     * onBackClicked and onShareClicked branch on whether it exists.
     */
    public DrawView drawView;
    private ImageView backgroundView;
    /**
     * A single drawable reused by fadeInBackground, which recolors it with the picture's dominant
     * palette color.
     */
    private ColorBarDrawable fillDrawable = new ColorBarDrawable();
    private View finishCard;
    private int picType;
    private View withRecommendBg;
    private View noRecommendBg;
    private String picName;
    private MyUpScrollView recommendScroll;
    private SharedPreferences prefs;
    private TextView toastView;
    private View removeWaterBtn;
    public boolean fromCollection;
    private String collectionKey;
    private View congratulationView;
    /**
     * Four ButtonPair slots filled by bindViews in layout order; bindButtons assigns
     * builder.buttonTypes to them by index.
     */
    private List buttons = new ArrayList();
    private View backBtn;
    /**
     * Decides whether exported thumbnails carry the watermark; onAdRemoved clears it and persists
     * the cleared value per picture once a rewarded video has been watched.
     */
    private boolean hasWaterStamp;
    private View picInfoBtn;
    private PicInfoView picInfoView;
    /**
     * Set when save is tapped before PaintCore has finished opening; runPendingAction then
     * performs the save from onFinished or onResume.
     */
    boolean savePending;
    private Builder builder;
    private PaintCore paintCore;
    Runnable afterSaveAction;
    /**
     * Decoded on a background thread by loadPendingBitmap and then read on the main thread for the
     * preview image and the palette.
     */
    private Bitmap pendingBitmap = null;
    private boolean started;
    /**
     * Set by maybeShowAd after it releases PaintCore; animateIn checks it so that a replay
     * scheduled earlier does not start.
     */
    private boolean adRequested;
    private boolean seenAd;
    /**
     * Set by openGame when leaving for the game; maybeShowAd and animateIn then only pause or skip
     * the replay instead of releasing PaintCore.
     */
    private boolean adShowing;
    private boolean firstOpen;
    private boolean notFirstOpen;
    /**
     * Becomes true when the celebration Lottie animation ends; until then postDrawView holds back
     * the replay on a first open.
     */
    private boolean returned;
    private boolean fullyShown;
    private boolean drawViewVisible;
    private boolean recommendLoaded;
    private boolean pendingRecommend;
    /**
     * True when no cache file exists for the picture; the replay button is then removed, and save
     * and share first download the full-size image.
     */
    private boolean needsDownload;
    private Handler mainHandler;
    private boolean overlayVisible;
    /**
     * Set once by onContinueClicked; it makes the handler ignore further taps and stops
     * addDrawView from attaching the replay.
     */
    boolean continuing;
    private boolean finishing;
    /**
     * Set only by startShareDelay while the share screen opens; postDrawView and addDrawView do
     * nothing while it is true.
     */
    private boolean transitioning;
    /**
     * Blocks repeated share taps; clearSharing resets it 5 seconds after a share or at once on a
     * download error.
     */
    boolean sharing;
    /**
     * Ensures that AchievementManager.onShare is counted at most once for each instance of this
     * screen.
     */
    boolean cacheChecked;
    long shareStartTime;

    /**
     * Collects the configuration before construction. bindButtons reads button type codes 0 save,
     * 1 delete, 2 restart, 3 share and 4 replay, and primaryAction 0 back, 1 share and 2 continue.
     * The activity is held weakly.
     */
    public static class Builder {
        private boolean premium;
        boolean recommend;
        int primaryAction;
        List buttonTypes;
        WeakReference activityRef;
        boolean showBack;
        boolean showCongrats;

        public FinishScreen build() {
            return new FinishScreen(this);
        }

        /**
         * Appends in order, so the order of calls becomes the slot order; bindViews creates four
         * slots and bindButtons indexes them by entry position.
         */
        public Builder addButton(int type) {
            this.buttonTypes.add(type);
            return this;
        }

        public Builder setShowBack(boolean show) {
            this.showBack = show;
            return this;
        }

        public Builder(FinishActivity2025 activity) {
            this.buttonTypes = new ArrayList();
            this.activityRef = new WeakReference(activity);
        }

        public Builder setShowCongrats(boolean show) {
            this.showCongrats = show;
            return this;
        }

        public Builder setRecommend(boolean flag) {
            this.recommend = flag;
            return this;
        }

        public Builder setPrimaryAction(int action) {
            this.primaryAction = action;
            return this;
        }

        /**
         * A static accessor that lets the FinishScreen constructor read the private premium flag.
         */
        static boolean isPremium(Builder builder) {
            return builder.premium;
        }

        public Builder setPremium(boolean value) {
            this.premium = value;
            return this;
        }
    }

    /**
     * Drives the background view's alpha along the 0 to 1 animation started by fadeInBackground.
     */
    private static class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final FinishScreen finishScreen;

        public void onAnimationUpdate(ValueAnimator animator) {
            float value = (float) animator.getAnimatedValue();
            finishScreen.backgroundView.setAlpha(value);
        }

        AlphaUpdateListener(FinishScreen screen) {
            this.finishScreen = screen;
        }
    }

    /**
     * Attached to the celebration Lottie view; on its end it marks returned so that postDrawView
     * stops waiting, then schedules the replay surface.
     */
    private static class AnimationEndListener extends AnimatorListenerAdapter {
        final FinishScreen finishScreen;

        public void onAnimationEnd(Animator animator) {
            finishScreen.returned = true;
            finishScreen.scheduleDrawView();
        }

        AnimationEndListener(FinishScreen screen) {
            this.finishScreen = screen;
        }
    }

    /**
     * The activity reference must still be set here because it is dereferenced without a check.
     * The picture name, type and first-open state come from the intent extras, and the watermark
     * flag comes from the "FIN_SP_KEY" preferences.
     */
    private FinishScreen(Builder builder) {
        this.hasWaterStamp = true;
        this.started = false;
        this.adRequested = false;
        this.seenAd = false;
        this.adShowing = false;
        this.firstOpen = false;
        this.notFirstOpen = false;
        this.returned = false;
        this.fullyShown = false;
        this.drawViewVisible = false;
        this.recommendLoaded = false;
        this.pendingRecommend = false;
        this.needsDownload = false;
        // Bound to the main looper so that runnables posted from background callbacks touch the
        // views on the UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.overlayVisible = false;
        this.continuing = false;
        this.finishing = false;
        this.transitioning = false;
        this.sharing = false;
        this.cacheChecked = false;
        this.shareStartTime = Long.MAX_VALUE;
        this.fromCollection = false;
        this.collectionKey = null;
        this.builder = builder;
        FinishActivity2025 activity = (FinishActivity2025) builder.activityRef.get();
        this.prefs = CBApp.app.getSharedPreferences("FIN_SP_KEY", 0);
        Intent intent = activity.getIntent();
        this.activityRef = new WeakReference(activity);
        this.root = (ConstraintLayout) activity.findViewById(R.id.fin_root);
        this.picName = intent.getStringExtra("pic");
        this.picType = intent.getIntExtra("pic_type", 3);
        // Needs two conditions: the FIRST extra must be false or absent, and
        // CacheUtilsKt.isFeatureA() must return true. Example: FIRST absent and the feature on
        // gives true; FIRST true gives false whatever the feature returns.
        this.firstOpen = (!intent.getBooleanExtra("FIRST", false)) && CacheUtilsKt.isFeatureA();
        // XOR with true negates the extra, so this is true exactly when FIRST is false or missing.
        this.notFirstOpen = (intent.getBooleanExtra("FIRST", false) ^ true) != false;
        // Applies only when the builder was marked premium and the per-picture key
        // "hasWaterStamp"+picName, default true, has not been cleared by onAdRemoved.
        this.hasWaterStamp = Builder.isPremium(builder) && this.prefs.getBoolean(new StringBuilder().append("hasWaterStamp").append(this.picName).toString(), true) != false;
    }

    /**
     * Calls maybeShowAd first so that PaintCore is paused or released. It then cancels handler
     * messages with what 0 and any pending dialog dismissal, and drops the deferred post-save
     * callback.
     */
    public void release() {
        maybeShowAd();
        this.mainHandler.removeMessages(0);
        if (this.dismissAction != null) {
            this.mainHandler.removeCallbacks(this.dismissAction);
            this.dismissAction = null;
        }
        this.afterSaveAction = null;
    }

    /**
     * When not returning from sharing, the fill replay restarts only if the draw view had already
     * been revealed. If PaintCore had finished, a deferred save and the draw view setup are
     * retried; both are idempotent, because createDrawView and addDrawView return early once the
     * view exists or is attached.
     */
    public void onResume() {
        // transitioning is set only by startShareDelay, so this branch runs when coming back from
        // the share screen. The draw view is created below before the posted add runs.
        if (this.transitioning) {
            this.transitioning = false;
            this.finishing = false;
            postDrawView(true);
        } else {
            PaintCore core = this.paintCore;
            if (core != null) {
                if (this.drawViewVisible) {
                    core.startFillReplay();
                }
            }
        }
        if (this.started) {
            runPendingAction();
            setupDrawView();
        }
        // onPause sets pendingRecommend when the recommendation list had not loaded yet, so the
        // load happens here instead.
        if (this.pendingRecommend) {
            this.pendingRecommend = false;
            showRecommend();
        }
        CacheUtilsKt.logDebug("get mLock after 1 after req wan le");
    }

    /**
     * PaintCore calls this when opening completes. The pending save runs on the next loop pass,
     * and the draw view is created and scheduled after DELAY_INIT, 1000 ms, so that it appears
     * after the entry animations.
     */
    @Override
    public void onFinished() {
        ColoringFacade.clearCallback();
        this.paintCore = PaintCore.INSTANCE;
        this.started = true;
        this.mainHandler.post(() -> {
            runPendingAction();
            return;
        } );
        this.mainHandler.postDelayed(() -> {
            setupDrawView();
            return;
        } , DELAY_INIT);
    }

    /**
     * Records that recommendations are still due, removes handler messages with what 0 and pauses
     * the replay if PaintCore is set.
     */
    public void onPause() {
        if (!this.recommendLoaded) {
            this.pendingRecommend = true;
        }
        this.mainHandler.removeMessages(0);
        PaintCore core = this.paintCore;
        if (core != null) {
            core.pauseReplay();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        return;
    }

    /**
     * Ignored while finishing, which is set while the share screen opens. A picture from an
     * existing collection opens the collection detail with a shared-element transition on
     * finishCard named "main_iv". Otherwise the activity's back handling runs when a draw view
     * exists, and finish() runs when it does not.
     */
    protected void onBackClicked(View v) {
        if (!finishing) {
            FinishActivity2025 activity = (FinishActivity2025) activityRef.get();
            if (activity != null) {
                if (fromCollection && collectionKey != null
                        && CollectionPrefs.getInstance().getStore().isCollectionExist(collectionKey)) {
                    CollectionConfig config = CollectionPrefs.getInstance().getStore()
                            .getCollectionByKey(collectionKey);
                    ActivityOptionsCompat options = ActivityOptionsCompat
                            .makeSceneTransitionAnimation(activity, finishCard, "main_iv");
                    Intent intent = new Intent(activity, CollectCollectionDetailActivity.class);
                    intent.putExtra("collection", config);
                    intent.putExtra("seenAD", seenAd);
                    // Passes the card's window bounds. Example: card at window position (40, 200),
                    // 640 px wide and tall, gives iv_left 40, iv_right 680, iv_top 200, iv_bottom
                    // 840.
                    int[] location = new int[2];
                    finishCard.getLocationInWindow(location);
                    intent.putExtra("iv_left", location[0]);
                    intent.putExtra("iv_right", location[0] + finishCard.getRight()
                            - finishCard.getLeft());
                    intent.putExtra("iv_top", location[1]);
                    intent.putExtra("iv_bottom", location[1] + finishCard.getBottom()
                            - finishCard.getTop());
                    ContextCompat.startActivity(activity, intent, options.toBundle());
                    // Finishing after ANIM_BOUNCE, 1000 ms, leaves time for the scene transition
                    // to take the card before this activity goes away.
                    finishCard.postDelayed(
                            () -> activity.finish(),
                            ANIM_BOUNCE);
                } else {
                    if (drawView != null) {
                        activity.onBackPressed();
                    } else {
                        activity.finish();
                    }
                }
            }
        }
    }

    /**
     * Each AdsType delivered through the consumable event is handled by onAdRemoved.
     */
    public void registerAdListener(ConsumableEvent event) {
        event.consumeWith(adType -> onAdRemoved((AdsType) adType));
    }

    @Override
    public void onProgress(float progress) {
    }

    /**
     * Restarts the fill replay only when PaintCore has finished opening, and logs the tap either
     * way.
     */
    protected void onReplayClicked(View v) {
        PaintCore core = this.paintCore;
        if (core != null) {
            core.startFillReplay();
        }
        logUiEvent("replay");
    }

    /**
     * With legacyFlag on API 29 and above, the save dialog appears at once. The image is saved
     * right away if PaintCore has finished or the download path applies, and the dialog closes 1.5
     * s later. Otherwise the save is deferred through savePending, and afterSaveAction closes the
     * dialog once runPendingAction completes it.
     */
    protected void onSaveClicked(View v) {
        if (AbTestConfig.getInstance().legacyFlag && Build.VERSION.SDK_INT >= 29) {
            DialogFragment dialog = SavePicDialog.newInstance();
            dialog.show(((FinishActivity2025) activityRef.get()).getSupportFragmentManager(),
                    "save");
            if (started || needsDownload) {
                saveImage();
                scheduleDismiss(dialog);
            } else {
                savePending = true;
                afterSaveAction = () -> {
                    dismissDialog(dialog);
                };
            }
        } else {
            // On the other path, a save before the image is ready is refused with the "nosave"
            // toast.
            if (!started && !needsDownload) {
                toastView.setText(root.getContext().getString(R.string.nosave));
                ViewAnimations.fadeInAndOut(toastView, TOAST_DURATION);
                return;
            }
            FlurryVersions.hasFeature("FINISH", "SAVE_IMG");
            FlurryVersions.hasFeature("SAVEPIC", picName);
            // The toast view's tag works as a busy flag: it holds "dirty" while permission is
            // requested and is cleared in both permission callbacks, so a second tap during the
            // request is ignored.
            if (toastView.getTag() != null) {
                return;
            }
            toastView.setTag("dirty");
            ensureStoragePermission(new PermissionCallback() {
                public void onGranted() {
                    toastView.setTag(null);
                    saveImage();
                    DialogFragment dialog = SavePicDialog
                            .newInstance();
                    dialog.show(((FinishActivity2025) activityRef.get())
                            .getSupportFragmentManager(), "save");
                    scheduleDismiss(dialog);
                }

                public void onDenied() {
                    toastView.setTag(null);
                    toastView.setText(root.getContext().getString(R.string.nosave));
                    ViewAnimations.fadeInAndOut(toastView, TOAST_DURATION);
                }
            });
        }
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("save pic");
        logUiEvent("save");
    }

    /**
     * Proceeds only with a live activity, a replay or download path, and no share already in
     * progress. On the download path, the full-size image is first saved into the picture's cache
     * directory as picName+"t.png", and shareImage runs only after the file is written.
     */
    protected void onShareClicked(View v) {
        if (activityRef.get() != null && (drawView != null || needsDownload) && (paintCore != null || needsDownload)
                && !sharing) {
            sharing = true;
            FlurryVersions.hasFeature("SHAREPIC", picName);
            FlurryVersions.hasFeature("FINISH", "SHARE_PIC_");
            if (needsDownload) {
                BitmapSaver.loadAndSaveImage((Context) activityRef.get(),
                        CBPicture.getFinishBigPicURLByName(picName, CBApp.app), new File(
                                CacheUtilsKt.getCacheDirPath(picName)),
                        picName + "t.png",
                        new BitmapSaver.BitmapSaveCallback() {
                            public void onBitmapReady(Bitmap bitmap) {
                            }

                            public void onFileSaved(File file) {
                                shareImage();
                            }

                            public void onSaveError(Exception e) {
                                clearSharing();
                                if (activityRef.get() != null) {
                                    toastView.setText(((FinishActivity2025) activityRef.get()).getString(R.string.share_fail));
                                    ViewAnimations.fadeInAndOut(toastView, TOAST_DURATION);
                                }
                            }
                        });
            } else {
                shareImage();
            }
        }
    }

    /**
     * legacyFlag selects the mipmap icon set or the drawable icon set. Example: buttonTypes [0, 3,
     * 4] binds slots 0 to 2 to save, share and replay and hides slot 3. setup calls
     * loadFinishImage before this method, so on the download path any type 4 has already been
     * removed and no replay button is bound.
     */
    protected void bindButtons() {
        boolean legacy = AbTestConfig.getInstance().legacyFlag;
        for (int i = 0; i < builder.buttonTypes.size(); i++) {
            int btnType = (Integer) builder.buttonTypes.get(i);
            ImageView icon = (AppCompatImageView) ((ButtonPair) buttons.get(i)).icon;
            TextView label = (TextView) ((ButtonPair) buttons.get(i)).label;
            if (btnType != 0) {
                if (btnType == 1) {
                    icon.setImageResource(legacy ? R.mipmap.ic_delete_2024
                            : R.drawable.btn_delete_3);
                    label.setText(R.string.str_delete);
                    icon.setOnClickListener(v -> onDeleteClicked(v));
                } else if (btnType == 2) {
                    icon.setImageResource(legacy ? R.mipmap.ic_restart_2024
                            : R.drawable.btn_start_fin_3);
                    label.setText(R.string.str_restart);
                    icon.setOnClickListener(v -> onRestartClicked(v));
                } else if (btnType == 3) {
                    icon.setImageResource(legacy ? R.mipmap.ic_fin_share_2024
                            : R.drawable.btn_share_v);
                    label.setText(R.string.str_share);
                    icon.setOnClickListener(this::onShareClicked);
                } else if (btnType == 4) {
                    icon.setImageResource(legacy ? R.mipmap.ic_replay_2024
                            : R.drawable.btn_share_fin_3);
                    label.setText(R.string.str_play);
                    icon.setOnClickListener(this::onReplayClicked);
                }
            } else {
                icon.setImageResource(legacy ? R.mipmap.ic_save_2024
                        : R.drawable.btn_down_fin_3);
                label.setText(R.string.str_save);
                icon.setOnClickListener(this::onSaveClicked);
            }
        }
        // Slots beyond the configured types are set to GONE, so they take no layout space.
        for (int j = builder.buttonTypes.size(); j < buttons.size(); j++) {
            ImageView icon = (AppCompatImageView) ((ButtonPair) buttons.get(j)).icon;
            TextView label = (TextView) ((ButtonPair) buttons.get(j)).label;
            icon.setVisibility(View.GONE);
            label.setVisibility(View.GONE);
        }
        // The large bottom button says continue for actions 0 and 2, but 0 goes back while 2 opens
        // the game; any other value leaves it unbound.
        if (builder.primaryAction == 0) {
            downText.setText(R.string.str_continue);
            downButton.setOnClickListener(this::onBackClicked);
        } else if (builder.primaryAction == 1) {
            downText.setText(R.string.str_share);
            downButton.setOnClickListener(this::onShareClicked);
        } else if (builder.primaryAction == 2) {
            downText.setText(R.string.str_continue);
            downButton.setOnClickListener(v -> onContinueClicked(v));
        }
        // The remove-watermark button appears after ANIM_BOUNCE and is raised one unit above the
        // card's elevation so that it draws over the card.
        if (hasWaterStamp) {
            removeWaterBtn.postDelayed(() -> showRemoveWater(),
                    ANIM_BOUNCE);
            removeWaterBtn.setOnClickListener(v -> onRemoveWaterClicked(v));
            removeWaterBtn.setElevation(finishCard.getElevation() + 1.0F);
        } else {
            removeWaterBtn.setVisibility(View.INVISIBLE);
        }
        backBtn.setOnClickListener(this::onBackClicked);
    }

    /**
     * If the game was opened, the replay is only paused. Otherwise the first call releases
     * PaintCore and sets adRequested, and later calls do nothing.
     */
    public void maybeShowAd() {
        if (adShowing) {
            if (drawView != null && paintCore != null) {
                paintCore.pauseReplay();
            }
        } else if (!adRequested) {
            if (paintCore != null) {
                paintCore.release();
            }
            this.adRequested = true;
        }
    }

    /**
     * Palette generation is asynchronous; applyPalette receives the result. Nothing happens when
     * the bitmap failed to decode or has been recycled.
     */
    public void extractPalette() {
        Bitmap bit = this.pendingBitmap;
        if (bit != null && !bit.isRecycled()
                && (this.pendingBitmap.getWidth() * this.pendingBitmap.getWidth()) != 0) {
            Palette.from(this.pendingBitmap).generate(exp -> applyPalette(exp));
        }
    }

    /**
     * The order matters: bindViews fills the view fields that every later step reads, and
     * loadFinishImage runs before bindButtons so that the replay type is already gone when the
     * download path applies.
     */
    public void setup() {
        bindViews();
        updateButtonVisibility();
        loadFinishImage();
        bindButtons();
        loadPicture();
        if (builder.recommend) {
            setupRecommend();
        } else {
            showNoRecommendButton();
        }
        setupOilView();
        startEntryAnimations();
    }

    /**
     * Clears savePending before saving so that a second call from onResume does nothing.
     * afterSaveAction is posted rather than run inline, so the dialog closes after the current
     * message.
     */
    private void runPendingAction() {
        if (savePending) {
            savePending = false;
            saveImage();
            if (afterSaveAction != null) {
                mainHandler.post(afterSaveAction);
            }
            afterSaveAction = null;
        }
    }

    private void clearSharing() {
        sharing = false;
    }

    private void dismissDialog(DialogFragment dialog) {
        dismissSafely(dialog);
    }

    /**
     * Replaces any earlier scheduled dismissal. The runnable nulls the field itself, so release()
     * never tries to remove a dismissal that has already run.
     */
    private void scheduleDismiss(DialogFragment dialog) {
        if (dismissAction != null) {
            mainHandler.removeCallbacks(dismissAction);
        }
        dismissAction = () -> {
            dismissAction = null;
            dismissSafely(dialog);
        };
        mainHandler.postDelayed(dismissAction, 1500L);
    }

    private void setupDrawView() {
        createDrawView();
        scheduleDrawView();
    }

    /**
     * Starts the background at alpha 0 and fades it in over 500 ms on return visits or 1000 ms on
     * a first open.
     */
    private void fadeInBackground(int color) {
        fillDrawable.setColor(color);
        backgroundView.setBackgroundDrawable(fillDrawable);
        backgroundView.setAlpha(0.0F);
        ValueAnimator anim = ValueAnimator.ofFloat(0.0F, 1.0F);
        anim.addUpdateListener(new AlphaUpdateListener(this));
        anim.setDuration(notFirstOpen ? ANIM_BG_FADE_RETURN : ANIM_BG_FADE_FIRST);
        anim.start();
    }

    /**
     * getDominantColor falls back to -1, opaque white, when no swatch is found; the fade starts
     * 700 ms later so that it follows the image appearing.
     */
    private void applyPalette(Palette palette) {
        if (palette != null) {
            int vividColor = ColorUtil.toBackgroundColor(palette.getDominantColor(-1));
            root.postDelayed(() -> {
                fadeInBackground(vividColor);
            }, 700L);
        }
    }

    /**
     * Opens the share screen with a slide-in. transitioning stays set, so onResume on the way back
     * clears it and force-posts the draw view.
     */
    private void openShareScreen() {
        FinishActivity2025 activity = (FinishActivity2025) activityRef.get();
        if (activity == null) return;
        Intent intent = new Intent(activity, SharePicActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(
                R.anim.share_pic_slide_in, R.anim.share_pic_stay);
    }

    /**
     * Pictures whose name contains one of the two markers are shared as the cached "f" GIF file.
     * All others are shared as the "tb" JPEG thumbnail, rebuilt by saveBitmapToFile with the
     * watermark when hasWaterStamp is set. The download path always uses the JPEG thumbnail.
     * Sharing is re-enabled after 5 s whatever the outcome.
     */
    private void shareImage() {
        boolean isGif;
        String mimeType;
        if (activityRef.get() == null) {
            return;
        }
        Activity activity = activityRef.get();
        shareStartTime = System.currentTimeMillis();
        if (picName.contains("DSPV") || picName.contains("DSSPV")) {
            mimeType = "image/gif";
            isGif = true;
        } else {
            mimeType = "image/jpeg";
            isGif = false;
        }
        if (!cacheChecked) {
            AchievementManager.getInstance().onShare();
            cacheChecked = true;
        }
        saveBitmapToFile();
        String cacheType = (isGif) ? "f" : "tb";
        File fileObj = CacheUtilsKt.getCacheFile(picName, cacheType);
        String filePath = fileObj.getAbsolutePath();
        if (needsDownload) {
            mimeType = "image/jpeg";
            fileObj = CacheUtilsKt.getCacheFile(picName, "tb");
            filePath = fileObj.getAbsolutePath();
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(mimeType);
        File fileHandle = new File(filePath);
        // Rebuilds the file once more when it is still missing, for example when the GIF file is
        // absent, although that rebuild writes the thumbnail.
        if (!fileHandle.exists()) {
            saveBitmapToFile();
        }
        try {
            // The authority must match a FileProvider declared by the app; getUriForFile throws
            // IllegalArgumentException for a file outside its configured paths, which ends up as
            // the share-failed toast.
            android.net.Uri uri = FileProvider.getUriForFile(activity, "com.telsaren.shareFile", fileHandle);
            shareIntent.putExtra("android.intent.extra.STREAM", uri);
            DoodleBI.getInstance().logOnlyOnceEvent("Share_Pic", picName, null);
            activity.startActivity(Intent.createChooser(shareIntent, "Share to"));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            if (activityRef.get() != null) {
                toastView.setText(((FinishActivity2025) activityRef.get()).getString(R.string.share_fail));
                ViewAnimations.fadeInAndOut(toastView, TOAST_DURATION);
            }
        }
        new android.os.Handler(android.os.Looper.getMainLooper())
                .postDelayed(() -> clearSharing(),
                        SHARE_REENABLE_DELAY);
        logUiEvent("share");
    }

    /**
     * Requires the promo switch and a non-first open, and then a finished count of exactly 4 or 8.
     * Example: a count of 5 returns false, so the share screen does not open on its own.
     */
    private boolean isRecommendEligible() {
        if (!CBApp.promoEnabled || !notFirstOpen) {
            return false;
        }
        int state = ReviewPrompt.getFinishedCount(CBApp.app);
        return (state == 4) || (state == 8);
    }

    /**
     * The resource and duration depend on whether recommendations show, 600 ms with them and 450
     * ms without. OvershootInterpolator(1.0) runs slightly past the end before settling, and
     * offset staggers the groups.
     */
    private Animation createEnterAnimation(long offset) {
        int animResId = builder.recommend
                ? R.anim.fin_enter_recommend
                : R.anim.fin_enter;
        Animation anim = AnimationUtils.loadAnimation(CBApp.baseContext, animResId);
        anim.setInterpolator(new OvershootInterpolator(1.0F));
        anim.setDuration(builder.recommend ? 600L : 450L);
        anim.setStartOffset(offset);
        return anim;
    }

    /**
     * The recommend check comes last, so it hides the congratulation view even when showCongrats
     * asked for it.
     */
    private void updateButtonVisibility() {
        if (builder.showCongrats) {
            congratulationView.setVisibility(View.VISIBLE);
        } else {
            congratulationView.setVisibility(View.INVISIBLE);
        }
        if (builder.showBack) {
            backBtn.setVisibility(View.VISIBLE);
        } else {
            backBtn.setVisibility(View.GONE);
        }
        if (builder.recommend) {
            congratulationView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Marks recommendations as loaded only when the fragment exists, which keeps onPause from
     * queuing another load.
     */
    private void showRecommend() {
        if (recommendFragment != null) {
            recommendFragment.setPicId(picName);
            recommendFragment.loadPic();
            recommendLoaded = true;
        }
    }

    /**
     * With a cache entry, the "t" file is shown and PaintCore is opened with this object as the
     * callback. Without one, replay types are removed, and either the existing "t" file is shown
     * or a preview is fetched with Glide while the full-size image is downloaded in the background
     * with empty callbacks, so later saves and shares can find it.
     */
    private void loadFinishImage() {
        File finishFile = CacheUtilsKt.getCacheFile(picName, "t");
        if (CacheUtilsKt.hasCacheFile(picName)) {
            loadFromFile(finishFile);
            PaintCore.open(ColoringFacade.getContext(), picName, this, true);
        } else {
            this.needsDownload = true;
            // Walks backward so that removals never shift entries not yet visited. Example: [0, 4,
            // 3, 4] loses index 3, then index 1, leaving [0, 3].
            int i = builder.buttonTypes.size() - 1;
            while (i >= 0) {
                if (((Integer) builder.buttonTypes.get(i)).intValue() == 4) {
                    builder.buttonTypes.remove(i);
                }
                i--;
            }
            if (finishFile.exists()) {
                loadFromFile(finishFile);
            } else {
                ((FinishActivity2025) activityRef.get()).supportPostponeEnterTransition();
                com.bumptech.glide.Glide
                        .with((FragmentActivity) activityRef.get())
                        .load(CBPicture.getFinishURLByName(picName, CBApp.app))
                        .listener(new RequestListener() {
                            // Both outcomes restart the postponed enter transition so that a
                            // failed load cannot freeze it; returning false lets Glide apply the
                            // result to the view as usual.
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirst) {
                                ((FinishActivity2025) activityRef.get()).supportStartPostponedEnterTransition();
                                return false;
                            }

                            public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirst) {
                                ((FinishActivity2025) activityRef.get()).supportStartPostponedEnterTransition();
                                return false;
                            }
                        })
                        .into(staticImage);
                BitmapSaver.loadAndSaveImage((Context) activityRef.get(),
                        CBPicture.getFinishBigPicURLByName(picName, CBApp.app),
                        new File(CacheUtilsKt.getCacheDirPath(picName)), picName + "t.png",
                        new BitmapSaver.BitmapSaveCallback() {
                            public void onBitmapReady(Bitmap bitmap) {
                            }

                            public void onFileSaved(File file) {
                            }

                            public void onSaveError(Exception e) {
                            }
                        });
            }
        }
    }

    /**
     * When a rewarded video is ready, it is shown and watchedWater is set to true; onAdRemoved
     * later reads and clears that flag to drop the watermark. Otherwise the "not ready" toast is
     * shown.
     */
    private void showVideoAd() {
        if (activityRef.get() != null) {
            FinishActivity2025 activity = (FinishActivity2025) activityRef.get();
            if (DoodleAds.isVideoAdsReady()) {
                DoodleAds.showVideoAds();
                PopAdManager.getInstance().showVideo("SHOW_VIDEO_2");
                FlurryVersions.hasFeature("GROUP_AD", "SHOW_VIDEO_2");
                FlurryVersions.hasFeature("GROUP_AD_ALL", "SHI_PIN");
                DoodleBI.getInstance().logOnlyOnceEvent("Remove_Water", picName, null);
                AdsAnalytics.logRewardedCount();
                activity.waterViewModel.getWatchedWater().setValue(true);
            } else {
                toastView.setText(R.string.ads_not_ready);
                ViewAnimations.fadeInAndOut(toastView, TOAST_DURATION);
            }
        }
    }

    /**
     * Skips the toast when the activity is finishing or destroyed, and clears the busy tag set by
     * onSaveClicked.
     */
    private void showSaveResult(boolean success) {
        Activity activity = (Activity) activityRef.get();
        if (activity != null && !activity.isFinishing()
                && !activity.isDestroyed()) {
            toastView.setTag(null);
            toastView.setText(activity.getString(success ? R.string.save : R.string.nosave));
            ViewAnimations.fadeInAndOut(toastView, TOAST_DURATION);
        }
    }

    /**
     * Queries the app repository for the current picName; setupOilView runs it on the io
     * scheduler.
     */
    private CBPicture loadPictureInfo(String picId) {
        return CBApp.app.getRepository().getPicture(picName);
    }

    /**
     * Postpones the activity's shared-element enter transition until the file is decoded on a new
     * thread; showLoadedImage resumes it.
     */
    private void loadFromFile(File f) {
        ((FinishActivity2025) activityRef.get()).supportPostponeEnterTransition();
        new Thread(() -> {
            loadPendingBitmap(f);
            return;
        }).start();
    }

    private void bindOilInfo(CBPicture pic) {
        picInfoView.setInfo(pic.getInfo1(), pic.getInfo2());
    }

    /**
     * Groups are staggered from a base offset of 100 ms on return visits or 300 ms on first ones.
     * Example on a return visit: the scroll area starts at 100 ms, the buttons at 150 ms and the
     * bottom button at 180 ms. All icons and labels share one Animation instance, so they move in
     * step.
     */
    private void startEntryAnimations() {
        long offset;
        if (notFirstOpen) {
            offset = 100L;
        } else {
            offset = UI_CASCADE_INITIAL;
        }
        // On a first open, the Lottie overlay is added after 100 ms, and the congratulation view
        // scales from 0 to 1 over 1000 ms with a strong overshoot.
        if (firstOpen) {
            mainHandler.postDelayed(() -> addLottieAnimation(),
                    100L);
            android.animation.ValueAnimator anim = android.animation.ValueAnimator.ofFloat(0.0F, 1.0F);
            anim.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(android.animation.ValueAnimator valueAnimator) {
                    float val = (float) valueAnimator.getAnimatedValue();
                    congratulationView.setScaleX(val);
                    congratulationView.setScaleY(val);
                }
            });
            anim.setInterpolator(new OvershootInterpolator(2.5F));
            anim.setDuration(ANIM_BOUNCE);
            anim.start();
        }
        Animation topAnim = createEnterAnimation(offset);
        recommendScroll.startAnimation(topAnim);
        Animation midAnim = createEnterAnimation(offset + 50L);
        Animation btmAnim = createEnterAnimation(offset + 80L);
        for (ButtonPair pair : (List<ButtonPair>) buttons) {
            ((AppCompatImageView) pair.icon).startAnimation(midAnim);
            ((TextView) pair.label).startAnimation(midAnim);
        }
        downButton.startAnimation(btmAnim);
    }

    private void scheduleDrawView() {
        postDrawView(false);
    }

    /**
     * Does nothing during the share transition. Unless forced, it also holds back on a first open
     * while the Lottie animation is still running and a draw view exists; AnimationEndListener
     * calls it again once returned is set.
     */
    private void postDrawView(boolean force) {
        if (transitioning) return;
        if (!force && firstOpen && !returned && drawView != null) return;
        mainHandler.post(() -> addDrawView());
    }

    /**
     * Attaches only once, because of the parent check, only while PaintCore is active, and never
     * after continue. Index 1 puts the view just above the holder's first child, and animateIn
     * runs 500 ms later.
     */
    private void addDrawView() {
        if (transitioning) return;
        if (drawView != null && drawView.getParent() == null
                && paintCore != null && paintCore.active
                && !continuing) {
            replayHolder.addView(drawView, 1);
            mainHandler.postDelayed(() -> animateIn(), DRAW_VIEW_ADD_DELAY);
        }
    }

    /**
     * When maybeShowAd has already released the core and no game is opening, it releases again and
     * stops. When the game is opening, it does nothing. Otherwise it attaches the view, starts the
     * replay and reveals it 200 ms later.
     */
    private void animateIn() {
        if (adRequested && !adShowing) {
            paintCore.release();
            return;
        }
        if (adShowing) return;
        paintCore.attachView(drawView, true);
        paintCore.startFillReplay();
        mainHandler.postDelayed(() -> showDrawView(), DELAY_DRAW_VIEW);
    }

    /**
     * Swaps the static image for the live replay; drawViewVisible lets onResume decide whether to
     * restart the replay.
     */
    private void showDrawView() {
        drawView.setVisibility(View.VISIBLE);
        staticImage.setVisibility(View.INVISIBLE);
        drawViewVisible = true;
    }

    /**
     * There is no observeOn, so checkCollectionPicture runs on the io thread, where it only writes
     * fields.
     */
    private void loadPicture() {
        Observable.just(picName)
                .map(id -> CBApp.app.getRepository().getPicture(id))
                .subscribeOn(Schedulers.io())
                .subscribe(pic -> checkCollectionPicture(pic));
    }

    /**
     * Applies only to pictures whose info1 is "collect_collection", when the finish source is not
     * 1 and the skip flag is off; info2 becomes the key that onBackClicked looks up.
     */
    private void checkCollectionPicture(CBPicture pic) {
        if ("collect_collection".equals(pic.getInfo1())) {
            if (Achievements.getFinishSource() != 1 && !Achievements.isSkipCollection()) {
                if (activityRef.get() != null) {
                    fromCollection = ((FinishActivity2025) activityRef.get()).fromCollection;
                }
                collectionKey = pic.getInfo2();
            }
        }
    }

    /**
     * Runs once per screen, guarded by continuing and finishing. The picture is loaded on io and
     * the game is opened on the main thread, and the replay is paused meanwhile.
     */
    private void onContinueClicked(View v) {
        if (!finishing && !continuing) {
            continuing = true;
            if (Achievements.paintInfo != null) {
                Achievements.paintInfo.attribution = "continue";
            }
            mainHandler.removeMessages(0);
            Observable.just(picName)
                    .map(id -> CBApp.app.getRepository().getPicture(id))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::openGame);
            if (paintCore != null) {
                paintCore.pauseReplay();
            }
            logUiEvent("continue");
        }
    }

    private void onRemoveWaterClicked(View v) {
        if (activityRef.get() != null) {
            FinishActivity2025 activity = (FinishActivity2025) activityRef.get();
            DialogFragment dialog;
            if (AbTestConfig.getInstance().legacyFlag) {
                dialog = app.dialog2.RemoveWaterDialog.newInstance(needShow -> onAdWatched(needShow));
            } else {
                dialog = RemoveWaterDialog.newInstance(
                        show -> onWaterAdResult(show));
            }
            dialog.show(activity.getSupportFragmentManager(), null);
            prefs.edit().putBoolean("hasSeenDialog", true).apply();
            logUiEvent("remove_water");
        }
    }

    /**
     * Setting adShowing makes maybeShowAd and animateIn pause rather than release. finishCard is
     * handed to the navigator for the transition, and this activity finishes 1000 ms later.
     */
    private void openGame(CBPicture pic) {
        if (activityRef.get() != null) {
            adShowing = true;
            PictureNavigator.startLoading(
                    pic.getFileName(),
                    false,
                    (Activity) activityRef.get(),
                    pic.getPicGameType(),
                    finishCard);
            finishCard.postDelayed(
                    () -> finishActivity(),
                    ANIM_BOUNCE);
        }
    }

    private void finishActivity() {
        ((FinishActivity2025) activityRef.get()).finish();
    }

    /**
     * Hands off to PictureActions.confirmRestartOrDelete with true for restart; the activity is
     * passed as two arguments.
     */
    private void onRestartClicked(View v) {
        if (activityRef.get() != null) {
            Map paramMap = new LinkedHashMap();
            paramMap.put("percent", "" + ColoringFacade.getFloat(picName));
            FinishActivity2025 activity = (FinishActivity2025) activityRef.get();
            FlurryVersions.hasFeature("FINISH", "FIN_RESTART");
            if (Achievements.paintInfo != null) {
                Achievements.paintInfo.attribution = "restart";
            }
            PictureActions.confirmRestartOrDelete(picName, activity, true,
                    activity);
            logUiEvent("restart");
        }
    }

    /**
     * Uses the same confirmation helper as restart but with false, which selects delete.
     */
    private void onDeleteClicked(View v) {
        if (activityRef.get() != null) {
            Map paramMap = new LinkedHashMap();
            paramMap.put("percent", "" + ColoringFacade.getFloat(picName));
            FinishActivity2025 activity = (FinishActivity2025) activityRef.get();
            FlurryVersions.hasFeature("FINISH", "FIN_DELETE");
            PictureActions.confirmRestartOrDelete(picName, activity, false,
                    activity);
            logUiEvent("delete");
        }
    }

    /**
     * Both forwarding methods play the rewarded video only when the dialog reports true.
     */
    private void onAdWatched(boolean needShow) {
        if (needShow) {
            showVideoAd();
        }
    }

    private void onWaterAdResult(boolean show) {
        if (show) {
            showVideoAd();
        }
    }

    private void showRemoveWater() {
        removeWaterBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Pictures whose name contains one of the two markers go through PictureOpener, with
     * saveToGallery on success and the failure toast otherwise. Others are saved directly, or
     * after the full-size file has been downloaded on the download path.
     */
    private void saveImage() {
        if (activityRef.get() == null) {
            return;
        }
        if (picName.contains("DSPV") || picName.contains("DSSPV")) {
            PictureOpener.openPicture(picName, (FragmentActivity) activityRef.get(),
                    () -> saveToGallery(), () -> showSaveFailed());
            return;
        }
        if (!needsDownload) {
            saveToGallery();
        } else {
            BitmapSaver.loadAndSaveImage((Context) activityRef.get(), CBPicture.getFinishBigPicURLByName(picName, CBApp.app), new File(
                    CacheUtilsKt.getCacheDirPath(picName)), picName + "t.png",
                    new BitmapSaver.BitmapSaveCallback() {
                        public void onBitmapReady(Bitmap bitmap) {
                        }

                        public void onFileSaved(File file) {
                            saveToGallery();
                        }

                        public void onSaveError(Exception e) {
                            if (activityRef.get() != null) {
                                toastView.setText(((Activity) activityRef.get()).getString(R.string.nosave));
                                ViewAnimations.fadeInAndOut(toastView, TOAST_DURATION);
                            }
                        }
                    });
        }
    }

    private void showSaveFailed() {
        showSaveResult(false);
    }

    /**
     * A non-GIF picture first rebuilds its thumbnail and then copies the "tb" file as
     * picName+"_0.jpg"; a GIF copies the "f" file with a .gif name. Example: "abc" saves as
     * "abc_0.jpg". IOException and RuntimeException both show the failure toast.
     */
    private void saveToGallery() {
        Activity activity = (Activity) activityRef.get();
        if (activity != null) {
            DoodleBI.getInstance().logOnlyOnceEvent("Save_Pic", picName, null);
            boolean isGif = picName.contains("DSPV") || picName.contains("DSSPV");
            if (!isGif) {
                saveBitmapToFile();
            }
            File file = CacheUtilsKt.getCacheFile(picName, isGif ? "f" : "tb");
            try {
                AlbumImageSaver.saveToAlbum(
                        activity,
                        file,
                        picName + "_0" + (isGif ? ".gif" : ".jpg"),
                        isGif ? "image/gif" : "image/jpeg");
                showSaveResult(true);
            } catch (IOException | RuntimeException e) {
                showSaveResult(false);
            }
        }
    }

    /**
     * With a watermark, the thumbnail is built only when missing. Without one, it is always
     * rewritten, so a copy made before the watermark was removed gets replaced. Nothing is written
     * if the "t" file fails to decode, and any write error is printed and swallowed.
     */
    public static void createThumbnail(Activity activity, String picId, boolean hasWaterMark) {
        Bitmap bitmap = null;
        File finishFile = CacheUtilsKt.getCacheFile(picId, "t");
        File thumbFile = CacheUtilsKt.getCacheFile(picId, "tb");
        if (!thumbFile.exists() || !hasWaterMark) {
            Bitmap source = BitmapFactory.decodeFile(finishFile.getAbsolutePath());
            if (source != null) {
                bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                // The source and destination rectangles have the same size, so this is a 1:1 pixel
                // copy into a fresh ARGB_8888 bitmap.
                canvas.drawBitmap(source, new Rect(0, 0, source.getWidth(), source.getHeight()),
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
                if (hasWaterMark) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inScaled false keeps the overlay at its stored pixel size whatever the
                    // screen density, so its fixed placement lines up.
                    options.inScaled = false;
                    Bitmap overlay = BitmapFactory.decodeResource(activity.getResources(),
                            R.drawable.watermark_cover, options);
                    // Draws the overlay at its own size with its top-left corner at pixel (848,
                    // 854) of the output.
                    canvas.drawBitmap(overlay, null,
                            new Rect(848, 854, 848 + overlay.getWidth(),
                                    854 + overlay.getHeight()),
                            paint);
                    overlay.recycle();
                }
                try {
                    java.io.OutputStream stream = new FileOutputStream(thumbFile);
                    try {
                        // JPEG at quality 80; both bitmaps are recycled only after a successful
                        // compress and flush, while the stream is closed in all cases.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                        stream.flush();
                        bitmap.recycle();
                        source.recycle();
                    } finally {
                        stream.close();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    private void saveBitmapToFile() {
        createThumbnail((Activity) activityRef.get(), picName, hasWaterStamp);
    }

    /**
     * Acts only when watchedWater is true, which showVideoAd sets, and clears it so that a later
     * ad event does not repeat the work. The persisted false flag makes the constructor skip the
     * watermark next time, and the next thumbnail is rebuilt without it.
     */
    private void onAdRemoved(AdsType adType) {
        if (activityRef.get() != null) {
            FinishActivity2025 activity = (FinishActivity2025) activityRef.get();
            WaterViewModel waterVm = activity.waterViewModel;
            if (waterVm.getWatchedWater().getValue() != null && (Boolean) waterVm.getWatchedWater().getValue()) {
                waterVm.getWatchedWater().setValue(false);
                FlurryVersions.hasFeature("FINISH", "REMOVE_AD");
                hasWaterStamp = false;
                prefs.edit().putBoolean("hasWaterStamp" + picName, hasWaterStamp).apply();
                removeWaterBtn.setVisibility(View.INVISIBLE);
                ViewAnimations.fadeOut(removeWaterBtn, 800L);
            }
        }
    }

    /**
     * On API 29 and above the callback is granted without asking. Below that, a rationale dialog
     * that cannot be cancelled appears when the system asks for one, and its OK button requests
     * the permission.
     */
    private void ensureStoragePermission(PermissionCallback callback) {
        if (activityRef.get() != null) {
            Activity activity = (Activity) activityRef.get();
            if (Build.VERSION.SDK_INT >= 29) {
                callback.onGranted();
            } else if (PermissionUtil.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                callback.onGranted();
            } else if (PermissionUtil.shouldShowRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                new AlertDialog.Builder(activity).setMessage(activity.getString(R.string.get_save_perm))
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionUtil.request(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, callback);
                            }
                        })
                        .create().show();
            } else {
                PermissionUtil.request(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, callback);
            }
        }
    }

    /**
     * Runs only for names containing "oil" or "Oil". An info panel 262 dp wide is added to the
     * replay holder, starting collapsed at scale 0 and alpha 0, and the info button toggles it.
     * Other names hide the button.
     */
    private void setupOilView() {
        if (activityRef.get() != null) {
            if (picName.contains("oil") || picName.contains("Oil")) {
                FinishActivity2025 context = (FinishActivity2025) activityRef.get();
                picInfoView = new PicInfoView(context);
                ScreenMetrics metrics = ScreenMetrics.getCurrent();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(metrics.dpToPixelsInt(262),
                        -2);
                // Gravity.BOTTOM | Gravity.LEFT pins the 262 dp wide info view to the lower-left
                // corner.
                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                params.bottomMargin = metrics.dpToPixelsInt(34);
                replayHolder.addView(picInfoView, params);
                Observable.just(picName).map(this::loadPictureInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::bindOilInfo);
                picInfoView.setScaleX(0.0F);
                picInfoView.setScaleY(0.0F);
                picInfoView.setAlpha(0.0F);
                picInfoView.setVisibility(View.INVISIBLE);
                picInfoBtn.setOnClickListener(this::toggleOil);
                return;
            }
            picInfoBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs on the thread started by loadFromFile; decodeFile yields null when the file cannot be
     * decoded, and the result is handed back to the main thread.
     */
    private void loadPendingBitmap(File imageFile) {
        android.graphics.BitmapFactory.Options opts = new android.graphics.BitmapFactory.Options();
        pendingBitmap = android.graphics.BitmapFactory.decodeFile(imageFile.getAbsolutePath(), opts);
        mainHandler.post(() -> showLoadedImage());
    }

    /**
     * Must run on the main thread because it sets the image and restarts the postponed transition.
     */
    private void showLoadedImage() {
        extractPalette();
        staticImage.setImageBitmap(pendingBitmap);
        ((FinishActivity2025) activityRef.get()).supportStartPostponedEnterTransition();
    }

    /**
     * The overlay uses 0×0 match-constraint sizing with full width and a 720:1560 ratio,
     * top-aligned, and is raised above the card. When the screen qualifies, the share screen opens
     * 800 ms later.
     */
    private void addLottieAnimation() {
        LottieAnimationView lottieView = new LottieAnimationView(root.getContext());
        lottieView.setAnimation("full_color2.json");
        lottieView.setRepeatCount(0);
        lottieView.playAnimation();
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
        params.topToTop = R.id.fin_root;
        params.startToStart = R.id.fin_root;
        params.endToEnd = R.id.fin_root;
        params.dimensionRatio = "720:1560";
        params.matchConstraintPercentWidth = 1.0F;
        lottieView.setLayoutParams(params);
        root.addView(lottieView);
        lottieView.setElevation(finishCard.getElevation() + 1.0F);
        if (isRecommendEligible()) {
            startShareDelay();
        }
        lottieView.addAnimatorListener(new AnimationEndListener(this));
    }

    /**
     * Setting transitioning and finishing blocks the draw view steps and back navigation until
     * onResume clears them.
     */
    private void startShareDelay() {
        transitioning = true;
        finishing = true;
        mainHandler.postDelayed(() -> {
            openShareScreen();
            return;
        } , SHARE_DELAY_MS);
    }

    /**
     * Each call appends four pairs; setup is its only caller here, and the order btn4_1 to btn4_4
     * fixes slot indices 0 to 3.
     */
    private void bindViews() {
        finishCard = root.findViewById(R.id.finish_card);
        staticImage = (ImageView) root.findViewById(R.id.finished_iv_static);
        replayHolder = (CardView) root.findViewById(R.id.replay_holder);
        downButton = root.findViewById(R.id.finish_down_btn);
        downText = (TextView) root.findViewById(R.id.finish_down_text);
        toastView = (TextView) root.findViewById(R.id.my_toast_tv);
        recommendScroll = (MyUpScrollView) root.findViewById(R.id.recommend_container_scroll);
        withRecommendBg = root.findViewById(R.id.with_recommend_down_btn_bg);
        noRecommendBg = root.findViewById(R.id.no_recommend_down_btn_bg);
        removeWaterBtn = root.findViewById(R.id.rm_water_btn);
        congratulationView = root.findViewById(R.id.congratulation_view);
        backBtn = root.findViewById(R.id.back_btn);
        picInfoBtn = root.findViewById(R.id.pic_info_i);
        backgroundView = (ImageView) root.findViewById(R.id.fin_background_view);
        buttons.add(new ButtonPair((AppCompatImageView) root.findViewById(R.id.btn4_1), (TextView) root.findViewById(R.id.btn4_1_text)));
        buttons.add(new ButtonPair((AppCompatImageView) root.findViewById(R.id.btn4_2), (TextView) root.findViewById(R.id.btn4_2_text)));
        buttons.add(new ButtonPair((AppCompatImageView) root.findViewById(R.id.btn4_3), (TextView) root.findViewById(R.id.btn4_3_text)));
        buttons.add(new ButtonPair((AppCompatImageView) root.findViewById(R.id.btn4_4), (TextView) root.findViewById(R.id.btn4_4_text)));
    }

    /**
     * Logs only when paintInfo exists, adding its common fields before the "ui_name" entry.
     */
    private void logUiEvent(String eventName) {
        if (Achievements.paintInfo != null) {
            Map event = new HashMap();
            Achievements.paintInfo.putCommonFields(event);
            event.put("ui_name", eventName);
            DoodleBI.getInstance().logEvent("finish_interaction", event);
        }
    }

    /**
     * One animated value drives scale and alpha together, so the panel fades as it grows.
     */
    private void growOil(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        picInfoView.setScaleX(scale);
        picInfoView.setScaleY(scale);
        picInfoView.setAlpha(scale);
    }

    /**
     * Hides the panel once the value falls to 1e-7 or less, which the final frame of a shrink to 0
     * always reaches.
     */
    private void shrinkOil(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        picInfoView.setScaleX(scale);
        picInfoView.setScaleY(scale);
        picInfoView.setAlpha(scale);
        if (scale <= 1.0E-7D) {
            picInfoView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The pivot sits at 10% of the width and at the bottom, so the panel grows from near its
     * lower-left corner. Each animation starts from the current scale, so a reversal mid-way
     * continues smoothly. Example: tapped at scale 0.4 while growing, it animates from 0.4 to 0
     * over 300 ms.
     */
    private void toggleOil(View v) {
        if (picInfoView != null) {
            picInfoView.setPivotX(picInfoView.getMeasuredWidth() * 0.1F);
            picInfoView.setPivotY(picInfoView.getMeasuredHeight());
            ValueAnimator anim = animator;
            if (anim != null) {
                anim.cancel();
            }
            if (overlayVisible) {
                overlayVisible = false;
                animator = ValueAnimator.ofFloat(picInfoView.getScaleX(), 0.0F);
                animator.addUpdateListener(animation -> shrinkOil(animation));
            } else {
                overlayVisible = true;
                picInfoView.setVisibility(View.VISIBLE);
                animator = ValueAnimator.ofFloat(picInfoView.getScaleX(), 1.0F);
                animator.addUpdateListener(animation -> {
                    growOil(animation);
                    return;
                });
            }
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(ANIM_OVERLAY_EXIT);
            animator.start();
        }
    }

    private void showNoRecommendButton() {
        withRecommendBg.setVisibility(View.INVISIBLE);
        noRecommendBg.setVisibility(View.VISIBLE);
    }

    public boolean isFinishing() {
        return finishing;
    }

    /**
     * dismissAllowingStateLoss lets a delayed dismissal run even after the activity has saved its
     * state; the isAdded check skips a dialog already gone.
     */
    private void dismissSafely(DialogFragment dialog) {
        if (dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Reuses the fragment tagged "recommend", for example after recreation, instead of stacking a
     * new one, and loads its pictures after 900 ms. Three waterViewModel streams couple the scroll
     * view to the list, supply the target rectangle for shrinking the card, and reset the scroll.
     * Pivot (0, 0) makes the card scale toward its translated top-left corner.
     */
    private void setupRecommend() {
        FinishActivity2025 activity = (FinishActivity2025) activityRef.get();
        FragmentManager fm = activity.getSupportFragmentManager();
        recommendFragment = fm.findFragmentByTag("recommend") == null
                ? new RecommendUpDownFragment()
                : (RecommendUpDownFragment) fm.findFragmentByTag("recommend");
        mainHandler.postDelayed(() -> showRecommend(), 900L);
        fm.beginTransaction().replace(R.id.recommend_container_scroll, recommendFragment, "recommend").commit();
        activity.waterViewModel.getRecyclerState().observe(activity, recyclerView ->
                recommendScroll.setWithRecyclerView(
                        (androidx.recyclerview.widget.RecyclerView) recyclerView));
        finishCard.setPivotX(0.0F);
        finishCard.setPivotY(0.0F);
        activity.waterViewModel.getRectState().observe(activity, rect -> setupRecommendScrollTarget((Rect) rect));
        activity.waterViewModel.getVisibleState().observe(activity, visible -> onAdRemovedResult(activity, (Boolean) visible));
        if (AbTestConfig.getInstance().legacyFlag) {
            noRecommendBg.setVisibility(View.VISIBLE);
            withRecommendBg.setVisibility(View.INVISIBLE);
            downText.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            noRecommendBg.setVisibility(View.INVISIBLE);
            withRecommendBg.setVisibility(View.VISIBLE);
            downText.setTextColor(Color.parseColor("#FFFA6E9D"));
        }
        downButton.setElevation(recommendScroll.getElevation() + 2.0F);
        downButton.setOutlineProvider(new ViewOutlineProvider() {
            public void getOutline(View view, android.graphics.Outline outline) {
                // A radius of half the height gives a full pill shape; for example, a 96 px tall
                // button gets radius 48.
                int radius = view.getHeight() / 2;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }

    private void setupRecommendScrollTarget(Rect rect) {
        setupScrollListener(rect);
    }

    /**
     * Reacts only to true, resetting the scroll and writing false back so that each signal is
     * handled once.
     */
    private void onAdRemovedResult(FinishActivity2025 activity, Boolean visible) {
        if (visible != null && ((Boolean) visible).booleanValue()) {
            recommendScroll.resetScroll();
            activity.waterViewModel.setVisible(false);
        }
    }

    private void setupScrollListener(Rect targetRect) {
        if (targetRect == null) return;
        recommendScroll.setScrollListener(progress -> applyScrollProgress(targetRect, progress));
    }

    /**
     * Progress 0 leaves the card in place; larger values move and scale it toward the target
     * rectangle. Example: card 600 px wide at left 60 and target 150 px wide at left 300 give
     * scaleX 0.25; at progress 0.5 the card scale is 0.625 and the translation 120 px. Buttons
     * reach alpha 0 at progress 0.2, and scales never drop below 0.05.
     */
    private void applyScrollProgress(Rect rect, float progress) {
        float scaleX;
        float scaleY;
        if (Build.VERSION.SDK_INT >= 24) {
            scaleX = (float) rect.width() / finishCard.getWidth();
            float offsetX = rect.left - finishCard.getLeft();
            float offsetY = rect.top - finishCard.getTop();
            // scaleY corrects the replay holder for the inset difference. Example at 3 px per dp:
            // separate is 582/600 = 0.97, and with a 150 px target 144/150 = 0.96, so scaleY is
            // about 0.99.
            float separate = (float) (finishCard.getWidth()
                    - ScreenMetrics.getCurrent().dpToPixelsInt(6))
                    / (finishCard.getWidth() * 1.0F);
            scaleY = ((float) (rect.width()
                    - ScreenMetrics.getCurrent().dpToPixelsInt(2))
                    / (rect.width() * 1.0F)) / separate;
            // Raises the card above the scroll view once so that it draws over the list while
            // moving, and keeps the toast above the card.
            if (finishCard.getElevation() <= recommendScroll.getElevation()) {
                finishCard.setElevation(recommendScroll.getElevation() + 1.0F);
                toastView.setElevation(finishCard.getElevation() + 1.0F);
            }
            finishCard.setTranslationX(offsetX * progress);
            finishCard.setTranslationY(offsetY * progress);
            float cardScale = Math.max(0.05F, 1.0F + (scaleX - 1.0F) * progress);
            float replayScale = Math.max(0.05F, 1.0F + (scaleY - 1.0F) * progress);
            finishCard.setScaleX(cardScale);
            finishCard.setScaleY(cardScale);
            replayHolder.setScaleX(replayScale);
            replayHolder.setScaleY(replayScale);
            for (Object obj : buttons) {
                ButtonPair pair = (ButtonPair) obj;
                if (((AppCompatImageView) pair.icon).getVisibility() == View.VISIBLE) {
                    float fadeOut = 1.0F + -5.0F * progress;
                    ((AppCompatImageView) pair.icon).setAlpha(Math.max(0.0F, fadeOut));
                    ((TextView) pair.label).setAlpha(Math.max(0.0F, fadeOut));
                }
            }
        }
        // fullyShown is true only at exactly 0; the fragment gets every progress value, even below
        // API 24.
        fullyShown = progress == 0.0F;
        recommendFragment.updateSlideAnimation(progress);
    }

    /**
     * Idempotent: it returns once a view exists and creates one only while PaintCore is active.
     * The view starts invisible with MATCH_PARENT size, and showDrawView reveals it later.
     */
    private void createDrawView() {
        if (drawView != null || root == null) {
            return;
        }
        if (paintCore != null && paintCore.active) {
            drawView = new DrawView(root.getContext());
            drawView.setVisibility(View.INVISIBLE);
            drawView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        }
    }
}
