/*
 * Surface that drives a sketchpad from a runnable posted to the view's own message queue. start
 * sets up the picture and posts the step. Each run waits for the resolver and a size, lays out
 * once, then either signals completion or advances one step and posts itself again. stop removes
 * the pending run, so a caller must call it to end the loop early.
 */
package com.elremex.colorbook.drawing.surface

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import app.analytics.PictureProgress
import com.elremex.colorbook.drawing.draw_new.SvgSketchpadView

/**
 * Colors the open picture by itself: once loaded, one region every 50 ms, moving on to the next
 * color when one is done, until no region is left; then onFinished runs.
 */
class AutoDrawSurfaceView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    val sketchpad = SvgSketchpadView()
    var onFinished: Runnable? = null
    private var laidOut = false

    /**
     * Runs on the main thread. Each run posts at most one next run, so each start call keeps a
     * single chain going.
     */
    private val step = object : Runnable {
        override fun run() {
            val resolver = sketchpad.svgResolver
            if (!resolver.isReady || width == 0) {
                postDelayed(this, 50)
                return
            }
            // One-time setup on the first run that sees a ready resolver and a size. It lays out
            // the sketchpad, replays the saved fills, resets the shared value to 0 and commits a
            // first selection.
            if (!laidOut) {
                laidOut = true
                sketchpad.onSizeChanged(width, height)
                resolver.replay()
                PictureProgress.setSharedValue(0)
                sketchpad.commitSelection(true)
            }
            // Checked before any step, so a picture that is already complete finishes on the first
            // ready run; the loop ends here without posting again.
            if (sketchpad.isComplete()) {
                invalidate()
                onFinished?.run()
                return
            }
            // A finished color commits the next selection instead of calling clearSketch, so each
            // tick either changes color or works on the current one, never both.
            if (resolver.isCurrentColorFinished) {
                sketchpad.commitSelection(true)
            } else {
                sketchpad.clearSketch()
            }
            invalidate()
            postDelayed(this, 50)
        }
    }

    fun start(id: String, type: Int) {
        sketchpad.setup(id, type)
        post(step)
    }

    fun stop() {
        removeCallbacks(step)
    }

    override fun onDraw(canvas: Canvas) {
        sketchpad.drawCanvas(canvas)
    }
}
