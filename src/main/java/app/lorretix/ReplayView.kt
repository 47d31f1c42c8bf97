/*
 * Draws one replay frame on a SurfaceHolder. When the thumbnail is ready, or the resolver is not,
 * the thumbnail bitmap is stretched into a centred box; otherwise svgResolver draws the picture
 * into the same box at scale 1 with no offset. load binds svgResolver to
 * PictureResolver2.instance3, and layoutForSize fits the box to the picture's aspect ratio, so
 * load has to run before drawing or layout touch svgResolver.
 */
package app.lorretix

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.view.SurfaceHolder
import app.analytics.logDebug
import app.picture2.PictureResolver2

class ReplayView : ThumbnailView() {

    private val replayRect = RectF()
    lateinit var svgResolver: PictureResolver2

    override fun drawFrame(holder: SurfaceHolder) {
        var canvas: Canvas? = null
        logDebug("replay draw")
        try {
            try {
                canvas = holder.lockCanvas()
                canvas.drawColor(Color.WHITE)
                val dxReplay = (viewWidth - width) / 2f
                val dyReplay = (viewHeight - height) / 2f
                drawPaint.isFilterBitmap = false
                // The bitmap path also needs a thumbnail to exist; without one, the resolver draws
                // even when it is not ready.
                if ((thumbnailReady || !svgResolver.isReady) && null != thumbnail) {
                    logDebug("replay draw 2")
                    val replayBitmap = thumbnail
                    replayBitmap?.run {
                        // The whole bitmap is the source. Inside run, this@ReplayView separates
                        // the view's box size from the bitmap's own width and height.
                        canvas.drawBitmap(this, Rect(0, 0, width, height), RectF(dxReplay, dyReplay, dxReplay + this@ReplayView.width, dyReplay + this@ReplayView.height), drawPaint)
                    }
                } else {
                    replayRect.set(dxReplay, dyReplay, dxReplay + width, dyReplay + height)
                    logDebug("replay draw 1 $replayRect")
                    svgResolver.drawTo(canvas, drawPaint, 0f, 0f, 1f, replayRect, true, false, false)
                }
            } catch (e: Exception) {
                logDebug("svg replay exception ${e.message}")
            }
        } finally {
            try {
                logDebug("replay draw 3")
                // Posting in finally releases the locked canvas even after a drawing exception; a
                // failure here is only logged.
                holder.unlockCanvasAndPost(canvas)
            } catch (e: Exception) {
                logDebug("replay draw fuck")
            }
        }
    }

    override fun load(id: String, type: Int) {
        svgResolver = PictureResolver2.instance3
    }

    override fun layoutForSize(w: Int, h: Int) {
        super.layoutForSize(w, h)
        if (svgResolver != null) {
            // A picture wider than the view fills the width, otherwise the height. For example, a
            // 200 by 100 picture in a 400 by 400 view: 2 > 1, so width 400 and height 200.
            if (1.0f * svgResolver.width / svgResolver.height > 1.0f * w / h) {
                width = w.toFloat()
                height = width * svgResolver.height / svgResolver.width
            } else {
                height = h.toFloat()
                width = height * svgResolver.width / svgResolver.height
            }
        }
    }
}
