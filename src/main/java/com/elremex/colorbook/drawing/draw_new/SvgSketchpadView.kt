/*
 * Displays a colouring picture and maps screen input into picture coordinates by undoing the pan
 * and zoom and the centred fit of the content inside the view. Taps, hint searches and colour
 * changes are passed to the resolver assigned in setup, and zoom moves are handed to a
 * ZoomAnimator as a target pan and scale. onSizeChanged must run before the coordinate helpers
 * give sensible values, because it fits the picture into the view and sets contentWidth and
 * contentHeight. drawCanvas lets the resolver draw the picture, overlays a text label for each
 * stroke large enough at the current zoom, and turns bitmap filtering off once recent frames have
 * been slow.
 */
package com.elremex.colorbook.drawing.draw_new

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.SurfaceHolder
import com.elremex.colorbook.drawing.surface.DrawingSurface
import app.analytics.EventBus
import app.analytics.GameConfig
import app.analytics.PictureProgress
import app.analytics.RippleEffect
import app.analytics.TimedFlag
import app.analytics.dpToPx
import app.analytics.logDebug
import kotlin.math.roundToInt
import app.picture2.PictureResolver2
import app.lorretix.BaseDrawingView
import app.util3.ColoringFacade
import kotlin.math.max
import kotlin.math.min

open class SvgSketchpadView : BaseDrawingView() {
    /**
     * Assigned only in setup; any member that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var svgResolver: PictureResolver2
    /**
     * Set to true by setup; drawCanvas may switch it to false, and nothing in this class turns it
     * back on apart from another setup call.
     */
    var filterEnabled = false
        private set
    /**
     * Only true while one label is being drawn through the scaled matrix; drawCanvas clears it
     * right after the canvas restore.
     */
    private var matrixActive = false
    /**
     * Set with canvasOffsetX in onSizeChanged to the half-margin around the fitted content;
     * drawCanvas shifts the tracker animation by both.
     */
    var canvasOffsetY = 0
        private set
    private var canvasOffsetX = 0
    /**
     * When true, onSizeChanged copies each new view size into restoreWidth and restoreHeight.
     */
    private var restoreSize = false
    private val matrix = Matrix()
    /**
     * Chosen once, when the view is built, so a later change to ColoringFacade.soundEnabled does
     * not change it.
     */
    private val backgroundColor = (if (ColoringFacade.soundEnabled) Color.parseColor("#FFF4F2F5") else Color.parseColor("#FFF5F5F5"))
    /**
     * Reused by drawCanvas on every frame, so drawing allocates no new rectangles.
     */
    private val destRect = RectF()
    private val srcRect = RectF()

    val completedCount: Int
        get() = svgResolver.strokeCount

    /**
     * Gives an empty list once every colour reports isAllDone, the same condition that makes
     * isComplete true.
     */
    override fun getRemainingColors(): List<PictureProgress> =
        svgResolver.colors.filter { !it.isAllDone() }

    /**
     * The resolver is assigned before super.setup, so overridden members reached during the base
     * setup find the lateinit already set; scale is copied afterwards so the resolver gets the
     * value left by the base setup.
     */
    override fun setup(filePath: String, viewWidth: Int) {
        svgResolver = PictureResolver2.instance3
        filterEnabled = true
        super.setup(filePath, viewWidth)
        paint.color = Color.BLACK
        paint.isFilterBitmap = false
        paint.textAlign = Paint.Align.CENTER
        paint.isAntiAlias = false
        paint.isLinearText = true
        svgResolver.scale = scale
    }

    /**
     * Animates from the current pan and scale back to pan (0, 0) at scale 1, starting after the
     * given delay.
     */
    fun resetZoom(animator: DrawSurfaceViewNew.ZoomAnimator, callback: Runnable?, delay: Long) {
        animator.animateZoom(0.0f, 0.0f, 1.0f, panX, panY, scale, callback, delay)
    }

    fun zoomWallpaperIn(animator: DrawSurfaceViewNew.ZoomAnimator, callback: Runnable?) {
        animator.animateZoom(GameConfig.getScaleX(), -dpToPx(122.0f) / 2.0f, 1.0f, panX, panY, scale, callback)
    }

