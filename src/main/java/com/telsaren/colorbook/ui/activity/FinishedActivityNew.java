/*
 * Shows the finished-picture screen. It plays a reveal (a Lottie frame and light animation when
 * enabled on Android N or later, or a plain button entrance otherwise), then runs one
 * interstitial-ad step. Until that step sets adFlowDone, every touch and back press is dropped.
 * Save and share both call prepareReplayState, which recycles the replay view and exports the
 * picture with or without the watermark before the exported file is copied or shared. A rewarded
 * video that closes while the view model's reward-showing value is true removes the watermark and
 * stores that per picture key. Scroll progress from the recommendation scroll view moves, scales
 * and fades the finished card and buttons.
 */
package com.telsaren.colorbook.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.elremex.colorbook.drawing.draw_new.ReplayLottieViewGroup;
import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.DoodleAds;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.widget.MyUpScrollView;
import com.telsaren.colorbook.util.ColorUtil;
import com.telsaren.colorbook.util.ScreenSize;
import com.telsaren.colorbook.util.ViewEffects;
import com.telsaren.colorbook.util.anim.Cubic;
import com.telsaren.colorbook.util.log.Logger;
import com.telsaren.colorbook.util.support.io.FileUtil;
import com.telsaren.colorbook.util.support.manager.FinishTracker;
import com.telsaren.colorbook.util.support.manager.ShareTracker;
import com.telsaren.colorbook.util.support.manager.config.RemoteConfig;
import com.telsaren.colorbook.view.dialog.RemoveWaterStampDialog;
import com.telsaren.colorbook.view.dialog.WatchAdDialog;
import com.telsaren.colorbook.view.fragment.RecommendFragment;
import com.telsaren.colorbook.viewmodel.FinishViewModel;

import paint.engine.core.PictureExporter;
import paint.engine.core.helper.AdEvents;
import paint.engine.core.helper.AdHelper;
import paint.engine.core.helper.AdStats;
import paint.engine.core.helper.Analytics;
import paint.engine.core.helper.Event;
import paint.engine.core.helper.FinishEffects;
import paint.engine.core.helper.PicFiles;
import paint.engine.core.helper.permission.PermissionCallback;
import paint.engine.core.helper.permission.PermissionHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * adFlowDone, read from the view model in onCreate, is the main gate: dispatchTouchEvent and
 * onBackPressed ignore input until showInterstitialAd sets it.
 */
public class FinishedActivityNew extends BaseActivity {
    String picKey;
    int picType;
    View finishCard;
    View shareBtn;
    Bitmap thumbBitmap;
    /**
     * Set by tryStartShare so repeated taps don't open several share flows. The share-dialog
     * callbacks clear it, and so does a 5000 ms timer started in shareImage.
     */
    boolean shareInProgress = false;
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    WatchAdDialog watchAdDialog;

    TextView toastText;

    /**
     * Buttons other than remove-watermark return early while this is true. In group mode it clears
     * when PictureExporter.prepare returns true or reports onReady; otherwise initViews clears it
     * at once. finish sets it back to true so late taps do nothing.
     */
    private volatile boolean isLoadingAds = true;
    /**
     * Cleared by the exporter's onError, which lets the next button leave the screen even while
     * isLoadingAds is still true.
     */
    private volatile boolean isPictureLoaded = true;
    private String colorType = "color_type_0";
    View buttonsContainer;
    /**
     * Starts as the per-key "hasWaterStamp" preference combined with the remote-config switch. It
     * is forced false for wallpaper keys and after a rewarded video, and passed to every
     * PictureExporter.export call.
     */
    private boolean showWaterStamp = true;
    boolean needsPaletteParse = false;
    private SharedPreferences prefs;
    private ConstraintLayout rootLayout;
    FinishViewModel viewModel;

    /**
     * Together with staticShown, this makes each threshold step in the frame animation fire at
     * most once.
     */
    private boolean lightAnimStarted = false;
    private boolean isVip;

    /**
     * In VIP mode the watch button only closes the dialog; otherwise it logs the tap and tries a
     * rewarded video. All three share-dialog outcomes clear shareInProgress, so the share button
     * works again whatever the result.
     */
    private void setupShareDialog() {
        watchAdDialog = new WatchAdDialog(this);
        if (isVip) {
            watchAdDialog.setOnWatchClickListener(v -> watchAdDialog.close());
            watchAdDialog.setWatchText(getString(R.string.watch_vip));
            watchAdDialog.applyVipStyle();
        } else {
            watchAdDialog.setOnWatchClickListener(v -> {
                Analytics.log("FINISH", "WATCH AD");
                showRewardVideoAd();
            });
        }
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                shareInProgress = false;
                Logger.log("facebook分享", "success");
            }

