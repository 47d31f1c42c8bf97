package app.lorretix

import android.graphics.Paint
import android.view.SurfaceHolder

/**
 * Draws a picture into a view or surface: the pan (offsetX, offsetY), the view size, the fitted
 * picture size (width, height) and the size of the whole surface (imageWidth, imageHeight). The
 * second names are those the SVG sketchpad uses for the same values.
 */
abstract class SurfaceRenderer {
    val drawPaint = Paint()
    val bitmapPaint get() = drawPaint

    var offsetX = 0f
    var offsetY = 0f
    var panX by this::offsetX
    var panY by this::offsetY
    var totalTransformX by this::offsetX
    var totalTransformY by this::offsetY

    var viewWidth = 0
    var viewHeight = 0
    var frameWidth = 0
    var frameHeight = 0
    var sideLength = 0
    var cellSize = 0
    var width = 0f
    var height = 0f
    var contentWidth by this::width
    var contentHeight by this::height
    var imageWidth = 0
    var imageHeight = 0
    var wallpaperWidth by this::imageWidth
    var wallpaperHeight by this::imageHeight
    var restoreWidth = 0
    var restoreHeight = 0

    open fun setup(id: String, width: Int) {}

    open fun load(id: String, type: Int) {
        setup(id, type)
    }

    open fun layoutForSize(w: Int, h: Int) {
        viewWidth = w
        viewHeight = h
        imageWidth = w
        imageHeight = h
    }

    open fun onSizeChanged(width: Int, height: Int) {
        layoutForSize(width, height)
    }

    open fun onHolderReady(holder: SurfaceHolder) {}

    open fun drawFrame(holder: SurfaceHolder) {}

    open fun release() {}

    /** One step of the automatic coloring. */
    open fun clearSketch() {}

    /** Fills the region under a press; false when none. */
    open fun touchRegion(x: Float, y: Float) = false

    open fun autoSortRegions() {}
}
