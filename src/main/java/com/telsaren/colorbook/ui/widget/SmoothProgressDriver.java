/*
 * Eases a 0 to 100 progress value toward a target one animation frame at a time, reporting each
 * value to a listener. setTarget starts the frame loop only when it is idle and behind the target.
 * The loop reposts itself on the view until it catches up, and stop or reset cancels it.
 */
package com.telsaren.colorbook.ui.widget;

import android.os.SystemClock;
import android.view.View;

public class SmoothProgressDriver {

    interface ProgressListener {
        void onProgress(float value);
    }

    private final View view;
    private final ProgressListener listener;

    private float current = 0f;
    private float target = 0f;

    private boolean running = false;
    private long lastFrameTime = 0;

    SmoothProgressDriver(View view, ProgressListener listener) {
        this.view = view;
        this.listener = listener;
    }

    private final Runnable frameCallback = new Runnable() {
        @Override
        public void run() {
            if (!running) return;

            long now = SystemClock.uptimeMillis();
            // The first frame, and any gap that is negative or over 64 ms, counts as 16 ms, so a
            // stall does not make the bar jump.
            long delta = (lastFrameTime == 0) ? 16 : now - lastFrameTime;
            lastFrameTime = now;

            if (delta < 0 || delta > 64) delta = 16;

            if (current < target) {
                float speed = 0.1f; // 单位：每毫秒推进百分比
                // At 0.1 per ms, a 16 ms frame advances 1.6, so going from 0 to 100 takes about
                // one second.
                float step = speed * delta;
                current = Math.min(target, current + step);
                listener.onProgress(current);
            }

            if (current < target) {
                view.postOnAnimation(this);
            }
            else {
                running = false;
            }
        }
    };

    void reset() {
        stop();
        current = 0;
        target = 0;
        listener.onProgress(0);
    }

    /** 设置目标值，自动平滑推进 */
    void setTarget(float newTarget) {
        if (newTarget < 0) newTarget = 0;
        if (newTarget > 100) newTarget = 100;

        // The target only rises: a lower value is ignored, and nothing starts if current has
        // already reached it.
        if (newTarget <= target && current >= newTarget) return;
        if (newTarget > target) target = newTarget;

        if (!running && current < target) {
            running = true;
            lastFrameTime = 0;
            view.postOnAnimation(frameCallback);
        }
    }

    /** 停止动画推进 */
    void stop() {
        running = false;
        view.removeCallbacks(frameCallback);
    }

}
