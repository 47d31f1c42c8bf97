/*
 * Android view that hands drawing, size changes and touch gestures to a PaintCore set through
 * setCore. Each touch event goes first to a ScaleGestureDetector and then to a GestureDetector.
 * The scroll callback ignores movement while a pinch is under way, so a two-finger gesture does
 * not also pan. Nothing is drawn and no touch is consumed until a core is set and active.
 */
package com.elremex.colorbook.drawing2025.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.painting.PaintCore;

/**
 * The new engine's board on screen: drawing and size go to PaintCore, and so do the gestures. A
 * tap fills, a long press picks the colour under the finger, a double tap zooms, two fingers zoom
 * and one finger pans.
 */
public class DrawView extends View {
    /**
     * Either touchEnabled false or readOnly true makes the view ignore touches.
     */
    public boolean touchEnabled = true;
    public boolean readOnly;
    private PaintCore core;
    private boolean redrawAll;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaler;

    public DrawView(Context context) {
        this(context, null);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap is confirmed only after the double-tap timeout, so a double tap
                // never also fills.
                core.tapPreview(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The coordinates are cut to whole pixels here; the other callbacks pass floats.
                core.onDoubleTap((int) e.getX(), (int) e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                core.tapDown(e.getX(), e.getY());
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!scaler.isInProgress()) {
                    // dx and dy are the distance scrolled, the old position minus the new one. A
                    // finger moving 10 px right gives dx = -10, so dragBy gets +10.
                    core.dragBy(-dx, -dy);
                    invalidate();
                }
                return true;
            }
        });
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                core.applyTransform(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    public void setCore(PaintCore core) {
        this.core = core;
        // If the view is already laid out, onSizeChanged will not fire again, so the current size
        // is passed to the new core now.
        if (getWidth() > 0 && getHeight() > 0) {
            core.onSizeChanged(getWidth(), getHeight());
        }
        invalidate();
    }

    /** Drops a gesture in progress. */
    public void reset() {
        // One synthetic cancel event is fed to both detectors so that each drops its tracking
        // state.
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        gestures.onTouchEvent(cancel);
        scaler.onTouchEvent(cancel);
        cancel.recycle();
        postInvalidate();
    }

    /** The next frame recomposes every layer. */
    public void setRedrawAll(boolean redrawAll) {
        this.redrawAll = redrawAll;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (core != null) {
            core.onSizeChanged(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (core == null || !core.active) {
            return;
        }
        if (redrawAll) {
            // The flag is cleared before the refresh, so each request causes one full
            // recomposition.
            redrawAll = false;
            core.refreshCanvas();
        }
        core.drawFrame(canvas);
        if (core.sessionLog != null) {
            // The session log, when present, is drawn over the frame using the core's viewport.
            core.sessionLog.draw(canvas, core.viewport);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event to the parent views.
        if (!touchEnabled || readOnly || core == null || !core.active) {
            return false;
        }
        // The scale detector runs first, so isInProgress is current when onScroll checks it for
        // the same event.
        scaler.onTouchEvent(event);
        gestures.onTouchEvent(event);
        return true;
    }
}
