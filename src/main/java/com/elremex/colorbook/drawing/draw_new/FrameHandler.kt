/*
 * Drives a repaint loop in which each message invalidates the view and schedules the next.
 */
package com.elremex.colorbook.drawing.draw_new

import android.os.Handler
import android.os.Message

class FrameHandler(private val view: DrawSurfaceViewNew) : Handler() {

    private var lastFrameTime = 0L

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        view.invalidateView()
        val current = System.currentTimeMillis()
        // Once more than refreshMS has passed, the next message is sent at once. Otherwise it
        // waits for the remainder, so 10 ms elapsed with refreshMS 16 gives a 6 ms delay.
        if (current - lastFrameTime > view.refreshMS) sendEmptyMessage(0)
        else sendEmptyMessageDelayed(0, view.refreshMS - Math.max(current - lastFrameTime, 0))
        lastFrameTime = current
    }
}
