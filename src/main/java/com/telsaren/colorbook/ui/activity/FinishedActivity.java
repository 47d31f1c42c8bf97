/*
 * Runs the screen shown after a picture is finished. onCreate reads the picture name and a
 * first-visit flag from the Intent, picks one of six layouts and a picture type, then wires views,
 * entrance animations, a replay surface, sharing and ads in a fixed order. Saving to the gallery,
 * system or Facebook sharing, restart and delete all pass through PicProgress and the same "tb"
 * image file. The volatile isLoading flag blocks most buttons until PicProgress generation reports
 * back, and isSharing stops a second share from starting while one is running. showWaterStamp is
 * decided at creation, is stored per picture once a rewarded video ends, and is read each time the
 * share image is rebuilt.
 */
package com.telsaren.colorbook.ui.activity;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.elremex.colorbook.drawing.surface.ReplaySurfaceView;
import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.DoodleAds;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.CBDatabase;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.util.DimenUtils;
import com.telsaren.colorbook.util.ImageColorUtils;
import com.telsaren.colorbook.util.ViewAnimUtils;
import com.telsaren.colorbook.util.anim.ButtonInterpolator;
import com.telsaren.colorbook.util.helper.manager.ActivityHelper;
import com.telsaren.colorbook.util.helper.manager.StatsManager;
import com.telsaren.colorbook.util.helper.manager.VipManager;
import com.telsaren.colorbook.util.helper.manager.config.RemoteConfig;
import com.telsaren.colorbook.util.helper.tool.FileUtils;
import com.telsaren.colorbook.util.helper.tool.PicTimestamps;
import com.telsaren.colorbook.util.log.DebugLog;
import com.telsaren.colorbook.viewmodel.AdStateViewModel;
import com.telsaren.colorbook.widget.dialog.ConfirmDialogFragment;
import com.telsaren.colorbook.widget.dialog.FinishBottomMenu;
import com.telsaren.colorbook.widget.dialog.VipDialog;

