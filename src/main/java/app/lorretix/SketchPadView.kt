/*
 * An interactive drawing surface over PictureResolver2.instance3. load binds the resolver;
 * layoutForSize fits the picture inside the view and passes that layout to the resolver. drawFrame
 * renders the picture plus one-based colour numbers over unfinished strokes, once the zoom passes
 * a per-stroke threshold. The pan and zoom state (offsetX, offsetY, scale) is shared by drawing,
 * the screen-to-grid conversions used for taps and hit tests, and the targets sent to a
 * RenderThread. zoomAt bounds the scale and copies it into the resolver, moveBy limits panning,
 * and recent frame times can switch fast drawing off.
 */
package app.lorretix

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.view.SurfaceHolder
import com.elremex.colorbook.drawing.surface.DrawingSurface.RenderThread
import java.util.LinkedList
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import app.analytics.EventBus
import app.analytics.GameConfig
import app.analytics.PictureProgress
import app.analytics.TimedFlag
import app.analytics.logDebug
import app.picture2.PictureResolver2

open class SketchPadView : BaseDrawingView() {
    /**
     * Passed to drawWithEffects on every frame and turned off when recent frames are slow.
     */
    private var fastDraw = false
    private val pendingOps = LinkedList<Any>()
    lateinit var svgResolver: PictureResolver2

    override fun commitSelection(fromLoading: Boolean) {
        svgResolver.run {
            // A negative index means nothing is pending, so event 7 is posted and the resolver is
            // marked loaded. Otherwise the index is published as the shared value, followed by
            // event 2 with a timestamped flag, but only when called during loading.
            val index = findNextPending()
            if (index < 0 ) {
                EventBus.postEvent(7)
                svgResolver.loaded = true
            } else if(fromLoading) {
                PictureProgress.setSharedValue(index)
                EventBus.post(2, TimedFlag(false, System.currentTimeMillis()))
            }
        }
    }