    /**
     * Uses as the target scale the larger of the wallpaper-to-content ratios. Example: wallpaper
     * 1000x500 with content 500x500 gives width ratio 2 over height ratio 1, so s = 2; the scaled
     * height of 1000 overshoots 500, and the Y target moves up by (1000 - 500) / 2 = 250 to centre
     * it. Both axes also subtract the view margin around the content times s.
     */
    fun zoomWallpaperFinish(animator: DrawSurfaceViewNew.ZoomAnimator) {
        if (wallpaperWidth / contentWidth > wallpaperHeight / contentHeight) {
            logDebug("zoom_wallpaper_finish 1 ")
            val s = wallpaperWidth / contentWidth
            animator.animateZoom(GameConfig.getScaleX() - (viewWidth - contentWidth) / 2f * s, GameConfig.getScaleY() - (wallpaperWidth * contentHeight / contentWidth - wallpaperHeight) / 2f - (viewHeight - contentHeight) / 2f * s, s, panX, panY, scale)
        } else {
            logDebug("zoom_wallpaper_finish 2 ")
            val s = wallpaperHeight / contentHeight
            animator.animateZoom(GameConfig.getScaleX() - (wallpaperHeight * contentWidth / contentHeight - wallpaperWidth) / 2f - (viewWidth - contentWidth) / 2f * s, GameConfig.getScaleY() - (viewHeight - contentHeight) / 2f * s, s, panX, panY, scale)
        }
    }

    /**
     * Rounds the picture coordinates to the nearest integer and returns whatever findAndPlace
     * reports.
     */
    override fun tapRegion(x: Float, y: Float): Boolean {
        return svgResolver.findAndPlace(screenToSvgX(x).roundToInt(), screenToSvgY(y).roundToInt(), true)
    }

