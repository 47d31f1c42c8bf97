/*
 * Plays a replay by using a ReplayView as the renderer and the render thread's onFrame hook. While
 * running is set, each frame advances PictureResolver2.instance3 by one step. When stepTo returns
 * true, running is cleared and the finish listener is posted to the UI thread. Frame bitmaps are
 * kept under their name joined to their index, shown as the thumbnail by selectFrame, and recycled
 * and dropped together by recycle.
 */
package com.elremex.colorbook.drawing.surface

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import app.lorretix.ReplayView
import app.picture2.PictureResolver2

/**
 * Replays the saved fills of the open picture, one more region each frame, over ReplayView. A
 * selected frame bitmap is shown instead while not playing.
 */
class ReplaySurfaceView(context: Context, attrs: AttributeSet?) : DrawingSurface(context, attrs) {

    private val replayView = ReplayView()
    private val frames = HashMap<String, Bitmap>()
    /**
     * Written by the control methods and read by onFrame on the render thread; volatile makes a
     * stop visible to the next frame.
     */
    @Volatile
    private var running = false
    private var playing = false
    private var step = 0
    private var onFinish: Runnable? = null

    init {
        replayView.load("", 0)
        renderer = replayView
    }

    fun isReady() = PictureResolver2.instance3.isReady

    fun prepare() {
        step = 0
    }

    fun setPlaying(playing: Boolean) {
        this.playing = playing
        replayView.thumbnailReady = !playing
    }

    fun start() {
        running = true
    }

    fun pause() {
        running = false
    }

    fun resume() {
        // Playback restarts only if setPlaying(true) was the last call; otherwise it stays
        // stopped.
        running = playing
    }

    fun stop() {
        running = false
    }

    fun clear() {
        step = 0
    }

    fun setOnFinishListener(listener: Runnable) {
        onFinish = listener
    }

    fun runWhenReady(runnable: Runnable) {
        // Polls every 100 ms on the view's handler until the resolver is ready, then runs the task
        // once.
        if (isReady()) runnable.run() else postDelayed({ runWhenReady(runnable) }, 100)
    }

    fun loadFrame(name: String, frameIdx: Int, bmp: Bitmap) {
        // The key is the name followed by the index, e.g. "pic" and 3 give "pic3"; a second bitmap
        // under the same key replaces the first.
        frames[name + frameIdx] = bmp
    }

    fun selectFrame(name: String, frameIdx: Int) {
        frames[name + frameIdx]?.let {
            replayView.setThumbnailBitmap(it)
            replayView.thumbnailReady = true
        }
    }

    fun recycle() {
        frames.values.forEach { it.recycle() }
        frames.clear()
    }

    override fun onFrame() {
        // The && means stepTo is called only while running. The post-increment makes the first
        // call step to 0, then 1, and so on.
        if (running && PictureResolver2.instance3.stepTo(step++)) {
            running = false
            onFinish?.let { post(it) }
        }
    }
}