            @Override
            public void onCancel() {
                shareInProgress = false;
                Logger.log("facebook分享", "cancel");
            }

            @Override
            public void onError(FacebookException e) {
                shareInProgress = false;
                Logger.log("facebook分享", "error " + e.toString());
                e.printStackTrace();
            }
        });
    }

    /**
     * The Lottie path hides the buttons, plays "frame.json" once at 1.19× speed and starts the
     * staggered button entrance straight away. The non-Lottie path shows the thumbnail at once and
     * schedules the interstitial step after 1800 ms.
     */
    private void playResultAnimation() {
        FinishEffects.shared.start();
        if (useLottieAnimation) {
            hideButtons();
            LottieAnimationView lavFrame = findViewById(R.id.lottie_light_anim);
            lavFrame.setImageAssetsFolder("frame_images");
            lavFrame.setAnimation("frame.json");
            if (Build.VERSION.SDK_INT < 28) {
                lavFrame.setRenderMode(RenderMode.SOFTWARE);
            }
            lavFrame.setRepeatCount(0);
            lavFrame.setSpeed(1.19f);
            // At an animated fraction of 0.58 the thumbnail fades in over 600 ms, and fillAfter
            // keeps it opaque. At 0.77 the light animation starts. The flags keep each step to one
            // run however often this lambda runs.
            lavFrame.a(animation -> {
                float animationValue2 = animation.getAnimatedFraction();
                if (animationValue2 >= 0.58 && !staticShown) {
                    staticShown = true;
                    AlphaAnimation mShowAction = new AlphaAnimation(0, 1);
                    mShowAction.setDuration(600);
                    mShowAction.setFillAfter(true);
                    staticImage.setAnimation(mShowAction);
                    staticImage.setVisibility(View.VISIBLE);
                    mShowAction.start();
                }
                if (animationValue2 >= 0.77 && !lightAnimStarted) {
                    lightAnimStarted = true;
                    playLightAnimation();
                }
            });
            // The replay view is hidden and the static image gets the thumbnail, so the fade-in
            // shows the finished thumbnail rather than the replay.
            replayView.setVisibility(View.INVISIBLE);
            staticImage.setImageBitmap(thumbBitmap);
            lavFrame.f();
            playButtonsEntrance();
            lavFrame.a(animation -> {
                // Only a fraction of exactly 1, the end of this single play, starts the
                // interstitial step.
                if (animation.getAnimatedFraction() == 1) {
                    showInterstitialAd();
                }
            });
        } else {
            replayView.setVisibility(View.INVISIBLE);
            staticImage.setImageBitmap(thumbBitmap);
            hideButtons();
            playButtonsEntrance();
            // Posted on the replay view, so the ad step runs on the main thread after the 1800 ms
            // delay.
            replayView.postDelayed(this::showInterstitialAd, 1800);
        }
    }

    /**
     * If prepare returns true, isLoadingAds is false right away; if not, it stays true until
     * onReady. onError marks the picture as not loaded and logs the group's children for
     * debugging. The mapping and logging run on the scheduler passed to subscribeOn.
     */
    private void checkVideoAdState() {
        isLoadingAds = !PictureExporter.prepare(new PictureExporter.Callback() {
            @Override
            public void onReady() {
                isLoadingAds = false;
            }

            @Override
            public void onProgress(int watched, int total) {

            }

            @SuppressLint("CheckResult")
            @Override
            public void onError() {
                isPictureLoaded = false;
                g.a.l.just(picKey)
                        .map(s -> CBApp.instance.getRepository().getGroupChildren(s))
                        .map(needGroupChilds -> {
                            // One line is built per child. For example, a child "a" that is
                            // finished and picked gives "key:a isFinishedtrue picked:true" and a
                            // newline. There is no separator after isFinished.
                            StringBuilder sb = new StringBuilder();
                            for (CBPicture child : needGroupChilds) {
                                sb.append("key:").append(child.getFileName())
                                        .append(" isFinished").append(child.isFinished())
                                        .append(" picked:").append(child.isPicked()).append("\n");
                            }
                            return sb.toString();
                        })
                        .subscribeOn(g.a.f0.a.b())
                        .subscribe(debugGroup -> Analytics.log("GROUP_EXCEPTION4", debugGroup));
            }
        });
    }

    private boolean staticShown = false;

    /**
     * Keys containing "DSPV" or "DSSPV" are shared as GIF from the "f" export; all other keys are
     * shared as JPEG from the "tb" export.
     */
    private void sharePicture() {
        if (!tryStartShare()) return;
        long curTime = System.currentTimeMillis();
        String mimeType;
        if (picKey.contains("DSPV") || picKey.contains("DSSPV")) {
            mimeType = "image/gif";
        } else {
            mimeType = "image/jpeg";
        }
        // warmupDone is reset in onStart, so ShareTracker.onShare runs once for the first share
        // after each start.
        if (!warmupDone) {
            ShareTracker.getInstance().onShare();
            warmupDone = true;
        }
        // The export must finish before the path is used, so the shared file matches the current
        // watermark setting.
        prepareReplayState();

        String filePath = PicFiles.get(picKey, picKey.contains("DSPV") || picKey.contains("DSSPV") ? "f" : "tb").getAbsolutePath();
        shareImage(mimeType, filePath);
    }

    /**
     * Does nothing once adFlowDone is set. If an interstitial is ready and showInterstitial
     * returns true, the replay is left to the interstitial-closed handler in onCreate; if it
     * returns false, the replay starts here. In both cases adFlowDone is set 500 ms later, and
     * touches stay blocked until then. With no interstitial ready, the flow ends at once.
     */
    private void showInterstitialAd() {
        if (!adFlowDone) {
            if (DoodleAds.hasInterstitialAdsReady()) {
                boolean delayInter = AdHelper.getInstance().showInterstitial(() -> {
                }, "SHOW_INTER_3");
                if (!delayInter) {
                    showReplayView();
                }
                replayView.postDelayed(() -> {
                    adFlowDone = true;
                    interstitialShown = true;
                    viewModel.onAdFlowDone();
                }, 500);

            } else {
                adFlowDone = true;
                viewModel.onAdFlowDone();
                showReplayView();
            }
        }
    }

    /**
     * Passing true to the view model's reward-showing value is what lets onAdsResult treat the
     * next ad-closed event as a watermark reward. If no video is ready, the toast text is shown
     * for 1000 ms instead.
     */
    private void showRewardVideoAd() {
        if (DoodleAds.isVideoAdsReady()) {
            DoodleAds.showVideoAds();
            Analytics.log("GROUP_AD", "SHOW_VIDEO_2");
            AdStats.onRewardVideoShown();
            viewModel.getRewardVideoShowing().b(true);
        } else {
            toastText.setText(R.string.ads_not_ready);
            ViewEffects.showBriefly(toastText, 1000);
        }
    }

    /**
     * Plays "light.json" once at normal speed in its own view, on top of the frame animation.
     * Below API 28 it also uses software rendering.
     */
    private void playLightAnimation() {
        LottieAnimationView lavLight = findViewById(R.id.real_light_anim);
        lavLight.setAnimation("light.json");
        if (Build.VERSION.SDK_INT < 28) {
            lavLight.setRenderMode(RenderMode.SOFTWARE);
        }
        lavLight.setRepeatCount(0);
        lavLight.setSpeed(1.0f);
        lavLight.f();
    }

    /**
     * The remove-watermark button appears only while the watermark still applies. The thumbnail
     * stays under the replay for one second and is then hidden, but only if it is still visible.
     */
    private void showReplayView() {
        replayView.setVisibility(View.VISIBLE);
        if (showWaterStamp) removeWaterBtn.setVisibility(View.VISIBLE);
        PicFiles.debug("start replay 1");
        replayView.replay();
        if (staticImage != null) {
            staticImage.postDelayed(() -> {
                if (staticImage != null && staticImage.getVisibility() == View.VISIBLE) {
                    staticImage.setVisibility(View.INVISIBLE);
                }
            }, 1000);
        }
    }

    /**
     * Save and share also need the replay surface to be ready.
     */
    private void setClickListeners() {
        downBtn.setOnClickListener(v -> {
            if (isLoadingAds) return;
            if (!replayView.isSurfaceReady()) return;
            Analytics.log("FINISH", "SAVE_IMG");
            Analytics.log("SAVEPIC", picKey);
            // The toast text's tag acts as a latch: once it holds "dirty", later save taps return
            // before asking for permission.
            if (toastText.getTag() != null) return;
            toastText.setTag("dirty");
            requestWritePermission(new SavePermissionCallback(this));
        }); // save as

        // The view bound to delete_btn starts a share, not a delete.
        deleteBtn.setOnClickListener(v -> {
            if (isLoadingAds) return;
            if (!replayView.isSurfaceReady()) return;
            sharePicture();
            Analytics.log("SHAREPIC", picKey);
        });

        // Unlike showReplayView, replay hides the thumbnail at once and doesn't check the surface.
        startBtn.setOnClickListener(v -> {
            if (isLoadingAds) return;
            replayView.setVisibility(View.VISIBLE);
            if (staticImage != null) {
                staticImage.setVisibility(View.INVISIBLE);
            }
            PicFiles.debug("start replay 2");
            replayView.replay();
        }); // replay

        nextBtn.setOnClickListener(v -> {
            // Blocks only while ads are loading and the picture is still loaded. After an exporter
            // error, the next button can always finish.
            if (isLoadingAds && isPictureLoaded) return;
            finish();
        }); // next picture

        removeWaterBtn.setOnClickListener(v -> {
            // "hasSeenDialog" is one global flag, not per picture. The first tap shows the dialog,
            // and only a true showLogo choice starts the video. The flag is stored at once, so
            // every later tap goes straight to the video.
            if (!prefs.getBoolean("hasSeenDialog", false)) {
                RemoveWaterStampDialog.newInstance(showLogo -> {
                    if (showLogo) showRewardVideoAd();
                }).show(getSupportFragmentManager(), null);

                prefs.edit().putBoolean("hasSeenDialog", true).apply();
            } else {
                showRewardVideoAd();
            }
        });
    }

    /**
     * Returns false while a share is in progress. Otherwise it marks one as started, and the
     * caller must go on to share.
     */
    private boolean tryStartShare() {
        if (shareInProgress) {
            Logger.log("shareeee", "click过了");
            return false;
        }
        Logger.log("shareeee", "尚未click");
        Analytics.log("FINISH", "SHARE_PIC_");
        shareInProgress = true;
        return true;
    }


    ViewGroup finishFoot;

    ImageView removeWaterBtn;

    /**
     * Must run after picKey and picType are set and before setClickListeners and
     * playResultAnimation, which use the views found here. The three button parents are looked up
     * before the row is cleared, then re-added as save, replay, delete. That order sets their 100
     * ms entrance stagger.
     */
    private void initViews() {
        buttonsContainer = findViewById(R.id.four_btns_in);
        finishCard = findViewById(R.id.finish_card);
        staticImage = findViewById(R.id.finished_iv_static);
        finishIvParent = findViewById(R.id.finish_iv_parent);
        downBtn = findViewById(R.id.down_btn);
        startBtn = findViewById(R.id.start_btn);
        shareBtn = findViewById(R.id.share_btn);
        deleteBtn = findViewById(R.id.delete_btn);
        replayView = findViewById(R.id.finished_iv);
        nextBtn = findViewById(R.id.next_btn);
        toastText = findViewById(R.id.my_toast_tv);
        finishFoot = findViewById(R.id.finish_foot);

        LinearLayout btnsLayout = findViewById(R.id.four_btns_in);
        removeWaterBtn = findViewById(R.id.rm_water_btn);
        if (PictureExporter.isGroupMode()) {
            PictureExporter.start(picKey, picType);
            checkVideoAdState();
        } else {
            isLoadingAds = false;
        }
        replayView.selectFrame(picKey, picType);
        View saveBtnParent = findViewById(R.id.save_view);
        View replayBtnParent = findViewById(R.id.replay_view);
        View deleteBtnParent = findViewById(R.id.delete_view);

        Logger.log("wancheng", "bushimain");
        btnsLayout.removeAllViews();
        btnsLayout.addView(saveBtnParent);
        btnsLayout.addView(replayBtnParent);
        btnsLayout.addView(deleteBtnParent);
        btnsLayout.requestLayout();
        shareBtn.setVisibility(View.VISIBLE);
    }

    View finishIvParent;
    ImageView staticImage;

    /**
     * Exports first, then copies the file to shared storage. Below Android Q it goes to
     * DCIM/ColoringBook; from Q on it goes through MediaStore into Pictures/ColoringBook. Every
     * path ends by showing the success or failure text for 1000 ms.
     */
    final void savePicture() {
        prepareReplayState();

        String filePathIn = PicFiles.get(picKey, picKey.contains("DSPV") || picKey.contains("DSSPV") ? "f" : "tb").getAbsolutePath();
        File sourceFile = new File(filePathIn);

        String suffix;
        if (picKey.contains("DSPV") || picKey.contains("DSSPV")) {
            suffix = ".gif";
        } else {
            suffix = ".jpg";
        }
        String mimeType;
        if (picKey.contains("DSPV") || picKey.contains("DSSPV")) {
            mimeType = "image/gif";
        } else {
            mimeType = "image/jpeg";
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File pictureDirectory = getOrCreateAlbumDir("ColoringBook");
            pictureDirectory.mkdirs();
            // For example, key "p1" as a JPEG becomes "p1_0.jpg". Saving the same key again
            // targets the same file.
            File targetFile = new File(pictureDirectory, picKey + "_0" + suffix);
            try {
                FileUtil.copy(sourceFile, targetFile);

                // The scan broadcast lets the media store index the copied file so galleries can
                // see it.
                final Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + targetFile.getAbsolutePath()));
                sendBroadcast(scanIntent);

                toastText.setText(getString(R.string.save));
            } catch (IOException e) {
                e.printStackTrace();
                toastText.setText(getString(R.string.nosave));
            }
        } else {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DESCRIPTION, "ColoringBook Image");
            // The display name is the key's hash code. For example, "abc" hashes to 97·961 + 98·31
            // + 99 = 96354, giving display name "96354" and title "96354.jpg".
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "" + picKey.hashCode());
            values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
            values.put(MediaStore.Images.Media.TITLE, picKey.hashCode() + suffix);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/ColoringBook/");
            Uri localUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver resolver = getContentResolver();

            Uri uri = resolver.insert(localUri, values);

            OutputStream ops = null;
            BufferedInputStream bis = null;
            try {
                bis = new BufferedInputStream(new FileInputStream(sourceFile));
                if (uri != null)
                    ops = resolver.openOutputStream(uri);
                // A null insert result or a stream that fails to open ends here. Any inserted row
                // is deleted, so no empty media entry is left behind.
                if (ops != null) {
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = bis.read(buffer)) != -1) {
                        ops.write(buffer, 0, len);
                    }
                    ops.flush();
                    toastText.setText(getString(R.string.save));
                } else {
                    if (uri != null) resolver.delete(uri, null, null);
                    toastText.setText(getString(R.string.nosave));
                }
            } catch (IOException e) {
                e.printStackTrace();
                toastText.setText(getString(R.string.nosave));
            } finally {
                // A failure while closing replaces any earlier success text with the failure text.
                try {
                    if (ops != null) ops.close();
                    if (bis != null) bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    toastText.setText(getString(R.string.nosave));
                }
            }
        }
        ViewEffects.showBriefly(toastText, 1000);
    }

    /**
     * Shared by save and share, so both export with the same watermark rule. Wallpaper keys turn
     * the watermark off for good, which also keeps showReplayView from showing the
     * remove-watermark button.
     */
    private void prepareReplayState() {
        replayView.recycle();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (picKey.contains("wallpaper")) {
            showWaterStamp = false;
        }
        PictureExporter.export(showWaterStamp);
    }

    View deleteBtn;
    View startBtn;
    View downBtn;
    View nextBtn;
    MyUpScrollView scrollView;

    /**
     * Each child of the row must be a ViewGroup with at least two children: the first zooms in,
     * the second fades in. Children are staggered by 100 ms. With three children the offsets are
     * 0, 100 and 200, share starts at 300, and next and the 600 ms scroll-view entrance at 400.
     * Scrolling is disabled until that entrance ends.
     */
    private void playButtonsEntrance() {
        LinearLayout btnsLayout = findViewById(R.id.four_btns_in);
        btnsLayout.setVisibility(View.VISIBLE);
        shareBtn.setVisibility(View.VISIBLE);
        nextBtn.setVisibility(View.VISIBLE);
        long offset = 0;
        for (int i = 0; i < btnsLayout.getChildCount(); i++) {
            ((ViewGroup) btnsLayout.getChildAt(i)).getChildAt(0).startAnimation(createZoomInAnim(offset));
            ((ViewGroup) btnsLayout.getChildAt(i)).getChildAt(1).startAnimation(createAlphaInAnim(offset));
            offset += 100;
        }
        shareBtn.startAnimation(createZoomInAnim(offset));
        offset += 100;
        nextBtn.startAnimation(createZoomInAnim(offset));
        Animation dialogAnim = createDialogEnterAnim(offset);
        dialogAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                scrollView.disableScroll();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scrollView.enableScroll();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        scrollView.startAnimation(dialogAnim);
    }

    /**
     * INVISIBLE rather than GONE keeps the row's space, so the entrance animations play without
     * the layout shifting.
     */
    private void hideButtons() {
        LinearLayout btnsLayout = findViewById(R.id.four_btns_in);
        btnsLayout.setVisibility(View.INVISIBLE);
        shareBtn.setVisibility(View.INVISIBLE);
        nextBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * Until the ad flow ends, every touch, including button taps, is dropped before reaching any
     * view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (adFlowDone) {
            return super.dispatchTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    protected boolean allowsBackNavigation() {
        return true;
    }

    /**
     * FinishTracker is set up and reports on every finish. releaseResources guards itself, so
     * running it again here is harmless.
     */
    @Override
    public void finish() {
        super.finish();
        isLoadingAds = true;
        FinishTracker.init((Context) this);
        FinishTracker.report();
        releaseResources();
    }

    /**
     * The back path releases resources without finishing the activity here.
     */
    @Override
    protected void onBackPressedInternal() {
        releaseResources();
    }

    /**
     * Posting to the replay view runs finish on the main thread after the current work.
     */
    @Override
    protected void onExitRequested() {
        replayView.post(this::finish);
    }

    @Override
    protected boolean isInterstitialShown() {
        return interstitialShown;
    }

    boolean adFlowDone = false;
    boolean interstitialShown = false;

    /**
     * Lets releaseResources run once, even though finish and the back path both call it.
     */
    private boolean needsCleanup = true;

    /**
     * Resumes the replay view and clears the app-wide finishPageShowing flag.
     */
    public void releaseResources() {
        if (needsCleanup) {
            Logger.log("摧毁", "123");
            needsCleanup = false;
            replayView.resume();
            CBApp.finishPageShowing = false;
        }
    }

    /**
     * Back presses are ignored until adFlowDone is set.
     */
    @Override
    public void onBackPressed() {
        if (adFlowDone) {
            super.onBackPressed();
        }
    }

    RecommendFragment recommendFragment;
    String currentPic = "";

    boolean recommendEnabled = true;

    /**
     * The intent must carry extras with "pic" and "pic_type", or getExtras() leaves nothing to
     * read and this throws. The order matters: the view model and prefs are ready before the
     * views, animations and listeners that use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_finished_first_new);
        viewModel = new ViewModelProvider(this, new SavedStateViewModelFactory(CBApp.instance, this)).get(FinishViewModel.class);
        adFlowDone = viewModel.isAdFlowDone();
        Logger.log("Finish界面", adFlowDone + "");
        currentPic = getIntent().getExtras().getString("pic");

        File recommendFile = PicFiles.get(currentPic, "rcmd");
        // Recommendations are enabled only when the global switch is on and the "rcmd" file exists
        // and is not empty.
        boolean recommendFileExists = (recommendFile.exists()) && (recommendFile.length() > 0);
        recommendEnabled = (CBApp.recommendEnabled) && (recommendFileExists);

        picKey = getIntent().getExtras().getString("pic");
        picType = getIntent().getExtras().getInt("pic_type");
        prefs = CBApp.instance.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        showWaterStamp = prefs.getBoolean("hasWaterStamp" + picKey, true) && RemoteConfig.getInstance().isWaterStampEnabled();

        if (recommendEnabled && recommendFragment != null) {
            recommendFragment.setPicKey(currentPic);
        }

        viewModel.getFinishEvent().a(this, aBoolean -> finish());
        // Each value is copied into BaseActivity's static rewardVideoShowing, so the base class
        // sees the same state.
        viewModel.getRewardVideoShowing().a(this, aBoolean -> BaseActivity.rewardVideoShowing = aBoolean);

        FragmentManager fm = getSupportFragmentManager();
        // A fragment found by tag "recommend" is reused, so a recreated activity doesn't build a
        // second one. Either way it gets the current picture key.
        RecommendFragment fragmentRecommend = (RecommendFragment) fm.findFragmentByTag("recommend");
        if (fragmentRecommend == null) {
            fragmentRecommend = new RecommendFragment();
        }
        recommendFragment = fragmentRecommend;
        fragmentRecommend.setPicKey(currentPic);
        FragmentTransaction ft = fm.beginTransaction();
        ft.b(R.id.recommend_container, fragmentRecommend, "recommend");
        ft.a();

        scrollView = findViewById(R.id.recommend_container_scroll);
        scrollView.getLayoutParams().height = ScreenSize.of(this).height;

        viewModel.getHasRecommend().a(this, have -> {
            scrollView.setWithRecyclerView(have);
        });

        rootLayout = findViewById(R.id.fin_root);

        // Lottie is used only when the app flag is on and the device runs API 24 or later.
        useLottieAnimation = CBApp.lottieEnabled && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);
        int sdkInt = Build.VERSION.SDK_INT;
        // If decoding the "t" file fails, a 1×1 bitmap takes its place, so later setImageBitmap
        // and getHeight calls never see null.
        thumbBitmap = BitmapFactory.decodeFile(PicFiles.get(picKey, "t").getAbsolutePath());
        if (thumbBitmap == null) {
            thumbBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        if (useLottieAnimation && needsPaletteParse) {
            Logger.log("解析Bitmap", thumbBitmap.getHeight() + "");
            d.t.a.b.a(thumbBitmap).a(palette -> {
                if (palette == null) return;
                colorType = ColorUtil.toColorType(palette.a(-1));
                // The derived color type is stored in the picture's res3 on a separate thread,
                // keeping the database read and write off the main thread.
                new Thread(() -> {
                    CBPicture picture = CBApp.instance.getDatabase().getPictureDao().getPictureByKey(CBPicture.getKeyByName(picKey, CBApp.instance));
                    picture.setRes3(colorType);
                    CBApp.instance.getDatabase().getPictureDao().updatePicture(picture);
                }).start();
            });
        }
        initViews();
        setClickListeners();
        playResultAnimation();
        setupShareDialog();
        AdEvents.adClosed().a(this, this::onAdsResult);

        // The pivot is the card's top-left corner, so scaling and the rect.left/rect.top
        // translation share one origin.
        finishCard.setPivotX(0);
        finishCard.setPivotY(0);
        // Each side grows by an eighth of the current size, and the right edge uses the already
        // widened width. For example, left 100 and right 164 give left 92, then width 72, so right
        // becomes 173. A card 162 wide then gets scaleXDelta 0.5, and at half scroll scaleX is
        // 0.75 and translationX is 46.
        viewModel.getCardRect().a(this, rect -> {
            if (rect == null) return;
            rect.left -= rect.width() * 0.125f;
            rect.right += rect.width() * 0.125f;
            rect.top -= rect.height() * 0.125f;
            rect.bottom += rect.height() * 0.125f;
            // The deltas divide by the card's size, so they are computed in a runnable posted to
            // the card rather than right away.
            finishCard.post(() -> {
                float scaleXDelta = (float) rect.width() / finishCard.getWidth();
                float scaleYDelta = (float) rect.height() / finishCard.getHeight();
                float txDelta = rect.left;
                float tyDelta = rect.top;
                scrollView.setScrollListener(scrolledPercentage -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        finishCard.setTranslationX(txDelta * scrolledPercentage);
                        finishCard.setTranslationY(tyDelta * scrolledPercentage);
                        finishCard.setScaleX(1f + (scaleXDelta - 1f) * scrolledPercentage);
                        finishCard.setScaleY(1f + (scaleYDelta - 1f) * scrolledPercentage);
                        // Buttons fade five times faster than the scroll: alpha is 0.5 at 10% and
                        // clamps to 0 from 20% on.
                        buttonsContainer.setAlpha(Math.max(0, 1f + (-5f * scrolledPercentage)));
                    }
                    // The recommendation fragment gets progress on every API level; only the card
                    // and button transforms need API 24.
                    recommendFragment.onScrollProgress(scrolledPercentage);
                });
            });
        });
        // The request resets itself to false after scrolling, so each request scrolls once.
        viewModel.getScrollUpRequest().a(this, switched -> {
            if (switched == null || !switched) return;
            scrollView.scrollUp();
            viewModel.setScrollUpRequest(false);
        });


        AdEvents.interstitialClosed().b((Event<Boolean>) null);
        // Null and already-handled events are ignored, and each event is marked handled so it acts
        // once. Outside group mode it starts the replay that showInterstitialAd left for the
        // interstitial's close.
        AdEvents.interstitialClosed().a(this, adsState -> {
            if (adsState == null) return;
            if (!adsState.isHandled()) {
                adsState.markHandled();
                if (replayView == null) return;
                if (PictureExporter.isGroupMode()) return;
                showReplayView();
            }
        });
    }

    /**
     * Each entrance animation is loaded fresh, so every view gets its own instance with its own
     * start offset.
     */
    private Animation createZoomInAnim(long offset) {
        Animation animCb = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        animCb.setInterpolator(new Cubic());
        animCb.setStartOffset(offset);
        return animCb;
    }

    private Animation createAlphaInAnim(long offset) {
        Animation animCb = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
        animCb.setInterpolator(new Cubic());
        animCb.setStartOffset(offset);
        return animCb;
    }

    /**
     * The overshoot tension of 1.0 gives a slight bounce past the end over the fixed 600 ms
     * duration.
     */
    private Animation createDialogEnterAnim(long offset) {
        Animation animCb = AnimationUtils.loadAnimation(this, R.anim.dialog_enter);
        animCb.setInterpolator(new OvershootInterpolator(1.0f));
        animCb.setDuration(600);
        animCb.setStartOffset(offset);
        return animCb;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().c(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addMissionHintAndShowPop(Bundle res) {
    }

    /**
     * Results go to PermissionHelper, the same helper requestWritePermission uses to ask, so its
     * callback can be answered.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().b(this);
    }

    /**
     * Reset on every onStart, so the share tracker counts only the first share after each start.
     */
    boolean warmupDone = false;

    @Override
    public void onStart() {
        super.onStart();
        warmupDone = false;
    }

    /**
     * Acts only while the reward-showing value is true. The value is checked again and cleared
     * inside the consumer, so one close grants the reward once. Granting turns off the watermark
     * for this key, stores that under "hasWaterStamp" plus the key, and animates the button away.
     * Any other ad result goes to the base class.
     */
    @Override
    public void onAdsResult(Event<AdsType> listener) {
        if ((viewModel.getRewardVideoShowing().a() != null) && (viewModel.getRewardVideoShowing().a())) {
            listener.consume((AdsType value) -> {
                if ((viewModel.getRewardVideoShowing().a() != null) && (viewModel.getRewardVideoShowing().a())) {
                    viewModel.getRewardVideoShowing().b(false);
                    Analytics.log("FINISH", "REMOVE_AD");
                    Logger.log("广告", "广告关闭");
                    showWaterStamp = false;
                    prefs.edit().putBoolean("hasWaterStamp" + picKey, showWaterStamp).apply();
                    removeWaterBtn.setVisibility(View.INVISIBLE);
                    ViewEffects.animateRemoval(removeWaterBtn, 800);
                }
            });
        } else {
            super.onAdsResult(listener);
        }
    }

    private boolean useLottieAnimation;

    ReplayLottieViewGroup replayView;

    private String prefsName = "FIN_SP_KEY";

    /**
     * If the exported file is missing, it is exported again before the URI is built. FileProvider
     * throws IllegalArgumentException for a file outside its configured paths, and that case shows
     * a failure toast. shareInProgress clears after 5000 ms whatever happens, since the chooser
     * reports no result.
     */
    private void shareImage(String mimeType, String filePath) {
        Intent share_intent = new Intent(Intent.ACTION_SEND);
        share_intent.setType(mimeType);
        File file = new File(filePath);
        if (!file.exists()) {
            replayView.recycle();
            PictureExporter.export(showWaterStamp);
        }
        try {
            Uri contentUri = FileProvider.getUriForFile(this, "com.telsaren.shareFile", file);
            share_intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(share_intent, "Share to"));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.share_fail), Toast.LENGTH_SHORT).show();
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            shareInProgress = false;
        }, 5000);
    }

    /**
     * Creates only the last directory level under external DCIM. savePicture calls mkdirs
     * afterwards for any missing parents.
     */
    public File getOrCreateAlbumDir(String albumName) {
        File filePath = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM, albumName);
        if (!filePath.exists()) {
            filePath.mkdir();
        }
        return filePath;
    }

    /**
     * Below Android M the permission is granted at install, so the callback runs at once. On M and
     * later, a denied permission that needs a rationale first shows a dialog that can't be
     * cancelled, and its OK button sends the request.
     */
    private void requestWritePermission(PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Logger.log("pic_dirrrr", "正在check");
            if (PermissionHelper.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                callback.onGranted();
            } else {
                if (PermissionHelper.shouldShowRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Logger.log("pic_dirrrr", "尝试过了");
                    new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.get_save_perm))
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PermissionHelper.request(FinishedActivityNew.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, callback);
                                }
                            })
                            .create().show();
                } else {
                    Logger.log("pic_dirrrr", "没尝试过");
                    PermissionHelper.request(
                            this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            callback);
                }
            }
        } else {
            // pre-M
            callback.onGranted();
        }
    }
}
