package com.elremex.colorbook.drawing

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.analytics.PictureProgress
import app.lorretix.ColoringView
import app.picture2.PictureResolver

/**
 * Surface of the color resort tool. Each selected or tapped color is taken off the picture and
 * queued; save writes the picture's colors in that order.
 */
class ResortColorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val coloring = ColoringView()
    private var laidOut = false

    fun load(id: String, type: Int) {
        PictureResolver.loadPicture(id, type)
        coloring.setup(id, type)
    }

    /** Lays the picture out, once it has loaded; autoSortRegions orders a dynamic picture's colors. */
    fun setup() {
        if (!coloring.svgResolver.isReady || width == 0) {
            postDelayed({ setup() }, 50)
            return
        }
        coloring.onSizeChanged(width, height)
        coloring.autoSortRegions()
        laidOut = true
        invalidate()
    }

    fun refresh(select: Boolean) {
        if (select) coloring.isSelectable()
        invalidate()
    }

    fun clearSelection() {
        PictureProgress.setSharedValue(-1)
    }

    fun canSave() = coloring.isInteractive()

    fun save() = coloring.onReset()

    fun undo() {
        coloring.onRelease()
        invalidate()
    }

    fun clear() {
        while (coloring.isInteractive()) coloring.onRelease()
        invalidate()
    }

    fun getUnfinishedColorIndexList() = coloring.getRemainingColors()

    override fun onDraw(canvas: Canvas) {
        coloring.drawCanvas(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && laidOut && coloring.tapRegion(event.x, event.y)) invalidate()
        return true
    }
}
