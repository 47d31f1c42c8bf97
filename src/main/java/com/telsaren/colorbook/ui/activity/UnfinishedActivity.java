/*
 * Shows a picture's completion screen: it picks a layout from the picture's file name, loads its
 * thumbnail, lays out buttons and info text, and plays a replay of the coloring on a surface view.
 * onCreate runs initViews, showInfo and setupListeners in that order, then setupAnimation for
 * non-oil pictures. The replay starts directly, after a Lottie frame animation ends, or on the
 * first window focus change through replayOnce. Shared flags tie these paths together: finishing
 * blocks button actions once closing starts, and resumed and continued decide how stopReplay tears
 * the replay down.
 */
package com.telsaren.colorbook.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.elremex.colorbook.drawing.surface.ReplaySurfaceView;
import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.utils.DimenUtils;
import com.telsaren.colorbook.utils.picture.actions.PaintingOpener;
import com.telsaren.colorbook.utils.picture.actions.PicTimestamps;
import com.telsaren.colorbook.utils.log.DebugLog;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.release.R;

import paint.engine.core.PicProgress;
import paint.engine.core.util.AnalyticsTracker;
import paint.engine.core.util.AppFlags;
import paint.engine.core.util.PicFiles;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UnfinishedActivity extends BaseActivity {

    Button downButton;
    Button startButton;
    Button shareButton;
    Button deleteButton;
    ReplaySurfaceView replayView;
    CBPicture picture;
    Bitmap thumbnail;
    boolean continued = false; // 是否启动正在填色的图片
    boolean isOrdinaryFrame = false;
    boolean hasDeleteOption;    // 是否提供删除选项

    /**
     * Set only together with continued, when the next button opens the painting; stopReplay then
     * stops the replay view instead of releasing it.
     */
    private boolean resumed = false;
    private boolean useLottie = false;
    private boolean supportsFrame = false;
    /**
     * Set at the start of finish; every button listener except back returns early once it is true.
     */
    private boolean finishing = false;
    /**
     * One-shot guards for the Lottie update listener so the fade-in and the replay start each run
     * at most once.
     */
    private boolean lottieDone = false;
    private boolean frameShown = false;

    private ImageView staticImage;

    View restartButton, nextButton;
    TextView toastText;

    /**
     * replaySequenceCalled lets replayOnce play only once; the Lottie path sets it early so focus
     * changes leave the replay to the animation.
     */
    boolean isOilPicture, replaySequenceCalled = false;

    private boolean needsCleanup = true;

    private void setupListeners() {
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finishing) {
                    return;
                }
                replayView.play();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finishing) {
                    return;
                }
                // The same dialog helper serves the share button below, which differs only by
                // passing true and by the event it logs.
                PicTimestamps.showConfirmDialog(picture.getFileName(), UnfinishedActivity.this, false, UnfinishedActivity.this);
                AnalyticsTracker.logEvent("UNFINISHED", "UNFIN_DELETE");
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finishing) {
                    return;
                }
                AnalyticsTracker.logEvent("UNFINISHED", "UNFIN_RESTART");
                PicTimestamps.showConfirmDialog(picture.getFileName(), UnfinishedActivity.this, true, UnfinishedActivity.this);
            }
        });

        nextButton.setOnClickListener(view -> {
            if (finishing) {
                return;
            }
            AnalyticsTracker.logEvent("UNFINISHED", "CONTINUE");
            int paramInfo = picture.getPicGameType();
            // Both flags are set before finish so stopReplay stops rather than releases the replay
            // and leaves closedWithoutContinue unset.
            resumed = true;
            continued = true;
            PaintingOpener.open(picture.getFileName(), false, UnfinishedActivity.this, paramInfo);
            finish();
        });

        findViewById(R.id.fin_back).setOnClickListener(view -> finish());
    }

    /**
     * 播放一次回放动画
     */
    private void replayOnce() {
        // Called on every focus change; the flag turns every call after the first into a no-op.
        if (!replaySequenceCalled) {
            DebugLog.log("调用seq", "未完成调用seq");
            replayView.play();
            replaySequenceCalled = true;
        }
    }

    /**
     * findViewById, 并对布局动态调整
     */
    private void initViews() {
        staticImage = findViewById(R.id.finished_iv_static);
        downButton = findViewById(R.id.down_btn);
        startButton = findViewById(R.id.start_btn);
        shareButton = findViewById(R.id.share_btn);
        deleteButton = findViewById(R.id.delete_btn);
        replayView = findViewById(R.id.finished_iv);
        restartButton = findViewById(R.id.restart_btn);
        nextButton = findViewById(R.id.next_btn);
        toastText = findViewById(R.id.my_toast_tv);

        PicProgress.prepare(picture.getFileName(), picture.getPicGameType());

        replayView.setup(picture.getFileName(), picture.getPicGameType(), thumbnail); // 设定回放surfaceview

        LinearLayout twoBtns = findViewById(R.id.four_btns_in);
        ConstraintLayout.LayoutParams linearLayoutParams = (ConstraintLayout.LayoutParams) twoBtns.getLayoutParams();
        linearLayoutParams.N = 0.688f;

        View replayBox = findViewById(R.id.replay_view),
                deleteBox = findViewById(R.id.delete_view),
                shareBox = findViewById(R.id.share_view);

        DebugLog.log("wancheng", "bushimain");
        // The button row is rebuilt in a fixed order, replay, delete, share; when hasDeleteOption
        // is false it is rebuilt again with only replay and share.
        twoBtns.removeAllViews();
        twoBtns.addView(replayBox);
        twoBtns.addView(deleteBox);
        twoBtns.addView(shareBox);
        twoBtns.requestLayout();

        if (!hasDeleteOption) {
            twoBtns.removeAllViews();
            twoBtns.addView(replayBox);
            twoBtns.addView(shareBox);
            twoBtns.requestLayout();
        }

        DimenUtils dim = DimenUtils.getInstance(this);

        LinearLayout finishFoot = findViewById(R.id.finish_foot);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) finishFoot.getLayoutParams();
        // For non-oil pictures the foot keeps only the next button, with 32 dp margins on both
        // sides converted to pixels by DimenUtils.
        if (!isOilPicture) { // 不是油画活动图片则底部只有下一页按钮
            finishFoot.removeAllViews();
            finishFoot.addView(nextButton);
            LinearLayout.LayoutParams childLayoutParams = (LinearLayout.LayoutParams) nextButton.getLayoutParams();
            childLayoutParams.leftMargin = DimenUtils.getInstance(null).dpToPx(32);
            childLayoutParams.rightMargin = DimenUtils.getInstance(null).dpToPx(32);
        }

        // Oil pictures get up to three layout changes that can all apply: a long-screen set on the
        // middle block, image parent and info block, then the value 0.9 on the middle block from
        // either CBApp.fullWidthMiddle or a screenSize below 1000.
        if (isOilPicture) {
            View finishMiddle = findViewById(R.id.finish_middle);
            if (dim.isLongScreen) {
                // 长屏
                View finishIvParent = findViewById(R.id.finish_iv_parent);
                ConstraintLayout.LayoutParams middleCtl = (ConstraintLayout.LayoutParams) finishMiddle.getLayoutParams();
                middleCtl.B = "360:610";
                ConstraintLayout.LayoutParams parentCtl = (ConstraintLayout.LayoutParams) finishIvParent.getLayoutParams();
                parentCtl.A = 0.1904f;

                View textInfos = findViewById(R.id.infos);

                ConstraintLayout.LayoutParams infoCtl = (ConstraintLayout.LayoutParams) textInfos.getLayoutParams();
                infoCtl.A = 0.691f;
            }

            if (CBApp.fullWidthMiddle) {
                ConstraintLayout.LayoutParams middleCtl = (ConstraintLayout.LayoutParams) finishMiddle.getLayoutParams();
                middleCtl.N = 0.9f;
            }

            if (dim.screenSize < 1000) {
                // 小屏
                ConstraintLayout.LayoutParams middleCtl = (ConstraintLayout.LayoutParams) finishMiddle.getLayoutParams();
                middleCtl.N = 0.9f;
                layoutParams.A = 0f;
            }
        }
    }

    /**
     * 初始化动画播放
     */
    private void setupAnimation() {
        // 选择播放动画的方式
        if (useLottie) {
            // 动画播放
            LottieAnimationView lottieAnimation = findViewById(R.id.lottie_light_anim);
            lottieAnimation.setImageAssetsFolder("frame_images");
            lottieAnimation.setAnimation("frame.json");
            lottieAnimation.setRenderMode(RenderMode.SOFTWARE);
            lottieAnimation.setRepeatCount(0);
            lottieAnimation.setSpeed(1.0f);

            lottieAnimation.addAnimatorUpdateListener(animation -> {
                // At fraction 0.67 of the animation the static thumbnail fades in over 500 ms and
                // stays visible because of setFillAfter.
                if (animation.getAnimatedFraction() >= 0.67 && !frameShown) {
                    frameShown = true;
                    AlphaAnimation animUp = new AlphaAnimation(0.0f, 1.0f);
                    animUp.setDuration(500);
                    animUp.setFillAfter(true);
                    staticImage.setAnimation(animUp);
                    staticImage.setVisibility(View.VISIBLE);
                    animUp.start();
                }
                // Only the exact end fraction 1.0 shows the hidden replay view and starts it,
                // guarded by lottieDone.
                if (animation.getAnimatedFraction() == 1.0) {
                    if (!lottieDone) {
                        lottieDone = true;
                        replayView.setVisibility(View.VISIBLE);
                        replayView.play();
                    }
                }

            });

            // The replay view is hidden and marked as already started before the animation begins,
            // so a window focus change cannot play it under the animation.
            replayView.setVisibility(View.INVISIBLE);
            replaySequenceCalled = true;
            staticImage.setImageBitmap(thumbnail);
            lottieAnimation.f();
        } else {
            // Only ordinary pictures on API 17 or later get the photo-frame background; wallpaper
            // pictures reach this branch but skip it.
            if (supportsFrame && isOrdinaryFrame) {
                View finishCard = findViewById(R.id.finish_card);
                finishCard.setBackgroundResource(R.drawable.finish_ordinary_photoframe);
            }

            replayView.setVisibility(View.VISIBLE);
            replayView.play();
        }
    }

    private void showInfo() {
        if (isOilPicture) {
            // 显示油画介绍
            TextView oilInfo1 = findViewById(R.id.oil_info_tv_1);
            TextView oilInfo2 = findViewById(R.id.oil_info_tv_2);
            // If either oil text is missing, both fields fall back to the no_info string and a
            // fixed face.
            if (picture.getInfo1() == null || picture.getInfo2() == null) {
                oilInfo1.setText(getString(R.string.no_info));
                oilInfo2.setText("＾ω＾");
            } else {
                oilInfo1.setText(picture.getInfo1());
                oilInfo2.setText(picture.getInfo2());
            }
        } else {
            // 显示日期
            TextView date = findViewById(R.id.date_tv);
            // modifyTime is read as epoch milliseconds and printed with an English month
            // abbreviation, unpadded day and four-digit year, whatever the device locale.
            date.setText(new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH).format(new Date(picture.getModifyTime())));
        }
    }

    @Override
    public void finish() {
        // finishing is set before teardown so listeners ignore taps during closing; stopReplay
        // runs only if it has not already run.
        finishing = true;
        if (needsCleanup) {
            stopReplay();
        }
        super.finish();
    }

    public void stopReplay() {
        needsCleanup = false;
        // resumed is true only after the next button opened the painting; then the view is
        // stopped, otherwise released.
        if (!resumed) {
            replayView.release();
            DebugLog.log("调用seq", "seq被干掉了");
        } else {
            replayView.stop();
        }
        if (!continued) {
            AppFlags.closedWithoutContinue = true;
        }
        CBApp.replayRunning = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lottie needs both the global flag and API 17 or later; a wallpaper picture turns it off
        // below, and oil pictures never use it.
        useLottie = CBApp.frameAnimationEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
        supportsFrame = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
        hasDeleteOption = getIntent().getBooleanExtra("has_delete", true);
        picture = (CBPicture) getIntent().getExtras().get("pic");
        // Names are matched case-insensitively and "oil" is checked first, so a name containing
        // both words gets the oil layout.
        if (picture.getFileName().toLowerCase().contains("oil")) {
            setContentView(R.layout.activity_finished_oil_back);
            isOilPicture = true;
        } else if (picture.getFileName().toLowerCase().contains("wallpaper")) {
            setContentView(R.layout.activity_finished_back_long);
            useLottie = false;
        } else {
            setContentView(R.layout.activity_finished_back);
            isOrdinaryFrame = true;
        }

        // decodeFile returns null when the "t" file from PicFiles is missing or cannot be decoded.
        thumbnail = BitmapFactory.decodeFile(PicFiles.getFile(picture.getFileName(), "t").getAbsolutePath());
        if (thumbnail == null)// 缩略图读取失败时放置一个占位图
        {
            thumbnail = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        // initViews needs picture and thumbnail, and setupListeners needs the views initViews
        // finds, so this order must hold.
        initViews();
        showInfo();
        setupListeners();

        // 油画类型不加载动画
        if (!isOilPicture) {
            setupAnimation();
        }

        if (isOilPicture) {
            // On API 21 or later the image parent gets a rectangular outline matching its current
            // size, and the replay view is raised by 4 px of elevation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View ivParent = findViewById(R.id.finish_iv_parent);
                ivParent.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRect(0, 0, view.getWidth() + 0, view.getHeight() + 0);
                    }
                });
                replayView.setElevation(4);
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 窗口焦点变化时播放一次回放动画
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs on both focus gain and loss; only the first call can start the replay, which is how
        // oil pictures, skipping setupAnimation, get theirs.
        replayOnce();
    }
}
