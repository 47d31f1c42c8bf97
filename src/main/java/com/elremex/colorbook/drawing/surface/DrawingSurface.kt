/*
 * Runs a SurfaceView whose drawing happens on its own RenderThread. The thread starts when the
 * surface is created and is stopped and joined when the surface is destroyed. The holder callbacks
 * pass the holder and the size on to the renderer. Each pass of the loop applies any pan and zoom
 * animation asked for through RenderThread.draw, then runs the subclass hook onFrame, then asks
 * the renderer to draw into the holder. The animation fields are guarded by the thread object's
 * lock, so draw can be called from another thread while step reads them.
 */
package com.elremex.colorbook.drawing.surface

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import app.lorretix.BaseDrawingView
import app.lorretix.SurfaceRenderer

/**
 * SurfaceView drawn by a RenderThread: about every 16 ms it advances the running zoom animation,
 * calls onFrame and lets the renderer draw a frame.
 */
open class DrawingSurface @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SurfaceView(context, attrs), SurfaceHolder.Callback {

    /**
     * Read on the render thread each frame; when it is null, frames still step the animation and
     * run onFrame but nothing is drawn.
     */
    var renderer: SurfaceRenderer? = null
    var renderThread: RenderThread? = null
        private set

    init {
        holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        renderer?.onHolderReady(holder)
        // The renderer gets the holder before the thread exists, so its first drawFrame call
        // already has the holder.
        renderThread = RenderThread(holder).also { it.start() }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        renderer?.onSizeChanged(width, height)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // The thread is taken into a local and the field is cleared before joining, so later
        // callers see null rather than a thread that is shutting down.
        val thread = renderThread
        thread?.quit()
        renderThread = null
        try {
            thread?.join()
        } catch (e: InterruptedException) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt()
        }
    }

    /** Runs on the render thread before each frame. */
    protected open fun onFrame() {}

    inner class RenderThread(private val holder: SurfaceHolder) : Thread("RenderThread") {
        @Volatile
        private var running = true
        /**
         * Null means no animation is running; draw sets it and step clears it once the end is
         * reached.
         */
        private var from: FloatArray? = null
        private var to = FloatArray(3)
        private var startTime = 0L

        /**
         * Animates the renderer's pan and zoom from (ox, oy, os) to (tx, ty, s) over 600 ms.
         */
        @Synchronized
        fun draw(tx: Float, ty: Float, s: Float, ox: Float, oy: Float, os: Float) {
            from = floatArrayOf(ox, oy, os)
            to = floatArrayOf(tx, ty, s)
            startTime = System.currentTimeMillis()
        }

        fun quit() {
            running = false
        }

        @Synchronized
        private fun step() {
            val start = from ?: return
            // f is the elapsed share of 600 ms, capped at 1. At 300 ms f is 0.5, so an x going
            // from 0 to 100 is set to 50.
            val f = ((System.currentTimeMillis() - startTime) / 600f).coerceAtMost(1f)
            (renderer as? BaseDrawingView)?.setTransform(start[0] + (to[0] - start[0]) * f, start[1] + (to[1] - start[1]) * f, start[2] + (to[2] - start[2]) * f)
            // Clearing from after the frame with f = 1 ends the animation on the exact target
            // values.
            if (f >= 1f) from = null
        }

        override fun run() {
            while (running) {
                step()
                onFrame()
                renderer?.drawFrame(holder)
                try {
                    sleep(16)
                } catch (e: InterruptedException) {
                    // An interrupt during the sleep ends the thread even if running is still true.
                    return
                }
            }
        }
    }
}