    private val drawRect = RectF()
    override fun drawFrame(holder: SurfaceHolder) {
        var canvas: Canvas? = null
        try {
            try {
                // API 26 and later lock a hardware-accelerated canvas; older versions lock a
                // software one.
                canvas = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    holder.lockHardwareCanvas()
                } else {
                    holder.lockCanvas()
                }
                canvas.drawColor(Color.WHITE)
                if(svgResolver.isReady) {
                    val beginTime = System.nanoTime()
                    drawPaint.isAntiAlias = false
                    // drawRect is the visible area in unscaled view coordinates. For example,
                    // offsetX -200, scale 2 and viewWidth 1080 give left 100 and right 640.
                    drawRect.left = -(offsetX / scale)
                    drawRect.top = -(offsetY / scale)
                    drawRect.right = drawRect.left + (viewWidth / scale)
                    drawRect.bottom = drawRect.top + (viewHeight / scale)
                    svgResolver.drawWithEffects(canvas, drawPaint, offsetX, offsetY, scale, RectF((viewWidth - width) / 2f, (viewHeight - height) / 2f, (viewWidth - width) / 2 + width.toFloat(), (viewHeight - height) / 2 + height.toFloat()), fastDraw, false, false, true, drawRect)
                    paint.color = Color.BLACK
                    paint.isFilterBitmap = false
                    svgResolver.strokes.forEach {
                        val targetSize = max(min(GameConfig.getBaseSize(), it.count), GameConfig.getGap())
                        val targetSize2 = GameConfig.getTotalSize() / (targetSize + GameConfig.getUnitSize())
                        // A label appears only when scale exceeds getTotalSize() / (targetSize +
                        // getUnitSize()), so smaller regions need more zoom. For example, total
                        // 60, targetSize 2 and unit 1 give a threshold of 20.
                        if (!it.isVisible && scale > targetSize2) {
                            val textSize = max(if (it.colIndex + 1 > 9) 4f else 7f, targetSize / (svgResolver.width.toFloat() / width.toFloat()) * 0.8f)
                            paint.textSize = textSize
                            val column = it.rowIndex % svgResolver.width - it.count / 2
                            val row = it.rowIndex / svgResolver.width - it.count / 2
                            val cx =
                                column * width / svgResolver.width + (viewWidth - width) / 2
                            val cy =
                                row * height / svgResolver.height + (viewHeight - height) / 2
                            val rect = Rect()
                            val string = (it.colIndex + 1).toString()
                            paint.getTextBounds(string, 0, string.length, rect)
                            rect.run {
                                if (cx + width() / 2 >= 0 && cy + height() / 2 >= 0 && cx - width() / 2 <= viewWidth && cy - height() / 2 <= viewHeight) {
                                    canvas.drawText(
                                        string,
                                        cx - paint.measureText(string) / 2,
                                        cy + height() / 2 + 0.5f,
                                        paint
                                    )
                                }
                            }
                        }

                    }
                    // Frame time in milliseconds, from before drawWithEffects to after the labels.
                    val draw2Cost = (System.nanoTime() - beginTime) / 1000000f
                    // Keep the last 60 draw times; turn fast drawing off when their average exceeds 40 ms
                    if (svgResolver.drawTimeQueue.size < 60) {
                        svgResolver.drawTimeQueue.offer(draw2Cost)
                    } else {
                        svgResolver.drawTimeQueue.offer(draw2Cost)
                        svgResolver.drawTimeQueue.poll()
                        // The average is checked only once the queue holds 60 entries, only while
                        // fastDraw is on, and only below the same rows * max(maxLevel, zoom) scale
                        // threshold.
                        if (fastDraw && scale < GameConfig.getRows() * max(GameConfig.getMaxLevel().toFloat(), GameConfig.getZoom()) && svgResolver.drawTimeQueue.sum() / svgResolver.drawTimeQueue.size > 40f) {
                            fastDraw = false
                        }
                    }

                    logDebug("draw2 cost $draw2Cost scale $scale")
                }
            } catch (e: Exception) {
                logDebug("svg draw sketchpad exception ${e.message}")
            }
        } finally {
            try {
                // Posting in finally releases the canvas even after a drawing exception; errors
                // here are ignored.
                holder.unlockCanvasAndPost(canvas)
            } catch (e: Exception) {
            }
        }
    }

    override fun reset() {
        svgResolver.replay()
    }

    override fun load(id: String, pictureType: Int) {
        // The resolver is bound before super.load runs, and the scale in effect after loading is
        // copied into it.
        svgResolver = PictureResolver2.instance3

        super.load(id, pictureType)
        svgResolver.scale = scale
    }

    override fun layoutForSize(w: Int, h: Int) {
        super.layoutForSize(w, h)
        if (svgResolver != null) {
            // A picture whose aspect ratio is narrower than the view's fills the height, otherwise
            // the width. For example, a 100 by 200 picture in a 1080 by 1920 view: 0.5 < 0.5625,
            // so height 1920 and width 960.
            if (1.0f * svgResolver.width / svgResolver.height < 1.0f * viewWidth / viewHeight) {
                height = viewHeight.toFloat()
                width = height * svgResolver.width / svgResolver.height
            } else {
                width = viewWidth.toFloat()
                height = width * svgResolver.height / svgResolver.width
            }
            // The resolver gets the view size, the fitted picture size and the image size, with
            // zero offsets.
            svgResolver.initLayout(viewWidth, viewHeight, width, height, imageWidth, imageHeight, 0.0f, 0.0f)
        }
    }

    override fun tapRegion(screenX: Float, screenY: Float): Boolean {
        val x = screenToGridX(screenX)
        val y = screenToGridY(screenY)
        svgResolver.run {
            // The tap goes to findAndPlace at the rounded grid cell with false as its last
            // argument, and its result decides the return value.
            if (findAndPlace(x.roundToInt(), y.roundToInt(), false)) {
                return true
            }
        }
        return false
    }

    override fun isComplete(): Boolean {
        return svgResolver.isFinished
    }

    override fun showHint(targetThread: RenderThread): Int? {
        // The current view centre is converted into grid coordinates so that nearestPending
        // searches from the part of the picture on screen.
        val cx = ( -offsetX + viewWidth / 2 - (viewWidth - width) / 2f * scale) / scale / width * svgResolver.width
        val cy = ( -offsetY + viewHeight / 2 - (viewHeight - height) / 2f * scale) / scale / width * svgResolver.width
        val nearest = svgResolver.nearestPending(cx.toInt(), cy.toInt(), svgResolver.width)
        logDebug("hint cx $cx $offsetX cy $cy $offsetY $nearest")
        if (nearest >= 0) {
            // nearestPending returns a flat cell index, split here into column and row by the grid
            // width.
            val cx2 = nearest % svgResolver.width
            val cy2 = nearest / svgResolver.width
            val size = 16f
            // cx3 and cy3 are the translations that put that cell at the view centre at a fixed
            // zoom of 16.
            val cx3 = (viewWidth / 2f) - (viewWidth - width) / 2f * size  - (cx2 * width / svgResolver.width * size)
            val cy3 = (viewHeight / 2f) - (viewHeight - height) / 2f * size - (cy2 * width / svgResolver.width * size)
            logDebug("hint $cx3 $cy3 $size $offsetX $offsetY $scale")
            targetThread.draw(cx3, cy3, size, offsetX, offsetY, scale)
        }
        // null means no pending cell was found.
        return if(nearest >= 0) nearest else null
    }

    override fun containsPoint(screenX: Float, screenY: Float): Boolean {
        val x = screenToGridX(screenX)
        val y = screenToGridY(screenY)
        svgResolver.run {
            // A point is inside when indexAt returns a non-negative index for the rounded grid
            // cell.
            if (indexAt(x.roundToInt(), y.roundToInt()) >= 0) {
                return true
            }
        }
        return false
    }

    // Clamps the move so the scaled picture can't be dragged further than half its size off the view
    override fun moveBy(offsetDx: Float, offsetDy: Float) {
        var dx = offsetDx
        var dy = offsetDy
        // ix and iy measure the new offset against the offset that keeps a zoomed picture centred,
        // (1 - scale) * viewWidth / 2. For example, scale 2 and viewWidth 1000 give a centred
        // offset of -500 and limits of ±1000, so offsetX stays between -1500 and 500.
        val ix = offsetX + dx + (scale - 1f) * viewWidth / 2
        val iy = offsetY + dy + (scale - 1f) * viewHeight / 2
        val limitSpaceWidth = scale * viewWidth / 2
        val limitSpaceHeight = scale * viewHeight / 2
        val lx = -limitSpaceWidth
        val ly = -limitSpaceHeight
        // Only the overshoot is removed from dx, so a move past the edge stops at the limit and is
        // not rejected.
        if (ix < lx) {
            dx += lx - ix
        } else if (ix > limitSpaceWidth) {
            dx -= ix - limitSpaceWidth
        }
        if (iy < ly) {
            dy += ly - iy
        } else if (iy > limitSpaceHeight) {
            dy -= iy - limitSpaceHeight
        }
        offsetX += dx
        offsetY += dy
    }

    override fun selectColor(id: String, repaint: Boolean) {
        if (svgResolver.isReady) {
            svgResolver.refresh(false)
            svgResolver.startLoadCached(id, false, repaint, false)
            svgResolver.refresh(true)
        }
    }

    override fun zoomAt(scaleFactor: Float, x: Float, y: Float) {
        val nextScale = scale * scaleFactor
        // A zoom outside getUiScale() to 16 is ignored, but the resolver's scale is still updated.
        // The move keeps the point under the pinch fixed, unless moveBy clamps it.
        if (GameConfig.getUiScale() <= nextScale && nextScale <= 16f) {
            scale = nextScale
            moveBy(-(x - offsetX) * (scaleFactor - 1), -(y - offsetY) * (scaleFactor - 1))
        }
        svgResolver.scale = scale
    }

    override fun renderFullView(targetThread: RenderThread) {
        targetThread.draw(GameConfig.getScaleX(), GameConfig.getScaleY(), 1.0f, offsetX, offsetY, scale)
    }

    override fun renderTo(screenX: Float, screenY: Float, targetThread: RenderThread) {
        val x = screenToGridX(screenX)
        val y = screenToGridY(screenY)
        val scale2 = 2f
        // The translation that centres the tapped grid point at a fixed scale of 2.
        val cx = viewWidth / 2 - (x / svgResolver.width * width + (viewWidth - width) / 2f) * scale2
        val cy = viewHeight / 2 - (y / svgResolver.height * height + (viewHeight - height) / 2f) * scale2
        targetThread.draw(cx, cy, scale2, offsetX, offsetY, scale)
    }

    override fun onRender(targetThread: RenderThread) {
        // The larger ratio of image size to drawn size becomes the scale. The other axis is
        // shifted back by half its overflow so the picture stays centred, and the view's centring
        // margin is removed on both axes.
        if (imageWidth / width > imageHeight / height) {
            logDebug("zoom_wallpaper_finish 1 ")
            targetThread.draw(GameConfig.getScaleX() - ((viewWidth -  width) / 2f) * imageWidth / width,
                GameConfig.getScaleY() - (imageWidth * height / width - imageHeight) / 2f - ((viewHeight - height) / 2f) * imageWidth / width,
                imageWidth / width, offsetX, offsetY, scale)
        } else {
            logDebug("zoom_wallpaper_finish 2 ")
            targetThread.draw(GameConfig.getScaleX() - (imageHeight * width / height - imageWidth) / 2f - ((viewWidth -  width) / 2f) * imageHeight / height,
                GameConfig.getScaleY() - ((viewHeight - height) / 2f) * imageHeight / height,
                imageHeight / height, offsetX, offsetY, scale)
        }
    }

    override fun getRemainingColors(): List<PictureProgress> {
        // Only colours whose isAllDone() is false.
        return svgResolver.colors.filterNot { it.isAllDone() }
    }

    /**
     * Inverts the drawing transform: remove the pan and the scaled centring margin, then convert
     * to grid units. For example, offsetX 0, scale 1, viewWidth 1080, width 900 and grid width 100
     * map screenX 540 to (540 - 90) / 900 * 100 = 50.
     */
    protected fun screenToGridX(screenX: Float) = (screenX - offsetX - (viewWidth - width) / 2 * scale) / width * svgResolver.width / scale

    protected fun screenToGridY(screenY: Float) = (screenY - offsetY - (viewHeight - height) / 2 * scale) / height * svgResolver.height / scale
}
