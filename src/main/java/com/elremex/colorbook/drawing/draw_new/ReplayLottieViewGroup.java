/*
 * Shows a tracker-driven animation on top of a ReplaySurfaceView, which it inflates from a layout
 * as its child. replay() waits until a picture resolver is ready and then follows one of three
 * paths. On the first call it starts both the animation and the surface. On later calls it stops
 * and resets instead. If the active resolver has no usable tracker, it only resets the surface.
 * When the surface finishes, its listener posts a message that plays the tracker again with the
 * flag set to true. The frameActive flag decides whether dispatchDraw paints the animator.
 * stopFrames clears that flag and every pending handler message, and it also runs on detach.
 */
package com.elremex.colorbook.drawing.draw_new;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.elremex.colorbook.drawing.surface.ReplaySurfaceView;

import app.picture2.PictureResolver;
import app.picture2.PictureResolver2;
import resources.replay.ids.LayoutIds;
import resources.replay.ids.ViewIds;

public class ReplayLottieViewGroup extends FrameLayout {

    ReplaySurfaceView surfaceView;
    /**
     * Set to true by handler messages 1 and 2, and cleared by stopFrames; the animator overlay is
     * only drawn while it is true.
     */
    boolean frameActive = false;
    /**
     * Stays true until the first replay that reaches the tracker branch; every later replay in
     * that branch stops and resets rather than restarting.
     */
    boolean firstPlay = true;

    public ReplayLottieViewGroup(Context context) {
        this(context, null);
    }

    private void inflateView(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.replay_lottie_viewgroup, this);
        surfaceView = findViewById(ViewIds.surfaceview);
    }

    private void startSurface() {
        surfaceView.start();
    }

    private void stopFrames() {
        frameActive = false;
        // A null token removes every queued message, so a pending 0, 1 or 2 cannot set frameActive
        // again after a stop.
        lottieFrameHandler.removeCallbacksAndMessages(null);
    }

    public void stop() {
        stopFrames();
        // Forces a redraw so dispatchDraw runs with frameActive false and the overlay goes away.
        invalidate();
    }

    public boolean isSurfaceReady() {
        return surfaceView.isReady();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children, including the surface, are drawn first, so the animator paints on top of
        // them.
        super.dispatchDraw(canvas);
        if (frameActive) {
            PictureResolver2.instance3.tracker.getAnimator().draw(canvas);
        }
    }

    public void resume() {
        surfaceView.resume();
    }

    public void replay() {
        if (PictureResolver.isAnyReady()) {
            // Tracker playback needs three conditions: the current resolver is instance3, tracking
            // is on, and a tracker exists. Otherwise the surface is just reset.
            if (PictureResolver.instance == PictureResolver2.instance3 && PictureResolver2.instance3.trackingEnabled && PictureResolver2.instance3.hasTracker()) {
                if (firstPlay) {
                    lottieFrameHandler.sendEmptyMessage(1);
                    surfaceView.setPlaying(true);
                    surfaceView.prepare();
                    startSurface();
                    firstPlay = false;
                } else {
                    stop();
                    reset();
                }

                // The finish listener is set again on each call that takes this branch, replacing
                // the previous one.
                surfaceView.setOnFinishListener(new Runnable() {
                    @Override
                    public void run() {
                        lottieFrameHandler.sendEmptyMessage(2);
                    }
                });
            } else {
                reset();
            }
        } else {
            // Retry once the drawing data has been loaded
            surfaceView.runWhenReady(() ->
                replay()
            );
        }
    }

    public void reset() {
        // Stops the surface, clears its content, then marks it as not playing.
        surfaceView.stop();
        surfaceView.clear();
        surfaceView.setPlaying(false);
    }

    Handler lottieFrameHandler = new Handler() {
        // Shared across ticks of message 0; because it starts at 0, the first tick reposts at
        // once.
        long lastTime = 0;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Redraw roughly every 16 ms
                invalidate();
                long time = System.currentTimeMillis();
                // If 10 ms have passed, the next tick is delayed by 6 ms; if 20 ms have passed, it
                // is posted at once. Math.max stops a negative gap from producing a delay longer
                // than 16 ms.
                if (time - lastTime > 16) {
                    sendEmptyMessage(0);
                } else {
                    long diff = time - lastTime;
                    sendEmptyMessageDelayed(0, 16 - Math.max(diff, 0));
                }
                lastTime = time;
            } else if (msg.what == 1) {
                // Messages 1 and 2 differ only in the boolean passed to play: 1 passes false after
                // the first start, and 2 passes true when the surface finishes. Both call
                // updateLayout with the view width and the picture width first.
                PictureResolver2.instance3.tracker.updateLayout(getWidth(), PictureResolver2.instance3.width);
                PictureResolver2.instance3.tracker.play(ReplayLottieViewGroup.this, false, null);
                frameActive = true;
            } else if (msg.what == 2) {
                PictureResolver2.instance3.tracker.updateLayout(getWidth(), PictureResolver2.instance3.width);
                PictureResolver2.instance3.tracker.play(ReplayLottieViewGroup.this, true, null);
                frameActive = true;
            }
        }
    };

    public Handler getLottieFrameHandler() {
        return lottieFrameHandler;
    }

    public void pauseSurface() {
        surfaceView.pause();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the overlay and pending messages once the view leaves the window.
        stopFrames();
    }

    public ReplayLottieViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplayLottieViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The one- and two-argument constructors chain here, so surfaceView is set for every
        // constructor.
        inflateView(context);
    }

    public void loadFrame(String name, int frameIdx, Bitmap bmp) {
        surfaceView.loadFrame(name, frameIdx, bmp);
    }

    public void selectFrame(String name, int frameIdx) {
        surfaceView.selectFrame(name, frameIdx);
    }

    public void recycle() {
        surfaceView.recycle();
    }

    public ReplayLottieViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateView(context);
    }
}