import paint.engine.core.PicProgress;
import paint.engine.core.util.AnalyticsTracker;
import paint.engine.core.util.AppState;
import paint.engine.core.util.Consumer;
import paint.engine.core.util.EventBusHelper;
import paint.engine.core.util.PicFileUtils;
import paint.engine.core.util.SoundHelper;
import paint.engine.core.util.permission.PermissionCallback;
import paint.engine.core.util.permission.PermissionManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinishedActivity extends BaseActivity {

    /**
     * TYPE_PRINT has no initializer, so it holds 0; with TYPE_OIL at 1 and TYPE_WALLPAPER at 3,
     * these are the only values onCreate gives pictureType, and every type branch below compares
     * against them.
     */
    private static int TYPE_PRINT;
    private static int TYPE_OIL = 1;
    private static int TYPE_WALLPAPER = 3;
    ViewGroup finishFootLayout;
    ImageView staticImageView;
    ReplaySurfaceView replaySurface;
    View shareButton;
    View saveButton;

    View startButton;
    View deleteButton;
    View finishIvParent;
    TextView toastTextView;
    View nextButton;
    View restartButton;
    Bitmap finishedBitmap;
    VipDialog vipDialog;
    private ConstraintLayout finRootLayout;
    FinishBottomMenu bottomMenu;
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    /**
     * fromMain is copied into AppState.backToMain in finish; fromMine only decides in initViews
     * whether the inner footer is rebuilt.
     */
    boolean fromMain;
    boolean fromMine;
    /**
     * Comes from the "pic" extra and keys the PicFileUtils files, the database row, the
     * per-picture watermark preference and, through substring tests, the picture type.
     */
    String pictureName;
    int pictureIndexType;
    /**
     * Read from the "FIRST" extra; on a first visit the "back" or "long" layouts are used and
     * sounds, the light animation, the boom cycle and the button entrance animation are all
     * skipped.
     */
    boolean isFirstTime;
    private boolean isAndroidApi17;
    /**
     * True only when CBApp.replayEnabled is on and the API level is at least 17; it picks the
     * animated entrance paths in playEntranceByType.
     */
    private boolean useReplayAnim;
    private int pictureType; //1 - oil , 0 - print ,3 - wallpaper
    ImageView removeWaterButton;
    /**
     * Assigned only in onResume from the VIP state, so it still holds its default false while
     * onCreate runs setupShareAndAds.
     */
    private boolean fromMainFlag;
    /**
     * One-shot guards: animator update listeners fire on every frame, so without these each
     * threshold test would repeat its action once per frame after being crossed.
     */
    private boolean boomShown = false;
    private boolean frameShown = false;
    private boolean lightShown = false;

    /**
     * Name of the preference file that holds "hasSeenDialog" and the per-picture "hasWaterStamp" +
     * pictureName booleans.
     */
    private String prefKey = "FIN_SP_KEY";
    private SharedPreferences prefs;
    // 为true时按钮点击无效
    private volatile boolean isLoading = true;
    // 图片主色类型key
    private String colorTypeKey = "color_type_0";
    // 水印相关
    private boolean showWaterStamp = true;
    boolean isSpPicture = false;

    /**
     * Called once from the print frame animation when it passes 0.8 of its length; on a first
     * visit nothing is played.
     */
    private void playLightAnim() {
        if (isFirstTime) {
            return;
        }
        LottieAnimationView anim3 = findViewById(R.id.real_light_anim);
        anim3.setAnimation("light.json");
        anim3.setRenderMode(RenderMode.SOFTWARE);
        anim3.setRepeatCount(0);
        anim3.setSpeed(1);
        anim3.f();
    }

    private void showFinalImage() {
        // Setting boomShown first makes the boom animation listener in playBoomAnim stop calling
        // this method on later frames.
        boomShown = true;
        replaySurface.setVisibility(View.VISIBLE);
        // The remove-watermark button appears only while the stamp is still on; handleAdsState
        // hides it again once the ad reward is granted.
        if (showWaterStamp) {
            removeWaterButton.setVisibility(View.VISIBLE);
        }
        // 开始回放
        replaySurface.startReplay();
        // staticImageView is null-checked here and in the start button handler, but
        // playEntranceByType uses it directly.
        if (staticImageView != null) {
            staticImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 绑定按钮的监听函数
     */
    private void bindClickListeners() {
        // Save path: blocked while loading, logged, guarded by the toast tag, then the write
        // permission check hands control to SavePermissionCallback, which is given this activity.
        saveButton.setOnClickListener(v -> {
            if (isLoading) {
                return;
            }
            AnalyticsTracker.logEvent("FINISH", "SAVE_IMG");
            AnalyticsTracker.logEvent("SAVEPIC", pictureName);
            if (toastTextView.getTag() != null) { // 如果正在显示dirty tag的toast，则不能按了
                return;
            }
            // The tag is set before the permission request, so any further tap is rejected by the
            // check above while the tag stays non-null.
            toastTextView.setTag("dirty");
            checkWritePermission(new SavePermissionCallback(this));
        });
        // Despite its name, restartButton shares the image through the system chooser, the same
        // path as the wallpaper shareButton and the bottom menu's system listener.
        restartButton.setOnClickListener(v -> {
            if (isLoading) {
                return;
            }
            shareToSystem();
            AnalyticsTracker.logEvent("SHAREPIC", pictureName);
        });
        // Replays the drawing again: the surface is shown over the static image and restarted.
        startButton.setOnClickListener(v -> {
            if (isLoading) {
                return;
            }

            replaySurface.setVisibility(View.VISIBLE);

            if (staticImageView != null) {
                staticImageView.setVisibility(View.INVISIBLE);
            }
            replaySurface.startReplay();
        });

        // Delete and the restart handler below both open PicTimestamps.showResetDialog; they
        // differ only in the boolean, false here and true for restart.
        deleteButton.setOnClickListener(v -> {
            if (isLoading) {
                return;
            }
            AnalyticsTracker.logEvent("FINISH", "FIN_DELETE");
            PicTimestamps.showResetDialog(pictureName, FinishedActivity.this, false, FinishedActivity.this);
        });


        nextButton.setOnClickListener(v -> {
            if (isLoading) {
                return;
            }
            finish();
        });

        // Not gated by isLoading, so a rewarded video can be requested while generation is still
        // running.
        removeWaterButton.setOnClickListener(view -> {
            // On the first tap a confirm dialog is shown and hasSeenDialog is written at once,
            // whether or not the user confirms, so every later tap goes straight to the video.
            boolean hasSeenDialog = prefs.getBoolean("hasSeenDialog", false); // 用户是否已经看过
            if (!hasSeenDialog) {
                ConfirmDialogFragment.newInstance(result -> {
                    if (result) {
                        showRewardVideo();
                    }
                }).show(getSupportFragmentManager(), null);
                prefs.edit().putBoolean("hasSeenDialog", true).apply();

            } else {
                showRewardVideo();
            }

        });
        // 非首次进入的壁纸用shareButton做分享，其余情况用作重做
        if (isFirstTime || pictureType != TYPE_WALLPAPER) {
            // Example: a wallpaper on its first visit still gets the reset handler here; only a
            // later visit to a wallpaper turns this button into a system share.
            shareButton.setOnClickListener(v -> {
                if (isLoading) {
                    return;
                }
                AnalyticsTracker.logEvent("FINISH", "FIN_RESTART");
                PicTimestamps.showResetDialog(pictureName, FinishedActivity.this, true, FinishedActivity.this);
            });
        } else {
            shareButton.setOnClickListener(v -> {
                if (isLoading) {
                    return;
                }
                shareToSystem();
                AnalyticsTracker.logEvent("SHAREPIC", pictureName);
            });
        }

    }

    /**
     * 已在分享中时返回false，否则标记为分享中
     */
    private boolean tryStartShare() {
        // isSharing is cleared again by sendShareIntent, by all three Facebook callback outcomes
        // and when the Facebook dialog cannot be shown.
        if (isSharing) {
            DebugLog.log("shareeee", "显示Toast");
            return false;
        }
        DebugLog.log("shareeee", "显示Toast");
        AnalyticsTracker.logEvent("FINISH", "SHARE_PIC_");
        isSharing = true;
        return true;
    }

    /**
     * Runs on every window focus change, but replayReady lets only the first call start the
     * replay.
     */
    private void markReplayReady() {
        if (!replayReady) {
            replayReady = true;
            replaySurface.startReplay();
        }
    }

    /**
     * Needs fromMine, pictureType, isFirstTime and finishedBitmap, all set in onCreate before this
     * call; it arranges the footers and starts or skips generation for the picture.
     */
    private void initViews() {

        staticImageView = findViewById(R.id.finished_iv_static);
        finishIvParent = findViewById(R.id.finish_iv_parent);
        saveButton = findViewById(R.id.down_btn);
        startButton = findViewById(R.id.start_btn);
        shareButton = findViewById(R.id.share_btn);
        deleteButton = findViewById(R.id.delete_btn);
        replaySurface = findViewById(R.id.finished_iv);
        restartButton = findViewById(R.id.restart_btn);
        nextButton = findViewById(R.id.next_btn);
        DimenUtils dimenUtils = DimenUtils.getInstance(this);
        toastTextView = findViewById(R.id.my_toast_tv);
        finishFootLayout = findViewById(R.id.finish_foot);

        LinearLayout footLayoutIn = findViewById(R.id.four_btns_in);
        removeWaterButton = findViewById(R.id.rm_water_btn);
        // Unless the screen was opened from the "mine" list, the inner footer is rebuilt to hold
        // only the save, replay and share views, in that order; any other children are dropped.
        if (!fromMine) {
            ((ConstraintLayout.LayoutParams) footLayoutIn.getLayoutParams()).N = 0.8f;
            View saveView_ = findViewById(R.id.save_view);
            View replayView_ = findViewById(R.id.replay_view);
            View shareView_ = findViewById(R.id.share_view);
            DebugLog.log("wancheng", "bushimain");
            footLayoutIn.removeAllViews();
            footLayoutIn.addView(saveView_);
            footLayoutIn.addView(replayView_);
            footLayoutIn.addView(shareView_);
            footLayoutIn.requestLayout();
        }
        // Oil pictures get extra layout tuning for long screens, tablets and small first-visit
        // screens.
        if (pictureType == TYPE_OIL) {
            View finsihCard = findViewById(R.id.finish_middle);
            // On long screens the values differ by visit: 0.691 and 0.1904 on a first visit,
            // 0.6428 and 0.1515 on later ones, for the info block and the image parent.
            if (dimenUtils.longScreen == true) {
                ConstraintLayout.LayoutParams fmLayout = (ConstraintLayout.LayoutParams) finsihCard.getLayoutParams();
                fmLayout.B = "360:610";

                ConstraintLayout.LayoutParams fivLayout = (ConstraintLayout.LayoutParams) finishIvParent.getLayoutParams();
                ConstraintLayout.LayoutParams infosLayout = (ConstraintLayout.LayoutParams) findViewById(R.id.infos).getLayoutParams();

                if (isFirstTime) {
                    infosLayout.A = 0.691f;
                } else {
                    infosLayout.A = 0.6428f;
                }

                if (isFirstTime) {
                    fivLayout.A = 0.1904f;
                } else {
                    fivLayout.A = 0.1515f;
                }

            }
            // CBApp.isPad applies to oil pictures only here.
            if (CBApp.isPad) {
                ((ConstraintLayout.LayoutParams) finsihCard.getLayoutParams()).N = 0.8f;
            }

            // Only a first visit with a screen height under 1000 pixels, as reported by
            // DimenUtils, reaches this case.
            if (isFirstTime && dimenUtils.screenHeight < 1000) {
                ((ConstraintLayout.LayoutParams) finsihCard.getLayoutParams()).N = 0.9f;
                ((ConstraintLayout.LayoutParams) finishFootLayout.getLayoutParams()).A = 0.00f;
            }
        }

        // A first visit always sets the picture on PicProgress and starts generation, so buttons
        // stay locked until it reports back.
        if (isFirstTime) {
            DebugLog.log("调用seq", "finish中调用seq");
            PicProgress.setPicture(pictureName, pictureIndexType);
            stopReplayOnExit();
            // Only the first visit passes the finished bitmap to the surface; later visits use the
            // two-argument setPicture.
            replaySurface.setPicture(pictureName, pictureIndexType, finishedBitmap);
            if (pictureType == TYPE_OIL) {
                restartButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_rect_oil_fin_2));
                ((TextView) restartButton).setTextColor(0xFFD4B16D);
            } else if (pictureType == TYPE_PRINT) {
                restartButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_rect));
                ((TextView) restartButton).setTextColor(0xFFFF6FA5);
            }
            // Wallpapers keep their footer; print and oil collapse the outer footer to the restart
            // button alone, with 40 dp side margins.
            if (pictureType == TYPE_WALLPAPER) {
                restartButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.INVISIBLE);
            } else {
                finishFootLayout.removeAllViews();
                finishFootLayout.addView(restartButton);
                finishFootLayout.requestLayout();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) restartButton.getLayoutParams();
                layoutParams.leftMargin = DimenUtils.getInstance(null).dp2px(40);
                layoutParams.rightMargin = DimenUtils.getInstance(null).dp2px(40);
                restartButton.setVisibility(View.VISIBLE);
            }
            findViewById(R.id.fin_back).setOnClickListener(view -> FinishedActivity.this.finish());
        } else {
            // Later visits regenerate only when PicProgress reports it is needed; otherwise
            // buttons are unlocked right away.
            if (PicProgress.needsGenerate()) {
                PicProgress.setPicture(pictureName, pictureIndexType);
                stopReplayOnExit();
            } else {
                isLoading = false;
            }
            replaySurface.setPicture(pictureName, pictureIndexType);
            // Print and oil reduce the inner footer to save and replay; wallpapers hide restart
            // and show next instead.
            if (pictureType == TYPE_PRINT || pictureType == TYPE_OIL) { // 显示重做按钮
                View saveView_ = findViewById(R.id.save_view);
                View rePlayView_ = findViewById(R.id.replay_view);
                DebugLog.log("wancheng", "bushimain");
                footLayoutIn.removeAllViews();
                footLayoutIn.addView(saveView_);
                footLayoutIn.addView(rePlayView_);
                footLayoutIn.requestLayout();
                restartButton.setVisibility(View.VISIBLE);
            } else {
                restartButton.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Writes the regenerated "tb" image into public storage and reports the outcome through
     * toastTextView for one second.
     */
    final void saveImageToGallery() {
        prepareImageFile();
        File imageFile = PicFileUtils.getFile(pictureName, "tb");
        String pictureDirectory = imageFile.getAbsolutePath();
        File tmpFile = new File(pictureDirectory);


        // Below Android Q the file is copied straight into DCIM/ColoringBook, which relies on the
        // write permission checked on the save path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

            File picturesDir = getPicturesDir("ColoringBook");
            // Named pictureName + "_0.png", so "SP_12" is saved as "SP_12_0.png".
            File copiedFile = new File(picturesDir, pictureName + "_0.png");
            try {
                FileUtils.copyFile(tmpFile, copiedFile);
                // The scan broadcast lets media apps find the copied file.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + copiedFile.getAbsolutePath())));
                toastTextView.setText(getString(R.string.save));
            } catch (IOException e) {
                e.printStackTrace();
                toastTextView.setText(getString(R.string.nosave));
            }


        } else {
            // From Q on the image goes through MediaStore under Pictures/ColoringBook/, with no
            // storage path needed.
            Uri saveUri = null;
            ContentValues values = new ContentValues();

            values.put(MediaStore.Images.Media.DESCRIPTION, "ColoringBook Image");
            // The name comes from String.hashCode, which can be negative; for "abc" it is 96354,
            // giving display name "96354" and title "96354.jpg".
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "" + pictureName.hashCode());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.TITLE, pictureName.hashCode() + ".jpg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/ColoringBook/");
            // If the insert returns null, no stream is opened and the not-saved text is shown.
            saveUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream outputStream = null;
            BufferedInputStream bufferedImageInputStream = null;
            try {
                bufferedImageInputStream = new BufferedInputStream(new FileInputStream(tmpFile));
                if (saveUri != null) {
                    outputStream = getContentResolver().openOutputStream(saveUri);
                }
                if (outputStream != null) {
                    byte[] buffer = new byte[4096];
                    int read = 0;
                    // Copies 4096 bytes at a time until read returns -1 at end of file.
                    while ((read = bufferedImageInputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, read);
                    }
                    outputStream.flush();
                    toastTextView.setText(getString(R.string.save));
                } else {
                    toastTextView.setText(getString(R.string.nosave));
                }
            } catch (IOException e) {
                e.printStackTrace();
                toastTextView.setText(getString(R.string.nosave));
            } finally {
                // A failure while closing also sets the not-saved text, replacing the saved text
                // written above.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (bufferedImageInputStream != null) {
                        bufferedImageInputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    toastTextView.setText(getString(R.string.nosave));
                }
            }
        }
        ViewAnimUtils.showBriefly(toastTextView, 1000L);
    }

    /**
     * 在保存或分享前，重新生成图片文件
     */
    private void prepareImageFile() {
        // 先停止渲染
        replaySurface.stopRender();
        // Sleeps 50 ms on the calling thread, which is the UI thread for the share paths, between
        // stopRender and saveShareImage.
        try {
            Thread.sleep(50);
        } catch (InterruptedException ignored) {
            ignored.printStackTrace();
        }
        // This test is case-sensitive, unlike the lowercased type test in onCreate; "Wallpaper_2"
        // is typed as a wallpaper there but keeps its stamp flag here.
        if (pictureName.contains("wallpaper")) {
            showWaterStamp = false;
        }
        // PicProgress receives the current watermark flag; callers then read PicFileUtils' "tb"
        // file for saving or sharing.
        PicProgress.saveShareImage(showWaterStamp);
    }

    /*
     * 启动按钮入场动画
     */
    private void startEnterAnimation() {
        // First visits have no inner button row to animate.
        if (isFirstTime) {
            return;
        }
        LinearLayout footLayout = findViewById(R.id.four_btns_in);
        footLayout.setVisibility(View.VISIBLE);
        long delayTime = 0;
        restartButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        // Each footer child must be a ViewGroup with at least two children; offsets grow by 100
        // ms, so three children start at 0, 100 and 200 ms.
        for (int i = 0; i < footLayout.getChildCount(); i++) {
            ((ViewGroup) footLayout.getChildAt(i)).getChildAt(0).startAnimation(createZoomInAnim(delayTime));
            ((ViewGroup) footLayout.getChildAt(i)).getChildAt(1).startAnimation(createAlphaInAnim(delayTime));
            delayTime += 100;
        }
        // With three children the restart button starts at 300 ms and the next button at 400 ms.
        restartButton.startAnimation(createZoomInAnim(delayTime));
        nextButton.startAnimation(createZoomInAnim(delayTime + 100));

        // Only oil layouts carry the two info texts filled in by loadPictureInfo.
        if (pictureType == TYPE_OIL) {
            TextView oilText1 = findViewById(R.id.oil_info_tv_1);
            TextView oilText2 = findViewById(R.id.oil_info_tv_2);
            oilText1.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_in));
            oilText2.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_in));
        }
    }

    /*
     * 隐藏入场按钮
     */
    private void hideEnterViews() {
        // Used only on the print replay path, where startEnterAnimation makes these views visible
        // again right after the frame animation starts.
        if (isFirstTime) {
            return;
        }
        LinearLayout enterViews = findViewById(R.id.four_btns_in);
        enterViews.setVisibility(View.INVISIBLE);
        restartButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化分享对话框 和 广告对话框
     */
    private void setupShareAndAds() {
        // The dialog is built on every create; with fromMainFlag still false here, the else branch
        // wires the ad-watch confirm action.
        vipDialog = new VipDialog(this);
        if (fromMainFlag) {
            vipDialog.setOnConfirmListener(view -> vipDialog.dismissDialog());
            vipDialog.setConfirmText(FinishedActivity.this.getString(R.string.watch_vip));
            vipDialog.showDialog();
        } else {
            vipDialog.setOnConfirmListener(v1 -> {
                // 观看广告events
                AnalyticsTracker.logEvent("FINISH", "WATCH AD");
                // Without a ready video a short toast is shown and the ad flag is left as it was.
                if (DoodleAds.isVideoAdsReady()) {
                    DoodleAds.showVideoAds();
                    adViewModel.getRemoveWaterAd().b((true));
                } else {
                    Toast.makeText(FinishedActivity.this, "Video is not ready yet.", Toast.LENGTH_SHORT).show();
                }
            });
        }
        // callbackManager must exist before onActivityResult runs, since that method forwards
        // results to it unconditionally.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        // Every outcome clears isSharing so the next share request is accepted.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                isSharing = false;
                DebugLog.log("facebook分享", "success");
            }

            @Override
            public void onCancel() {
                isSharing = false;
                DebugLog.log("facebook分享", "cancel");
            }

            @Override
            public void onError(FacebookException error) {
                isSharing = false;
                DebugLog.log("facebook分享", "error " + error.toString());
                error.printStackTrace();
            }
        });
    }

    /**
     * 通过判定图片类型，确定播放的动画
     */
    private void playEntranceByType() {
        // Finish sounds play only on later visits, oil with its own sound.
        if (!isFirstTime) {
            if (pictureType == TYPE_OIL) {
                SoundHelper.instance.playOilFinish();
            } else {
                SoundHelper.instance.playFinish();
            }
        }
        // With replay enabled, oil shows the final image at once, print plays a frame animation
        // first and wallpaper shows both surface and static bitmap.
        if (useReplayAnim) {
            if (pictureType == TYPE_OIL) {
                startEnterAnimation();
                showFinalImage();
            } else if (pictureType == TYPE_PRINT) {
                // Print hides the entrance views; startEnterAnimation then shows and animates them
                // while the frame plays.
                hideEnterViews();
                LottieAnimationView anim = findViewById(R.id.lottie_light_anim);
                anim.setImageAssetsFolder("frame_images");
                anim.setAnimation("frame.json");
                anim.setRenderMode(RenderMode.SOFTWARE);
                anim.setRepeatCount(0);
                anim.setSpeed(1.19f);
                anim.addAnimatorUpdateListener((ValueAnimator valueAnimator) -> {
                    // At two-thirds of the frame animation the static image fades in over 600 ms;
                    // at 0.8 the light animation starts; each happens once thanks to its flag.
                    if (valueAnimator.getAnimatedFraction() >= 0.67 && !frameShown) {
                        // 手动控制显示staticImageView
                        frameShown = true;
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                        alphaAnimation.setDuration(600);//设置动画持续时间
                        alphaAnimation.setFillAfter(true);
                        staticImageView.setAnimation(alphaAnimation);
                        staticImageView.setVisibility(View.VISIBLE);
                        alphaAnimation.start();
                    }
                    if (valueAnimator.getAnimatedFraction() >= 0.8 && !lightShown) {
                        // 手动控制显示light animation
                        lightShown = true;
                        playLightAnim();
                    }
                });
                // The replay surface stays hidden while the frame plays, and the static image
                // holds the finished bitmap until showFinalImage swaps them.
                replaySurface.setVisibility(View.INVISIBLE);
                staticImageView.setImageBitmap(finishedBitmap);

                anim.f();

                startEnterAnimation();
                // This second listener acts only on a frame whose fraction equals exactly 1.0;
                // later visits move on to the boom animation and first visits show the final
                // image.
                anim.addAnimatorUpdateListener((ValueAnimator valueAnimator) -> {
                    if (valueAnimator.getAnimatedFraction() == 1.0) {
                        if (!isFirstTime) {
                            playBoomAnim();
                        } else {
                            showFinalImage();
                        }
                    }
                });

            } else if (pictureType == TYPE_WALLPAPER) {
                // Wallpapers show the surface right away and put the finished bitmap into the
                // static image.
                replaySurface.setVisibility(View.INVISIBLE);
                showFinalImage();
                staticImageView.setImageBitmap(finishedBitmap);
            }
        } else {
            // Without replay, API 17+ print cards get the plain photo frame background; every type
            // still ends in showFinalImage.
            if (isAndroidApi17 && pictureType == TYPE_PRINT) {
                findViewById(R.id.finish_card).setBackgroundResource(R.drawable.finish_ordinary_photoframe);
            }
            if (pictureType == TYPE_WALLPAPER) {
                staticImageView.setImageBitmap(finishedBitmap);
                showFinalImage();
            } else {
                showFinalImage();
            }
        }
    }

    private void stopReplayOnExit() {
        // If startGenerate returns true, isLoading becomes false and buttons work at once; if it
        // returns false, they stay locked until onFinished or onError clears the flag.
        isLoading = !PicProgress.startGenerate(new PicProgress.Callback() {
            @Override
            public void onFinished() {
                isLoading = false;
            }

            @Override
            public void onProgress(int progress, int total) {
            }

            @Override
            public void onError() {
                // 即使异常，也不再阻塞按钮
                isLoading = false;
            }
        });
    }

    private void shareToFacebook() {
        if (!tryStartShare()) {
            return;
        }
        prepareImageFile();
        // The "tb" file is rebuilt by prepareImageFile and decoded whole into one bitmap for the
        // share content.
        Bitmap bitmap = BitmapFactory.decodeFile(PicFileUtils.getFile(pictureName, "tb").getAbsolutePath());

        SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();

        SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
        try {
            // If the share dialog cannot show photo content, a toast explains it and isSharing is
            // cleared here, since no callback will follow.
            if (ShareDialog.canShow(SharePhotoContent.class)) {
                showCenterToast(getString(R.string.sharing_wait));
                shareDialog.show(content);
            } else {
                showCenterToast(getString(R.string.no_fb));
                isSharing = false;
            }
        } catch (Exception e) {
            showCenterToast("An error occurred when sharing!");
        }

    }

    private void shareToSystem() {
        if (!tryStartShare()) {
            return;
        }

        long time = System.currentTimeMillis();
        // 每次onStart后只统计一次
        if (!shareAllowed) {
            // Counts at most one share per visit: two shares after one onStart call onShare once,
            // and returning to the screen re-arms the count.
            StatsManager.getInstance().onShare();
            shareAllowed = true;
        }
        prepareImageFile();
        String targetFile = PicFileUtils.getFile(pictureName, "tb").getAbsolutePath();
        sendShareIntent("image/jpg", targetFile);
    }

    /**
     * 从数据库中加载图片信息
     */
    private void loadPictureInfo() {
        // Looks up the picture row by its key inside map, then fills oil info texts or the date
        // label in subscribe.
        f.a.l.just(CBPicture.getKeyByName(pictureName, this))
                .map(key -> {
                    CBPicture picture = CBDatabase.getInstance(null, null).getPictureDao().getPictureByKey(key);
                    return picture;

                }).subscribeOn(f.a.f0.a.b())
                .observeOn(f.a.x.b.a.a()).subscribe(picture -> {
            if (pictureType == TYPE_OIL) {
                TextView oilText1 = findViewById(R.id.oil_info_tv_1);
                TextView oilText2 = findViewById(R.id.oil_info_tv_2);
                // Both info fields must be non-null to be shown; otherwise a no-info string and a
                // fixed placeholder replace them.
                if (picture.getInfo1() != null && picture.getInfo2() != null) {
                    oilText1.setText(picture.getInfo1());
                    oilText2.setText(picture.getInfo2());
                } else {
                    oilText1.setText(getString(R.string.no_info));
                    oilText2.setText("＾＾");
                }
            } else {
                TextView dateTv = findViewById(R.id.date_tv);
                // The row's modify time is taken as epoch milliseconds and formatted with English
                // month abbreviations.
                dateTv.setText(new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH).format(new Date(picture.getModifyTime())));
            }
        });
    }

    private void showRewardVideo() {

        if (DoodleAds.isVideoAdsReady()) {
            DoodleAds.showVideoAds();
            AnalyticsTracker.logEvent("GROUP_AD", "SHOW_VIDEO_2");
            // The removeWaterAd holder is handed true here; handleAdsState acts on it when the ad
            // event arrives.
            adViewModel.getRemoveWaterAd().b((true));
        } else {
            // The not-ready message reuses the in-page toast view for one second.
            toastTextView.setText(R.string.ads_not_ready);
            ViewAnimUtils.showBriefly(toastTextView, 1000L);
        }
    }

    private void playBoomAnim() {
        LottieAnimationView animation = findViewById(R.id.boom_anim);
        animation.setAnimation("boom.json");
        animation.setRenderMode(RenderMode.SOFTWARE);
        animation.setRepeatCount(0);
        animation.setSpeed(1);
        animation.f();
        animation.addAnimatorUpdateListener((ValueAnimator valueAnimator) -> {
            // The final image appears halfway through the boom, once, because showFinalImage sets
            // boomShown.
            if (valueAnimator.getAnimatedFraction() >= 0.5 && !boomShown) {
                showFinalImage();
            }
            // On a frame whose fraction equals 1 the looping boom cycle begins.
            if (valueAnimator.getAnimatedFraction() == 1) {
                playBoomCycleAnim();
            }
        });

    }

    private void playBoomCycleAnim() {
        if (isFirstTime) {
            return;
        }
        LottieAnimationView anim2 = findViewById(R.id.boom_anim_c);
        anim2.setAnimation("boom_cycle.json");
        anim2.setRenderMode(RenderMode.SOFTWARE);
        // A repeat count of -1 equals ValueAnimator.INFINITE, so the cycle loops until the
        // activity goes away.
        anim2.setRepeatCount(-1);
        anim2.setSpeed(1);
        anim2.f();
    }

    @Override
    public void finish() {
        super.finish();
        // Locks the buttons after finishing so taps that arrive during the exit do nothing.
        isLoading = true;
        EventBus.getDefault().c(this);
        // stopReplayOnExit_ clears needStopReplay, so the surface is released only once even if
        // that public method was already called.
        if (needStopReplay) {
            stopReplayOnExit_();
        }
        // Tells the rest of the app whether this screen was entered from the main page.
        if (fromMain) {
            AppState.backToMain = true;
        } else {
            AppState.backToMain = false;
        }
        // Pending items from ActivityHelper are shown only when leaving a later visit.
        if (!isFirstTime) {
            ActivityHelper.setContext(this);
            ActivityHelper.showPending();
        }
        CBApp.finishPageShowing = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Facebook callbackManager so the share callbacks in
        // setupShareAndAds can fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        EventBus.getDefault().b(this);
        // A ViewModel from ViewModelProvider outlives configuration changes, so the ad holders
        // given true before an ad are still there when the ad event comes back.
        adViewModel = new ViewModelProvider(this, new SavedStateViewModelFactory(getApplication(), this)).get(AdStateViewModel.class);
        DebugLog.log("广告 重建了", String.valueOf(adViewModel.getRemoveWaterAd().a()) + " " + String.valueOf(adViewModel.getDoubleRewardAd().a()));
        long onCreateTime = System.currentTimeMillis();
        // The Intent must carry extras and a "pic" string; the boolean flags fall back to false
        // when absent.
        isFirstTime = getIntent().getExtras().getBoolean("FIRST");
        fromMain = getIntent().getExtras().getBoolean("FROM_MAIN");
        fromMine = getIntent().getExtras().getBoolean("FROM_MINE");
        pictureName = getIntent().getExtras().getString("pic");
        prefs = getSharedPreferences(prefKey, MODE_PRIVATE);
        // The stamp shows only if this picture has not earned its removal and remote config
        // enables stamps; a first-visit wallpaper turns it off below.
        showWaterStamp = prefs.getBoolean("hasWaterStamp" + pictureName, true) && RemoteConfig.getInstance().isWaterStampOn();


        pictureIndexType = getIntent().getExtras().getInt("pic_type");
        // The six layouts depend on first visit and type: back, long or oil_back on a first visit,
        // and print_sp, long_first or oil on later ones.
        if (isFirstTime) { // 第一次来

            // "oil" is tested before "wallpaper", so "Oil_Wallpaper_3" is typed as oil.
            if (pictureName.toLowerCase().contains("oil")) {
                setContentView(R.layout.activity_finished_oil_back);
                pictureType = TYPE_OIL;
            } else if (pictureName.toLowerCase().contains("wallpaper")) {
                pictureType = TYPE_WALLPAPER;
                showWaterStamp = false; // 壁纸没有广告水印
                setContentView(R.layout.activity_finished_long);
            } else {
                setContentView(R.layout.activity_finished_back);
                pictureType = TYPE_PRINT;
            }
        } else {
            if (pictureName.toLowerCase().contains("oil")) {
                setContentView(R.layout.activity_finished_oil);
                pictureType = TYPE_OIL;
            } else if (pictureName.toLowerCase().contains("wallpaper")) {
                pictureType = TYPE_WALLPAPER;
                setContentView(R.layout.activity_finished_long_first);
            } else {
                setContentView(R.layout.activity_finished_print_sp);
                pictureType = TYPE_PRINT;
            }

        }
        // Case-sensitive: "SP_12" counts as SP, while "SPT_1" contains "PT" and does not.
        if (pictureName.contains("SP") && !pictureName.contains("PT")) {
            isSpPicture = true;
        }
        finRootLayout = findViewById(R.id.fin_root);
        // API 17及以上才开启回放动画
        useReplayAnim = CBApp.replayEnabled && Build.VERSION.SDK_INT >= 17;
        // JELLY_BEAN_MR1 is API 17, the same threshold used for useReplayAnim.
        isAndroidApi17 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
        // The "t" file is the finished picture; sharing and saving use the separate "tb" file.
        finishedBitmap = BitmapFactory.decodeFile(PicFileUtils.getFile(pictureName, "t").getAbsolutePath());

        // A 1x1 bitmap replaces a missing or unreadable file, so later code never sees null.
        if (finishedBitmap == null) {
            finishedBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        // 非首次进入的标准资源，解析图片主色并存入数据库
        if (useReplayAnim && !isFirstTime && isSpPicture) {
            DebugLog.log("解析Bitmap", "" + finishedBitmap.getHeight());
            c.p.a.b.a(finishedBitmap).a(palette -> {
                if (palette == null) {
                    return;
                }
                // 图片主要颜色
                int mainColor = palette.a(-1);
                // The main color is turned into a key by ImageColorUtils and stored as res3 on the
                // picture row.
                colorTypeKey = ImageColorUtils.getColorType(mainColor);
                // The database read and update run on a new thread, away from the UI thread.
                new Thread(() -> {
                    CBApp application = (CBApp) getApplication();
                    CBPicture picture = application.getDatabase().getPictureDao().getPictureByKey(CBPicture.getKeyByName(pictureName, application));
                    picture.setRes3(colorTypeKey);
                    application.getDatabase().getPictureDao().updatePicture(picture);
                }).start();
            });
        }

        // The bottom menu's Facebook and system share buttons reuse the shared listener fields
        // declared below.
        bottomMenu = new FinishBottomMenu(this);
        bottomMenu.setFacebookShareListener(shareClickListener);
        bottomMenu.setSystemShareListener(replayClickListener);
        // initViews and bindClickListeners must run before playEntranceByType, which uses the
        // views and the bitmap; setupShareAndAds then creates the share callbacks.
        loadPictureInfo();
        initViews();
        bindClickListeners();

        playEntranceByType();
        setupShareAndAds();

        if (pictureType == TYPE_OIL && Build.VERSION.SDK_INT >= 21) {
            // On API 21+ oil pictures get a full-bounds rectangular outline; setElevation takes
            // pixels, so the surface is raised by 4 px.
            finishIvParent.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int width = view.getWidth();
                    int height = view.getHeight();
                    outline.setRect(0, 0, 0 + width, 0 + height);
                }
            });
            replaySurface.setElevation(4);
        }
        // Routes ad events from EventBusHelper into handleAdsState for this activity.
        EventBusHelper.getInstance().observe(this, this::handleAdsState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().c(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The DoodleAds pause and resume calls follow the activity's own lifecycle.
        DoodleAds.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go only to PermissionManager, which holds the callback passed in
        // checkWritePermission.
        PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DoodleAds.onResume();

        // The VIP callback stores isVip into fromMainFlag.
        VipManager.getInstance().getVipState().a(this, isVip -> fromMainFlag = isVip);
    }

    /**
     * Guards against overlapping shares; set by tryStartShare.
     */
    boolean isSharing = false;
    @Override
    protected void onStart() {
        super.onStart();
        // Re-arms the once-per-visit share count used by shareToSystem.
        shareAllowed = false; // 每次进入这个页面 都重新统计一次分享
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // 界面获取焦点时，即可开启Replay
        markReplayReady();
        // Set once on the first focus event and not read anywhere in this class.
        if (!hasFocusChanged) {
            hasFocusChanged = true;
        }
    }

    /**
     * 状态 标记
     */
    boolean replayReady = false;
    boolean hasFocusChanged = false;
    /**
     * Stays true until stopReplayOnExit_ releases the surface.
     */
    private boolean needStopReplay = true;
    boolean shareAllowed = false;
    /**
     * Shared by the bottom menu: Facebook share and system share.
     */
    View.OnClickListener shareClickListener = view -> shareToFacebook();
    View.OnClickListener replayClickListener = view -> shareToSystem();

    /**
     * Releases the replay surface, clears the page-showing flag and marks the release as done for
     * finish.
     */
    public void stopReplayOnExit_() {
        this.needStopReplay = false;
        this.replaySurface.release();
        CBApp.finishPageShowing = false;
    }

    /**
     * Loads a fresh zoom-in animation per call so each view gets its own start offset.
     */
    private Animation createZoomInAnim(long delay) {
        Animation zoomInAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        zoomInAnim.setInterpolator(new ButtonInterpolator());
        zoomInAnim.setStartOffset(delay);
        return zoomInAnim;
    }

    private void showCenterToast(String message){
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        // Gravity TOP with a y offset of 80% of the screen height puts the toast low on screen: on
        // a 2000 px display it sits 1600 px from the top.
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        toast.setGravity(Gravity.TOP,0,(int)(screenHeight*0.8d));
        toast.show();
    }

    /**
     * Same as createZoomInAnim but with the alpha-in resource, used for the labels under each
     * button.
     */
    private Animation createAlphaInAnim(long delay) {
        Animation alphaAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
        alphaAnim.setInterpolator(new ButtonInterpolator());
        alphaAnim.setStartOffset(delay);
        return alphaAnim;
    }

    /**
     * From API 23 a granted permission calls onGranted at once; otherwise it asks, showing a
     * rationale dialog first when the system says one is due.
     */
    private void checkWritePermission(PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= 23) {
            DebugLog.log("pic_dirrrr", "正在check");
            // Check if we have write permission
            if (PermissionManager.hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                callback.onGranted();
            } else {

                if (PermissionManager.shouldShowRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    DebugLog.log("pic_dirrrr", "尝试过了");
                    // Provide an additional rationale to the user. This would happen if the user denied the
                    // request previously, but didn't check the "Don't ask again" checkbox.
                    new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.get_save_perm))
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PermissionManager.requestPermissions(FinishedActivity.this,
                                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            callback);
                                }
                            })
                            .create().show();
                } else {
                    DebugLog.log("pic_dirrrr", "没尝试过");
                    // Request permission.
                    PermissionManager.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            callback);
                }
            }
        } else {
            // Below API 23 permissions are granted at install time, so onGranted runs directly.
            callback.onGranted();
        }
    }

    /**
     * Has an empty body, so a Bundle arriving here changes nothing in this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addMissionHintAndShowPop(Bundle bundle) {
    }

    public File getPicturesDir(String folder_name) {
        // Builds external storage + "/DCIM/" + folder_name; mkdir creates only that last folder
        // and its result is not used.
        File dcimDirectory = new File(Environment.getExternalStorageDirectory() +
                "/" + Environment.DIRECTORY_DCIM, folder_name);
        if (!dcimDirectory.exists()) {
            dcimDirectory.mkdir();
        }
        return dcimDirectory;
    }

    private void sendShareIntent(String type, String filePath) {
        Intent intent_ = new Intent(Intent.ACTION_SEND);
        intent_.setType(type);
        File imageFile_ = new File(filePath);
        // If the share file is missing, it is rebuilt with the current stamp flag before the URI
        // is made.
        if (!imageFile_.exists()) {
            replaySurface.stopRender();
            PicProgress.saveShareImage(showWaterStamp);
        }
        try {
            // "com.telsaren.shareFile" must match the provider authority. A path outside the
            // provider's roots throws IllegalArgumentException, which shows the share-fail toast.
            Uri uri_ = FileProvider.getUriForFile(this, "com.telsaren.shareFile", imageFile_);
            // The content URI from FileProvider goes in EXTRA_STREAM, and the chooser lets the
            // user pick the target app.
            intent_.putExtra(Intent.EXTRA_STREAM, uri_);
            startActivity(Intent.createChooser(intent_, "Share to"));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.share_fail), Toast.LENGTH_SHORT).show();
        }
        // Cleared whether the chooser opened or the share failed.
        isSharing = false;
    }

    /**
     * Created in onCreate before anything reads it, and used by showRewardVideo, the VIP dialog's
     * ad action and handleAdsState.
     */
    AdStateViewModel adViewModel;

    public void handleAdsState(Consumer<AdsType> event) {
        event.handle(type -> {
            // The removeWaterAd holder must read non-null and true; the block then hands it false
            // and drops the stamp for this picture.
            if (adViewModel.getRemoveWaterAd().a() != null && (Boolean) adViewModel.getRemoveWaterAd().a()) {// 看广告去水印
                adViewModel.getRemoveWaterAd().b(false);
                AnalyticsTracker.logEvent("FINISH", "REMOVE_AD");
                DebugLog.log("广告", "广告关闭");
                showWaterStamp = false;
                // Stored as false under "hasWaterStamp" + pictureName, so the next onCreate for
                // this picture starts with the stamp off.
                prefs.edit().putBoolean("hasWaterStamp" + pictureName, showWaterStamp).apply();
                removeWaterButton.setVisibility(View.INVISIBLE);
                ViewAnimUtils.hideWithAnim(removeWaterButton, 800L);
            }
            // The double-reward holder is checked on its own, so one event can take both branches.
            if (adViewModel.getDoubleRewardAd().a() != null && (Boolean) adViewModel.getDoubleRewardAd().a()) {// 两倍金币
                AnalyticsTracker.logEvent("FINISH", "DOUBLE_AD");
                DebugLog.log("广告", "广告关闭 x2");
                adViewModel.getDoubleRewardAd().b(false);

                // The Bundle's "type" names the empty subscriber method and is passed to the
                // default EventBus.
                Bundle bundle = new Bundle();
                bundle.putString("type", "addMissionHintAndShowPop");
                EventBus.getDefault().a(bundle);
            }
        });
    }
}
