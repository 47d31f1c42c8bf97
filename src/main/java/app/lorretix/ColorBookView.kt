/*
 * Maps screen touches and pans onto a square picture grid, GameConfig.getSize() cells per side,
 * and hands hits, hints and progress to the shared BitmapResolver. setup must run first, because
 * every other method reads the lateinit pngResolver. Panning is clamped to plus or minus scale
 * times sideLength over two. Zooming stays between the UI scale and 16. drawFrame paints the
 * picture square, then a number label over each region that is large enough to show at the current
 * zoom.
 */
package app.lorretix

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.view.SurfaceHolder
import app.analytics.GameConfig
import app.analytics.PictureProgress
import app.analytics.TimedFlag
import app.analytics.logDebug
import app.analytics.post
import app.analytics.send
import app.picture2.BitmapResolver
import com.elremex.colorbook.drawing.surface.DrawingSurface
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

open class ColorBookView : BaseDrawingView() {
    lateinit var pngResolver: BitmapResolver

    override fun setup(id: String, width: Int) {
        pngResolver = BitmapResolver.instance2
        super.setup(id, width)
    }

    /**
     * Removes the view centring and the pan, divides out the zoom, and moves the origin to the
     * picture's left edge before scaling to grid cells. For example, with frameWidth 1000,
     * sideLength 1000, scale 1, offset 0 and size 100, a = 500 gives 50, the middle column.
     */
    private fun getX(a: Float) = ((a - frameWidth / 2 - offsetX) / scale + sideLength / 2) / sideLength * GameConfig.getSize()

    /**
     * The vertical twin of getX. Both are rounded to whole cells by tapRegion and containsPoint.
     */
    private fun getY(a: Float) = ((a - frameHeight / 2 - offsetY) / scale + sideLength / 2) / sideLength * GameConfig.getSize()

    override fun tapRegion(x: Float, y: Float): Boolean {
        return pngResolver.findAndPlace(getX(x).roundToInt(), getY(y).roundToInt(), false)
    }

    override fun commitSelection(paid: Boolean) {
        val nextColor = pngResolver.findNextPending()
        // A negative index from findNextPending means no colour is pending, so code 7 is sent and
        // nothing is stored.
        if (nextColor < 0) {
            send(7)
            return
        }
        if (paid) {
            PictureProgress.setSharedValue(nextColor)
            post(2, TimedFlag(false, System.currentTimeMillis()))
        }
    }

    /**
     * Draws at factor 2 around the touch point. The y value first removes the vertical letterbox,
     * (frameHeight - sideLength) / 2, and the config's y scale.
     */
    override fun renderTo(tx: Float, ty: Float, targetThread: DrawingSurface.RenderThread) {
        val sz = sideLength
        targetThread.draw(frameWidth / 2 * 2f - tx * 2f, frameWidth / 2 * 2f - (ty - (frameHeight - sz) / 2 - GameConfig.getScaleY()) * 2f, 2f, offsetX, offsetY, scale)
    }

    override fun getRemainingColors() = pngResolver.colors.filter { !it.isAllDone() }

    override fun showHint(targetThread: DrawingSurface.RenderThread): Int? {
        // Finds the grid cell under the view centre: the pan, divided by scale and frameWidth, is
        // a fraction of the picture. With offset 0 this gives size/2.
        val cx = -offsetX / scale / frameWidth * GameConfig.getSize() + GameConfig.getSize() / 2
        val cy = -offsetY / scale / frameWidth * GameConfig.getSize() + GameConfig.getSize() / 2
        val idx = pngResolver.nearestPending(cx.toInt(), cy.toInt(), GameConfig.getSize())
        logDebug("hint cx $cx $offsetX cy $cy $offsetY $idx")

        if (idx < 0) return null

        // The flat index is split into column (idx % size) and row (idx / size), then turned into
        // a pan offset at 16x. With size 100, index 5050 is cell 50,50, so px and py are 0 and the
        // picture stays centred.
        val px = (GameConfig.getSize() / 2 - idx % GameConfig.getSize()) * frameWidth / GameConfig.getSize() * 16f
        val py = (GameConfig.getSize() / 2 - idx / GameConfig.getSize()) * frameWidth / GameConfig.getSize() * 16f
        targetThread.draw(px, py, 16f, offsetX, offsetY, scale)
        return idx
    }

    override fun containsPoint(x: Float, y: Float): Boolean {
        return pngResolver.selectAt(getX(x).roundToInt(), getY(y).roundToInt())
    }

    /**
     * Shrinks the shift so the offset stays within plus or minus scale times sideLength over two.
     * maxY equals maxX because the picture is square. For example, with scale 2 and sideLength
     * 1000 the limit is 1000, so offset 900 moved by 300 moves only 100.
     */
    override fun moveBy(dx: Float, dy: Float) {
        var shiftX = dx
        var shiftY = dy

        val nx = offsetX + shiftX
        val ny = offsetY + shiftY

        val maxX = scale * sideLength / 2
        val maxY = maxX

        if (nx < -maxX) shiftX += -maxX - nx else if (nx > maxX) shiftX -= nx - maxX
        if (ny < -maxY) shiftY += -maxY - ny else if (ny > maxY) shiftY -= ny - maxY

        offsetX += shiftX
        offsetY += shiftY
    }