    /**
     * Makes the same call as tapRegion, but any Exception is turned into false.
     */
    override fun touchRegion(x: Float, y: Float): Boolean {
        return try {
            svgResolver.findAndPlace(screenToSvgX(x).roundToInt(), screenToSvgY(y).roundToInt(), true)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * A negative index from indexAt means no region lies under the point.
     */
    override fun containsPoint(x: Float, y: Float): Boolean {
        return svgResolver.indexAt(screenToSvgX(x).roundToInt(), screenToSvgY(y).roundToInt()) >= 0
    }

    /**
     * Returns null here; hintIndex does the hint search and needs an animator.
     */
    override fun showHint(targetThread: DrawingSurface.RenderThread): Int? {
        return null
    }

    fun hintIndex(animator: DrawSurfaceViewNew.ZoomAnimator): Int? {
        // Maps the view centre back into picture coordinates, so the search starts from what the
        // user is looking at.
        val centerX = (-panX + viewWidth / 2 - (viewWidth - contentWidth) / 2f * scale) / scale / contentWidth * svgResolver.width
        val centerY = (-panY + viewHeight / 2 - (viewHeight - contentHeight) / 2f * scale) / scale / contentWidth * svgResolver.width
        val index = svgResolver.nearestPending(centerX.toInt(), centerY.toInt(), svgResolver.width)
        logDebug("hint cx " + centerX + " " + panX + " cy " + centerY + " " + panY + " " + index)
        // The flat index is decoded row-major. Example: with width 200, index 4050 gives x = 50
        // and y = 20.
        return if (index >= 0) {
            val x = index % svgResolver.width
            val y = index / svgResolver.width
            // Solves screen = scale * (margin + content position) + pan for the pan that puts the
            // found cell at the view centre at the fixed scale of 16.
            val targetX = (viewWidth / 2 - (viewWidth - contentWidth) / 2f * 16.0f - x * contentWidth / svgResolver.width * 16.0f)
            val targetY = (viewHeight / 2 - (viewHeight - contentHeight) / 2f * 16.0f - y * contentWidth / svgResolver.width * 16.0f)
            logDebug("hint $targetX $targetY " + 16.0f + " " + panX + " " + panY + " " + this.scale)
            animator.animateZoom(targetX, targetY, 16.0f, panX, panY, this.scale)
            index
        } else {
            null
        }
    }

    fun getColorCount(): Int {
        return svgResolver.getMoveIndex()
    }

    open fun refresh() {
        svgResolver.replay()
    }

    /**
     * Does nothing until the resolver is ready. Otherwise the load is wrapped between
     * refresh(false) and refresh(true), in that order.
     */
    override fun selectColor(colorId: String, animate: Boolean) {
        if (svgResolver.isReady) {
            svgResolver.refresh(false)
            svgResolver.startLoadCached(colorId, false, animate, false)
            svgResolver.refresh(true)
        }
    }

    /**
     * Same load as selectColor with animation off, but with no ready check and no refresh calls
     * around it.
     */
    fun fillRegion(colorId: String) {
        svgResolver.startLoadCached(colorId, false, false, false)
    }

    /**
     * all() is true on an empty list, so a picture with no colours counts as complete.
     */
    override fun isComplete(): Boolean =
        svgResolver.colors.all { it.isAllDone() }

    override fun onHolderReady(holder: SurfaceHolder) {}

    override fun onSizeChanged(newWidth: Int, newHeight: Int) {
        super.onSizeChanged(newWidth, newHeight)
        if (svgResolver != null) {
            if (restoreSize) {
                restoreWidth = newWidth
                restoreHeight = newHeight
            }
            // Fit the picture inside the view while keeping its aspect ratio
            if (svgResolver.width * 1.0f / svgResolver.height < viewWidth * 1.0f / viewHeight) {
                // Example: a 200x100 picture in a 1000x1000 view has a larger aspect ratio than
                // the view, so the else branch gives contentWidth 1000, contentHeight 500,
                // canvasOffsetY 250 and canvasOffsetX 0. max(0, ...) keeps the offsets from going
                // negative.
                contentHeight = viewHeight.toFloat()
                contentWidth = contentHeight * svgResolver.width / svgResolver.height
                canvasOffsetX = max(0, (viewWidth - contentWidth).toInt() / 2)
                canvasOffsetY = 0
            } else {
                contentWidth = viewWidth.toFloat()
                contentHeight = contentWidth * svgResolver.height / svgResolver.width
                canvasOffsetY = max(0, (viewHeight - contentHeight).toInt() / 2)
                canvasOffsetX = 0
            }
            // Called after the content size is recomputed, so the resolver gets the new fit
            // together with the current pan.
            svgResolver.initLayout(viewWidth, viewHeight, contentWidth, contentHeight, wallpaperWidth, wallpaperHeight, panX, panY)
            logDebug("svg new surface changed $newWidth $newHeight $wallpaperHeight ${svgResolver.width}")
            if (svgResolver.hasTracker()) {
                svgResolver.tracker.updateLayout(contentWidth, svgResolver.width)
            }
        }
    }

    /**
     * A scale change is dropped when it falls outside [GameConfig.getUiScale(), 16]. lastScale is
     * written even then.
     */
    override fun zoomAt(detectorScale: Float, px: Float, py: Float) {
        // Example: at scale 2 with detectorScale 1.5, the new scale is 3 and pan moves by -(px -
        // panX) * 0.5. That keeps the focus point at the same screen position, subject to the
        // clamp in moveBy.
        val newScale = scale * detectorScale
        if (GameConfig.getUiScale() <= newScale && newScale <= 16.0f) {
            scale = newScale
            moveBy(-(px - panX) * (detectorScale - 1), -(py - panY) * (detectorScale - 1))
        }
        // Runs even when the scale change is dropped, so the resolver always holds the current
        // scale.
        svgResolver.scale = scale
    }

    /**
     * Clamps the step rather than the result: xx = panX + (scale - 1) * viewWidth / 2 must stay
     * within plus or minus scale * viewWidth / 2. Example: at scale 2 and viewWidth 1000 this
     * limits panX to the range -1500 to 500; the same rule applies vertically.
     */
    override fun moveBy(dx: Float, dy: Float) {
        var dx = dx
        var dy = dy
        val xx = panX + dx + (scale - 1) * viewWidth / 2.0f
        val yy = panY + dy + (scale - 1) * viewHeight / 2.0f
        val maxWidth = scale * viewWidth / 2.0f
        val maxHeight = scale * viewHeight / 2.0f
        if (xx < -maxWidth) {
            dx += -maxWidth - xx
        } else if (xx > maxWidth) {
            dx -= xx - maxWidth
        }
        if (yy < -maxHeight) {
            dy += -maxHeight - yy
        } else if (yy > maxHeight) {
            dy -= yy - maxHeight
        }
        panX += dx
        panY += dy
    }

    open fun resetView() {
        // drawCanvas passes both flags on to drawWithEffects.
        isActive = false
        isPainting = false
    }

    /**
     * The render hooks are empty; the picture is drawn only through drawCanvas.
     */
    override fun onRender(targetThread: DrawingSurface.RenderThread) {
    }

    override fun renderTo(x: Float, y: Float, targetThread: DrawingSurface.RenderThread) {}
    override fun renderFullView(targetThread: DrawingSurface.RenderThread) {
    }

    fun setRestoreSize(restoreSize: Boolean) {
        this.restoreSize = restoreSize
    }

    fun addClosure(closure: RippleEffect) {
        svgResolver.removeStroke(closure)
    }

    override fun clearSketch() {
        svgResolver.drawNextStroke()
    }

    /**
     * Clamps the point into the picture, then computes the pan that centres it at scale 2 with the
     * same formula as hintIndex. Example: in a 1000-wide view with full-width content and a
     * 200-wide picture, x = 50 gives relX = 500 - 250 * 2 = 0.
     */
    fun focusOnPoint(x: Float, y: Float, animator: DrawSurfaceViewNew.ZoomAnimator) {
        var px = screenToSvgX(x)
        var py = screenToSvgY(y)
        px = max(min(px, svgResolver.width.toFloat()), 0.0f)
        py = max(min(py, svgResolver.height.toFloat()), 0.0f)
        val relX = viewWidth / 2 - (px / svgResolver.width * contentWidth + (viewWidth - contentWidth) / 2f) * 2.0f
        val relY = viewHeight / 2 - (py / svgResolver.height * contentHeight + (viewHeight - contentHeight) / 2f) * 2.0f
        animator.animateZoom(relX, relY, 2.0f, panX, panY, scale)
    }

    override fun commitSelection(removeCell: Boolean) {
        // A negative index means no pending region is left. Event 7 is posted only while loaded is
        // still false, and loaded is then set, so repeated calls do not post it again.
        val index = svgResolver.findNextPending()
        if (index < 0) {
            if (!svgResolver.loaded) {
                EventBus.post(7)
            }
            svgResolver.loaded = true
        } else if (removeCell) {
            PictureProgress.setSharedValue(index)
            EventBus.post(2, TimedFlag(false, System.currentTimeMillis()))
        } else {
            PictureProgress.setSharedValue(-1)
        }
    }

    protected fun screenToSvgX(screenX: Float): Float {
        // Subtracts the pan and the scaled margin, then converts content units to picture units
        // and undoes the zoom. Example: viewWidth and contentWidth 1000, panX -500, scale 2, width
        // 200: screen x 500 gives (500 + 500) / 1000 * 200 / 2 = 100.
        return (screenX - panX - (viewWidth - contentWidth) / 2 * scale) / contentWidth * svgResolver.width / scale
    }

    protected fun screenToSvgY(screenY: Float): Float {
        return (screenY - panY - (viewHeight - contentHeight) / 2 * scale) / contentHeight * svgResolver.height / scale
    }

    open fun drawCanvas(canvas: Canvas) {
        try {
            // The background is filled before the readiness check, so the view is cleared even
            // when the picture cannot be drawn yet.
            canvas.drawColor(backgroundColor)
            if (!svgResolver.isReady || !svgResolver.isFinished) {
                return
            }
            val t1 = System.nanoTime()
            // Below this scale threshold the adaptive filterEnabled flag decides; at or above it,
            // filtering is always on.
            if (scale < GameConfig.getRows() * max(GameConfig.getMaxLevel().toFloat(), GameConfig.getZoom())) {
                bitmapPaint.isFilterBitmap = filterEnabled
            } else {
                bitmapPaint.isFilterBitmap = true
            }
            logDebug("drawing $isPainting")
            destRect.left = (viewWidth - contentWidth) / 2f
            destRect.top = (viewHeight - contentHeight) / 2f
            destRect.right = (viewWidth - contentWidth) / 2f + contentWidth
            destRect.bottom = (viewHeight - contentHeight) / 2f + contentHeight

            // Covers the visible area in unzoomed view units. Example: panX -500 at scale 2 with
            // viewWidth 1000 gives left 250 and right 750.
            srcRect.set(-(panX / scale), -(panY / scale), -(panX / scale) + viewWidth / scale, -(panY / scale) + viewHeight / scale)

            svgResolver.drawWithEffects(canvas, bitmapPaint, panX, panY, scale, destRect, filterEnabled, isActive, isPainting, true, srcRect)
            if (!svgResolver.useBlend) {
                val list = svgResolver.strokes
                for (event in list) {
                    // The label size is count * 0.8, capped at the configured base size and never
                    // below the gap.
                    val baseSize = min(GameConfig.getBaseSize().toFloat(), event.count * 0.8f).coerceAtLeast(
                        GameConfig.getGap().toFloat())
                    // A label appears only once scale reaches this threshold, so bigger labels
                    // show at lower zoom. Example: gap 4 and baseSize 8 give 4 * 16 / 8 * 0.99 =
                    // 7.92.
                    val s = GameConfig.getGap() * 16.0f / baseSize * 0.99f
                    if (event.isVisible || event.started || scale < s) {
                        continue
                    }
                    val textSize = baseSize / (svgResolver.width / contentWidth)
                    paint.textSize = textSize
                    // Turns the flat rowIndex into picture x and y, then steps back half the count
                    // on each axis.
                    val cellX = event.rowIndex % svgResolver.width - event.count / 2
                    val cellY = event.rowIndex / svgResolver.width - event.count / 2
                    var px = cellX * contentWidth / svgResolver.width + (viewWidth - contentWidth) / 2f
                    var py = cellY * contentHeight / svgResolver.height + (viewHeight - contentHeight) / 2f
                    val extraOffsetX = scale * px + panX
                    val extraOffsetY = scale * py + panY
                    val w = (event.clipRect.right - event.clipRect.left) / (svgResolver.width / contentWidth)
                    val h = (event.clipRect.bottom - event.clipRect.top) / (svgResolver.width / contentWidth)
                    // Skips labels whose box, widened by its scaled size, lies entirely outside
                    // the view.
                    if (extraOffsetX + w * scale < 0 || extraOffsetX - w * scale > viewWidth || extraOffsetY + h * scale < 0 || extraOffsetY - h * scale > viewHeight) {
                        continue
                    }
                    val s1 = event.tag
                    // A zero-width clipRect means the text has not been measured yet. Bounds,
                    // descent and ascent are cached on the event, so measuring happens once.
                    if (event.clipRect.width() == 0) {
                        paint.getTextBounds(s1, 0, s1.length, event.clipRect)
                        event.ringWidth = paint.descent()
                        event.ringScale = paint.ascent()
                    }
                    // Very large text is drawn through a scaled matrix instead of a huge text size
                    val s2 = 1000 / scale
                    // Example: at scale 10, s2 = 100; a textSize of 200 gives s3 = 0.5. The matrix
                    // then scales by 5 and px is divided by 0.5, so the label lands in the same
                    // place. setMatrix replaces the canvas matrix until restore.
                    if (s2 < textSize) {
                        matrix.reset()
                        val s3 = s2 / textSize
                        px = px * scale / (s3 * scale)
                        py = py * scale / (s3 * scale)
                        matrix.preTranslate(panX, panY)
                        matrix.preScale(s3 * scale, s3 * scale)
                        matrixActive = true
                    }
                    if (matrixActive) {
                        canvas.save()
                        canvas.setMatrix(matrix)
                    }
                    // Ascent is negative, so subtracting half of descent plus ascent centres the
                    // glyphs vertically on py.
                    canvas.drawText(s1, px, py - (event.ringWidth + event.ringScale) / 2.0f, paint)
                    if (matrixActive) {
                        canvas.restore()
                        matrixActive = false
                    }
                }
            }
            // Converts the frame time from nanoseconds to milliseconds.
            val t2 = (System.nanoTime() - t1) / 1000000.0f
            logDebug("draw2 cost $t2")
            // Keeps the 60 most recent frame times. Once the queue is full, each new time pushes
            // out the oldest, and the slow-frame check runs.
            if (svgResolver.drawTimeQueue.size < 60) {
                svgResolver.drawTimeQueue.offer(t2)
            } else {
                svgResolver.drawTimeQueue.offer(t2)
                svgResolver.drawTimeQueue.poll()
                // Turn bitmap filtering off when the recent frames were slow
                if (filterEnabled && scale < GameConfig.getRows() * max(GameConfig.getMaxLevel().toFloat(), GameConfig.getZoom())) {
                    // An average above 40 ms over those 60 frames turns filtering off for the rest
                    // of this view's setup.
                    if (svgResolver.drawTimeQueue.sum() / svgResolver.drawTimeQueue.size > 40.0f) {
                        filterEnabled = false
                    }
                }
            }
            // save and restore keep the offset translation from reaching later drawing on the same
            // canvas.
            canvas.save()
            canvas.translate(canvasOffsetX.toFloat(), canvasOffsetY.toFloat())
            if (svgResolver.hasTracker() && svgResolver.tracker.isPlaying) {
                svgResolver.tracker.animator.draw(canvas)
            }
            canvas.restore()
        } catch (e: Exception) {
            logDebug("svg draw sketchpad exception " + e.message)
        }
    }
}
