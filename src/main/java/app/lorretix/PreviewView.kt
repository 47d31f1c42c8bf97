/*
 * Draws a fixed, unzoomed square preview centred in the frame. Until the resolver is ready, a
 * thumbnail bitmap, when one is set, is stretched into that square. Otherwise the resolver draws
 * the picture itself. setup only picks up the shared resolver and does not call super.setup.
 */
package app.lorretix

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.view.SurfaceHolder
import app.picture2.BitmapResolver

class PreviewView : ThumbnailView() {

    lateinit var pngResolver: BitmapResolver

    override fun setup(id: String, width: Int) {
        pngResolver = BitmapResolver.instance2
    }

    override fun drawFrame(holder: SurfaceHolder) {
        var canvas: Canvas? = null
        try {
            // A null canvas returns at once, and the finally block then skips the unlock because
            // canvas is still null.
            canvas = holder.lockCanvas() ?: return
            canvas.drawColor(Color.WHITE)

            val now = System.currentTimeMillis()
            val s = sideLength.toFloat()
            val x = (frameWidth - s) / 2
            val y = (frameHeight - s) / 2
            drawPaint.isFilterBitmap = true

            // Once the resolver reports ready, the resolver drawing always replaces the thumbnail.
            if (!pngResolver.isReady && thumbnail != null) {
                val bmp = thumbnail ?: return
                val src = Rect(0, 0, bmp.width, bmp.height)
                val dst = RectF(x, y, x + s, y + s)
                canvas.drawBitmap(bmp, src, dst, drawPaint)
            } else {
                pngResolver.draw(canvas, drawPaint, RectF(x, y, x + s, y + s))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (canvas != null) {
                try {
                    holder.unlockCanvasAndPost(canvas)
                } catch (_: Exception) {
                }
            }
        }
    }

}
