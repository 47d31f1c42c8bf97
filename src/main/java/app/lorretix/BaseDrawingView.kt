/*
 * Provides the shared base for the zoomable drawing views, on top of SurfaceRenderer. It holds the
 * painting and active flags, the zoom scale with its 2x crossing notice, and a spare Paint. Setup
 * sets drawPaint's smoothing from the picture id. Subclasses supply the rendering, panning,
 * zooming, hit testing, hints and colour selection over one picture.
 */
package app.lorretix

import android.graphics.Paint
import app.analytics.PictureProgress
import app.analytics.post
import app.analytics.send
import app.picture2.PictureResolver
import com.elremex.colorbook.drawing.surface.DrawingSurface

abstract class BaseDrawingView : SurfaceRenderer() {
    @Volatile var isPainting = false
    @Volatile var isActive = false

    open var scale: Float = 1f
        set(scale) {
            // Notify when the zoom crosses 2x in either direction
            if (field < 2f && scale >= 2f) {
                post(5, true)
            } else if (field >= 2f && scale < 2f) {
                post(5, false)
            }
            // The field is stored only after both checks, because they compare the old value. For
            // example, 1.5 to 2.5 posts true, 2.5 to 3.0 posts nothing, and 3.0 to 1.0 posts
            // false.
            field = scale
        }

    val paint = Paint()

    protected val items = ArrayList<Any>()

    override fun setup(id: String, width: Int) {
        // The two analytics sends run only when the resolver already reports ready.
        if (PictureResolver.instance.isReady) {
            send(1)
            send(0)
        }
        // Ids containing "SP" get bitmap filtering and anti-aliasing. All other ids have both
        // turned off.
        if (!id.contains("SP")) {
            drawPaint.isFilterBitmap = false
            drawPaint.isAntiAlias = false
        } else {
            drawPaint.isFilterBitmap = true
            drawPaint.isAntiAlias = true
        }
    }

    open fun onReset() {}
    open fun reset() {}
    open fun isInteractive() = false
    open fun isSelectable() = false

    /**
     * Scale is set through its setter, so a pan-and-zoom update can also trigger the 2x crossing
     * notice.
     */
    fun setTransform(x: Float, y: Float, s: Float) {
        offsetX = x
        offsetY = y
        scale = s
    }

    open fun onRelease() {}
    abstract fun isComplete(): Boolean
    abstract fun renderFullView(targetThread: DrawingSurface.RenderThread)
    abstract fun renderTo(tx: Float, ty: Float, targetThread: DrawingSurface.RenderThread)
    abstract fun onRender(targetThread: DrawingSurface.RenderThread)
    abstract fun moveBy(dx: Float, dy: Float)
    abstract fun showHint(targetThread: DrawingSurface.RenderThread): Int?
    abstract fun getRemainingColors(): List<PictureProgress>
    abstract fun selectColor(id: String, rewarded: Boolean)
    abstract fun zoomAt(factor: Float, px: Float, py: Float)
    abstract fun tapRegion(x: Float, y: Float): Boolean
    abstract fun commitSelection(paid: Boolean)
    abstract fun containsPoint(x: Float, y: Float): Boolean
}