    override fun selectColor(id: String, state: Boolean) {
        // The load runs only when the resolver is ready, between refresh(false) and refresh(true).
        if (pngResolver.isReady) {
            pngResolver.refresh(false)
            pngResolver.startLoadCached(id, false, state, false)
            pngResolver.refresh(true)
        }
    }

    override fun zoomAt(factor: Float, px: Float, py: Float) {
        val next = scale * factor
        // A zoom that would leave the range from getUiScale() to 16 is ignored completely, and the
        // pan is not changed.
        if (GameConfig.getUiScale() <= next && next <= 16f) {
            scale = next
            logDebug("scale $scale")
            // Scale is set first, so the clamp uses the new limit. A shift of (1 - factor) times
            // the pivot's distance from the picture centre keeps the point under the fingers
            // fixed, unless the clamp cuts the shift.
            moveBy((1 - factor) * (px - frameWidth / 2 - offsetX),
                    (1 - factor) * (py - frameHeight / 2 - offsetY))
        }
    }

    override fun renderFullView(targetThread: DrawingSurface.RenderThread) {
        targetThread.draw(GameConfig.getScaleX(), GameConfig.getScaleY(), 1f, offsetX, offsetY, scale)
    }

    override fun onRender(targetThread: DrawingSurface.RenderThread) {

    }

    /**
     * The picture square has side sideLength × scale and is centred, then moved by the pan. Any
     * exception is swallowed, and the finally block still tries to unlock and post the canvas.
     */
    override fun drawFrame(holder: SurfaceHolder) {
        var canvas: Canvas? = null
        try {
            canvas = holder.lockCanvas()
            canvas.drawColor(Color.WHITE)

            if (pngResolver.isReady) {
                val t0 = System.currentTimeMillis()
                val rs = sideLength * scale
                val left = (frameWidth - rs) / 2 + offsetX
                val top = (frameHeight - rs) / 2 + offsetY

                drawPaint.isFilterBitmap = true
                pngResolver.draw(canvas, drawPaint, RectF(left, top, left + rs, top + rs))

                for (closure in pngResolver.allClosures) {
                    // A region's count is capped at getBaseSize() and floored at getGap(). The
                    // visibility threshold falls as that span grows, so larger regions get labels
                    // at lower zoom.
                    val spanLimit = min(GameConfig.getBaseSize(), closure.count).coerceAtLeast(GameConfig.getGap())
                    val vizThreshold = GameConfig.getTotalSize() / (GameConfig.getUnitSize() + spanLimit)

                    // Skip flagged regions and those too small to label at this zoom
                    if (closure.isVisible || scale < vizThreshold) continue

                    // Converts the span from cells to screen pixels (sideLength × scale / size per
                    // cell), takes 80 percent, and never goes below 5 px.
                    val fontPx = max(spanLimit / (GameConfig.getSize() / sideLength / scale) * 0.8f, 5f)

                    paint.textSize = fontPx
                    paint.typeface = Typeface.DEFAULT
                    paint.letterSpacing = -0.1f

                    // rowIndex is read as a flat cell index. The label point sits spanLimit / 2
                    // cells up and left of that cell, relative to the picture centre, before zoom
                    // and pan place it on screen.
                    val baseCol = closure.rowIndex % GameConfig.getSize()
                    val baseRow = closure.rowIndex / GameConfig.getSize()
                    val cx = (baseCol - spanLimit / 2) * sideLength / GameConfig.getSize() - sideLength / 2f
                    val cy = (baseRow - spanLimit / 2) * sideLength / GameConfig.getSize() - sideLength / 2f
                    val tx = cx * scale + frameWidth / 2 + offsetX
                    val ty = cy * scale + frameHeight / 2 + offsetY

                    val rect = Rect()
                    // The label is one-based: colIndex 0 shows "1".
                    val label = "${closure.colIndex + 1}"
                    paint.getTextBounds(label, 0, label.length, rect)
                    // A label is skipped only when its text bounds lie fully outside the frame.
                    if (tx + rect.width() / 2 < 0 || ty + rect.height() / 2 < 0 ||
                            tx - rect.width() / 2 > frameWidth || ty - rect.height() / 2 > frameHeight) continue

                    // measureText centres the text horizontally, the bounds height centres it
                    // vertically, and both positions are nudged by 2 px.
                    canvas.drawText(
                            label,
                            tx - paint.measureText(label) / 2 + 2,
                            ty + rect.height() / 2 + 2,
                            paint
                    )
                }

                logDebug("draw cost time ${System.currentTimeMillis() - t0}")
            }
        } catch (_: Exception) {
        } finally {
            try {
                holder.unlockCanvasAndPost(canvas)
            } catch (_: Exception) {
            }
        }
    }

    override fun isComplete() = pngResolver.isCurrentColorFinished

    override fun release() {
        pngResolver.replay()
    }

}
