/*
 * Keeps a stack of tokens in items: tapping a stroke, selecting by the shared PictureProgress
 * value and auto-sorting each push a non -1 token returned by svgResolver. onRelease pops the
 * newest token and passes it to hideGroup, and onReset hands the whole list to saveBins.
 * drawCanvas paints a white background, then the resolver's picture in a centred box, then a
 * one-based colour number over every stroke that is not yet visible. autoSortRegions makes greedy
 * passes over the tracker's waiting layers and erases each chosen layer's colours in ascending
 * order.
 */
package app.lorretix

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import com.elremex.colorbook.drawing.draw_new.SvgSketchpadView
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import app.analytics.GameConfig
import app.analytics.PictureProgress
import app.analytics.logDebug

class ColoringView : SvgSketchpadView() {
    /**
     * Interaction is allowed only after at least one token has been pushed onto items.
     */
    override fun isInteractive() = items.isNotEmpty()

    override fun isSelectable(): Boolean {
        // eraseGroup is called with the shared PictureProgress value; a result of -1 means no
        // token, so items is left as it was and false is returned.
        val token = svgResolver.eraseGroup(PictureProgress.getSharedValue())
        if (token != -1) {
            items.add(token)
            return true
        }
        return false
    }

    override fun onReset() {
        // The list is passed as it is; items is not cleared here.
        svgResolver.saveBins(items)
    }

    override fun onRelease() {
        // Last in, first out: the newest token is removed and hidden. With an empty list nothing
        // happens.
        if (items.size > 0) {
            svgResolver.hideGroup(items.removeAt(items.size - 1) as Int)
        }
    }

    override fun drawCanvas(mCanvas: Canvas) {
        try {
            // The background is cleared before the readiness check, so the early return below
            // still leaves a white frame.
            mCanvas.drawColor(Color.WHITE)
            if (!svgResolver.isReady or (!svgResolver.isFinished)) {
                return
            }
            drawPaint.isAntiAlias = true
            // Below the threshold rows * max(maxLevel, zoom), filtering follows filterEnabled; at
            // or above it, filtering is forced on. For example, rows 2, maxLevel 3 and zoom 2.5
            // give a threshold of 6.
            if (scale < GameConfig.getRows() * max(GameConfig.getMaxLevel().toFloat(), GameConfig.getZoom())) {
                drawPaint.isFilterBitmap = filterEnabled
            } else {
                drawPaint.isFilterBitmap = true
            }
            // The destination box centres width by height inside the view. For example, viewWidth
            // 1080 and width 900 give left 90 and right 990.
            svgResolver.drawTo(mCanvas, drawPaint, offsetX, offsetY, scale, RectF((viewWidth - width) / 2f, (viewHeight - height) / 2f, (viewWidth - width) / 2 + width.toFloat(), (viewHeight - height) / 2 + height.toFloat()), filterEnabled, true, false)
            paint.color = Color.BLACK
            paint.isFilterBitmap = false
            svgResolver.strokes.forEach {
                // Clamps the stroke's count between getGap() and getBaseSize(). With gap 2 and
                // base 10, a count of 15 gives 10 and a count of 1 gives 2.
                val targetSize = max(min(GameConfig.getBaseSize(), it.count), GameConfig.getGap())
                val targetSize2 = GameConfig.getTotalSize() / (targetSize + GameConfig.getUnitSize())
                if (!it.isVisible) {
                    // The font size is targetSize scaled from grid units to drawn pixels, times
                    // 0.8, with a floor of 4 for two-digit labels and 7 otherwise. For example,
                    // grid width 100 drawn 500 wide with targetSize 4 gives 4 / 0.2 * 0.8 = 16.
                    val textSize = max(
                        if (it.colIndex + 1 > 9) 4f else 7f,
                        targetSize / (svgResolver.width.toFloat() / width.toFloat()) * 0.8f
                    )
                    paint.textSize = textSize
                    // rowIndex is read as a flat cell index: column = rowIndex mod grid width and
                    // row = rowIndex / grid width, each moved back by half the count. For example,
                    // grid width 100, rowIndex 523 and count 4 give column 21 and row 3.
                    val column = it.rowIndex % svgResolver.width - it.count / 2
                    val row = it.rowIndex / svgResolver.width - it.count / 2
                    // Grid cells are mapped to view pixels with the drawn picture size and the
                    // same centring margin as the picture box.
                    val cx = column * width / svgResolver.width + (viewWidth - width) / 2
                    val cy = row * height / svgResolver.height + (viewHeight - height) / 2
                    val rect = Rect()
                    val string = (it.colIndex + 1).toString()
                    paint.getTextBounds(string, 0, string.length, rect)
                    rect.run {
                        // Text is drawn only if its bounds overlap the view. It is centred
                        // horizontally with measureText, and the baseline sits half the bounds
                        // height below cy plus half a pixel.
                        if (cx + width() / 2 >= 0 && cy + height() / 2 >= 0 && cx - width() / 2 <= viewWidth && cy - height() / 2 <= viewHeight) {
                            mCanvas.drawText(
                                string,
                                cx - paint.measureText(string) / 2,
                                cy + height() / 2 + 0.5f,
                                paint
                            )
                        }
                    }
                }

            }

        } catch (e: Exception) {
            // Any drawing exception is logged and the rest of the frame is skipped, not rethrown.
            logDebug("svg draw sketchpad exception ${e.message}")
        }
    }

    // Repeatedly picks the unfinished group with the lowest cost and fills its colours in sorted order
    override fun autoSortRegions() {
        // Nothing is reordered when the resolver has no tracker.
        if (svgResolver.hasTracker()) {
            val finished = HashSet<Int>()
            val filledColors = HashSet<Int>()
            // costs and filled are indexed by position in waitingLayers. A chosen layer's cost is
            // set to Int.MAX_VALUE so the minimum search passes over it.
            val costs = Array(svgResolver.tracker.waitingLayers.size) { 0 }
            val filled = Array(svgResolver.tracker.waitingLayers.size) { ArrayList<Int>() }
            while (finished.size < svgResolver.tracker.waitingLayers.size) {
                var index = 0
                svgResolver.tracker.waitingLayers.forEach {
                    if (!finished.contains(index)) {
                        // Cost adds the child count of each stroke's colour, skipping colours
                        // already filled. Strokes are deduplicated by stroke index, not colour.
                        // For example, two strokes of colour 3 (5 children) and one of colour 7 (2
                        // children) cost 5 + 5 + 2 = 12.
                        val importantStrokes = HashSet<Int>()
                        val importantColors = ArrayList<Int>()
                        var cost = 0
                        it.forEach { strokeIndex ->
                            val stroke = svgResolver.getStrokeAtIndex(strokeIndex)
                            if (!importantStrokes.contains(stroke.index) && !filledColors.contains(stroke.colIndex)) {
                                importantStrokes.add(stroke.index)
                                importantColors.add(stroke.colIndex)
                                cost += svgResolver.colors[stroke.colIndex].getChildren().size
                            }
                        }
                        // Unfinished layers are re-costed on every pass because filledColors grows
                        // after each pick.
                        filled[index].clear()
                        filled[index].addAll(importantColors)
                        costs[index] = cost
                    }
                    ++index
                }
                // Linear scan for the lowest cost; the strict comparison keeps the earliest layer
                // on ties.
                var min = Int.MAX_VALUE
                var minIndex = -1
                index = 0
                costs.forEachIndexed { i, it ->
                    if (it < min) {
                        min = it
                        minIndex = index
                    }
                    ++index
                }
                logDebug("resort lottie min index $minIndex $min")
                finished.add(minIndex)
                // The chosen layer's colours become free for the remaining layers, which lowers
                // their cost on the next pass.
                filledColors.addAll(filled[minIndex])
                costs[minIndex] = Int.MAX_VALUE
                // Colours are erased in ascending colour index, and each non -1 token joins items
                // as in the tap path.
                filled[minIndex].sort()
                filled[minIndex].forEach {
                    val token = svgResolver.eraseGroup(it)
                    if (token != -1) {
                        items.add(token)
                    }
                }
                filled[minIndex].clear()
            }
        }
    }

    override fun tapRegion(screenX: Float, screenY: Float): Boolean {
        // The screen point is converted to picture coordinates and rounded to the nearest cell. A
        // -1 token means no stroke was hit.
        val x = screenToSvgX(screenX)
        val y = screenToSvgY(screenY)
        svgResolver.run {
            val token = eraseStrokeAt(x.roundToInt(), y.roundToInt())
            if (token != -1) {
                items.add(token)
                return true
            }
        }
        return false
    }
}
