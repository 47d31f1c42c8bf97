/*
 * Hosts an SvgSketchpadView, draws it, and turns touch input into taps, pans, pinch zooms and
 * flings on it. A single pointer goes through a down/move/up sequence that tells a quick tap from
 * a drag. Two or more pointers zoom by the ratio of squared finger distances. After release,
 * FlingHelper carries a pan on with an OverScroller, and ZoomAnimator runs timed transform
 * animations for the sketchpad's zoom and hint methods. init must run first, and touches are
 * ignored until layoutSketchpad sets ready.
 */
package com.elremex.colorbook.drawing.draw_new

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.OverScroller
import app.analytics.ColoringPrefs
import app.analytics.EventBus
import app.analytics.GameConfig
import app.analytics.PictureProgress
import app.analytics.RippleEffect
import app.analytics.dpToPx
import app.analytics.logDebug
import app.analytics.vibrate
import app.picture2.PictureResolver2
import app.util3.ColoringFacade
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt
import lottie.animation.LottieDynamicAnimation

class DrawSurfaceViewNew @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int = 0) : View(context, attributeSet, defStyleAttr), LottieDynamicAnimation.FrameCallback {

    lateinit var sketchpad: SvgSketchpadView
    var hintCount = 0


    var closed = false
    var finished = false
    /**
     * Guided-zoom stage. 0 means off, and 1 is set by init while the first zoom count is below 3.
     * A tap-focus or a pinch moves it to 2, and a successful region tap while at 2 moves it to 3.
     */
    private var tapState = 0
    var ready = false
    lateinit var ID: String
    /**
     * Touch slop in pixels, set to 8dp in init. A drag must exceed it on either axis before
     * panning starts.
     */
    var movestart = 0
    val mHandler = Handler(Looper.getMainLooper())
    /**
     * Target interval in milliseconds between FrameHandler repaints.
     */
    var refreshMS = 16

    private var velocityTracker = VelocityTracker.obtain()
    private val scroller = lazy {
        OverScroller(context)
    }

    /**
     * Posted 450 ms after each ACTION_DOWN. It marks the gesture as a long press and vibrates only
     * if the down point lies inside the sketchpad content.
     */
    val longClickRunnable: () -> Unit = {
        longPressed = true
        if (sketchpad.containsPoint(downX, downY)) context?.let {
            vibrate(it)
        }
    }

    private val zoomAnimator = ZoomAnimator()
    private val flingHelper = FlingHelper()
    val frameHandler: Handler = FrameHandler(this)

    override val lottieFrameHandler: Handler
        get() = frameHandler

    private var downX = 0f
    private var downY = 0f
    private var pinchCenterX = 0f
    private var pinchCenterY = 0f
    private var pinchDistSq = 0f
    private var lastPointerCount = 0
    private var pinching = false
    private var downTime = 0L
    private var moved = false
    private var zooming = false
    private var longPressed = false

    val coloredCount: Int
        get() = sketchpad.getColorCount()

    val totalCount: Int
        get() = sketchpad.completedCount

    val unfinishedColorIndexList: List<PictureProgress>
        get() = sketchpad.getRemainingColors()

    /**
     * Drops every pending frame message, which stops the FrameHandler repaint loop until a new
     * message is sent.
     */
    override fun onFrameChanged() {
        lottieFrameHandler.removeCallbacksAndMessages(null)
    }

    fun animateWithListener(listener: Runnable? = null) {
        sketchpad.zoomWallpaperIn(zoomAnimator, listener)
    }

    fun cancelAnimation() {
        sketchpad.zoomWallpaperFinish(zoomAnimator)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        sketchpad.drawCanvas(canvas)
    }

    fun refreshView(clear: Boolean) {
        // The safe-call comparison is true when the preview bitmap is null or already recycled, so
        // the resolver refresh and repaint only run in those cases.
        if (ColoringFacade.previewBitmap?.isRecycled != false) {
            PictureResolver2.instance3.refresh(true)
            postInvalidateView()
        }
    }

    fun close() {
        closed = true
        logDebug("sketchpad close join thread")
    }

    fun isCompleted(): Boolean {
        return sketchpad.isComplete()
    }

    fun clearSketchpad() {
        sketchpad.refresh()
        postInvalidateView()
    }

    fun setAutoChange(autoChange: Boolean) {
        sketchpad.commitSelection(autoChange)
    }

    fun reloadSketch(id: String) {
        // Reports the hints used for the previous selection to ColoringFacade before resetting the
        // counter, so each reported count covers one selection.
        ColoringFacade.onIndexChanged(hintCount)
        hintCount = 0
        sketchpad.fillRegion(id)
    }

    fun nextHint(): Int? {
        // hintCount grows only when the sketchpad returns an index. A null result leaves the count
        // unchanged.
        val index = sketchpad.hintIndex(zoomAnimator)
        if (index != null) {
            hintCount++
            return index
        }
        return null
    }

    /**
     * Must run before any other method that touches sketchpad, because that lateinit field is
     * created here. Guided zoom is enabled only while the stored first-zoom count is below 3, and
     * the view is attached to the resolver's tracker when one exists.
     */
    fun init(id: String, type: Int) {
        this.ID = id
        sketchpad = SvgSketchpadView()
        sketchpad.setup(id, type)
        movestart = dpToPx(8F)
        if (ColoringPrefs.getFirstZoomCount() < 3) {
            tapState = 1
        }
        if (PictureResolver2.instance3.hasTracker()) {
            PictureResolver2.instance3.tracker.attachView(this)
        }
    }

    fun canDraw(): Boolean {
        return ready && !closed && !finished
    }


    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Every event is reported as consumed, including the ones ignored while closed, finished,
        // not ready or null.
        if (closed || finished || !ready || event == null) return true
        if (event.pointerCount == 1) {
            velocityTracker.addMovement(event)
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    logDebug("ACTION DOWN $longClickRunnable")
                    downX = event.x
                    downY = event.y
                    lastPointerCount = event.pointerCount
                    downTime = System.currentTimeMillis()
                    moved = false
                    zooming = false
                    longPressed = false
                    mHandler.postDelayed({ longClickRunnable() }, 450L)
                    flingHelper.stop()
                }
                MotionEvent.ACTION_MOVE -> {
                    logDebug("ACTION MOVE")
                    var disX = event.x - downX
                    var disY = event.y - downY
                    // When the slop is first crossed, the anchor moves to the current point and
                    // the deltas are zeroed, so the picture does not jump by the slop distance.
                    // After that, each MOVE pans by the delta since the previous event.
                    if (!moved && (abs(disX) > movestart || abs(disY) > movestart)) {
                        moved = true
                        sketchpad.isPainting = true
                        downX = event.x
                        downY = event.y
                        mHandler.removeMessages(0)
                        disX = 0F
                        disY = 0F
                    }
                    if (moved && (disX != 0F || disY != 0F)) {
                        zoomAnimator.cancel()
                        sketchpad.moveBy(disX, disY)
                        invalidateView()
                        downX = event.x
                        downY = event.y
                    }
                }
                MotionEvent.ACTION_UP -> {
                    logDebug("ACTION UP $longClickRunnable")
                    mHandler.removeMessages(0)
                    lastPointerCount = 0
                    pinching = false
                    // A short touch without movement counts as a tap
                    if (!moved && System.currentTimeMillis() - downTime < 200) {
                        zoomAnimator.cancel()
                        flingHelper.stop()
                        // In guided mode the first tap also zooms toward the tapped point.
                        if (tapState == 1) {
                            sketchpad.focusOnPoint(event.x, event.y, zoomAnimator)
                            tapState = 2
                        }
                        // The hit test uses the down coordinates. A successful fill redraws the
                        // view and posts event 6.
                        if (sketchpad.tapRegion(downX, downY)) {
                            invalidateView()
                            EventBus.post(6)
                            if (tapState == 2) {
                                if (ColoringPrefs.getFirstZoomPictureCount(ID) == 0) {
                                    ColoringPrefs.recordFirstZoomPicture(ID)
                                }
                                tapState = 3
                            }
                        }
                    }
                    val maxVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity.toFloat()
                    // The 1000 unit gives pixels per second, with each axis capped at the system
                    // maximum fling velocity.
                    velocityTracker.computeCurrentVelocity(1000, maxVelocity)
                    logDebug("up max speed $maxVelocity, speedX ${velocityTracker.xVelocity}, speedY ${velocityTracker.yVelocity}")
                    // zooming is set when a second finger lands and is cleared only on the next
                    // ACTION_DOWN, so a gesture that included a pinch ends without a fling.
                    if (!zooming) {
                        flingHelper.fling()
                    } else {
                        sketchpad.isPainting = false
                        logDebug("drawing set moving false")
                        invalidateView()
                    }
                    velocityTracker.clear()
                }
            }
        } else if (event.pointerCount > 1) {
            moved = true
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_POINTER_DOWN -> {
                    mHandler.removeMessages(0)
                    // Only the step from one to two pointers starts a pinch, recording the
                    // midpoint and squared distance of the first two pointers. Any later extra
                    // pointer sets pinching, which blocks zooming on MOVE.
                    if (lastPointerCount == 1) {
                        pinchCenterX = (event.getX(0) + event.getX(1)) / 2
                        pinchCenterY = (event.getY(0) + event.getY(1)) / 2
                        pinchDistSq = (event.getX(0) - event.getX(1)).pow(2) + (event.getY(0) - event.getY(1)).pow(2)
                        zooming = true
                        velocityTracker.clear()
                    } else pinching = true
                    lastPointerCount = event.pointerCount
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    val skipIndex = event.actionIndex
                    // With three pointers down, the lifted one at actionIndex is skipped, and the
                    // center and distance are rebuilt from the other two.
                    if (event.pointerCount == 3) {
                        val xs = FloatArray(3)
                        val ys = FloatArray(3)
                        var n = 0
                        for (i in 0 until 3) {
                            if (i != skipIndex) {
                                xs[n] = event.getX(i)
                                ys[n] = event.getY(i)
                                n++
                            }
                        }
                        pinchCenterX = (xs[0] + xs[1]) / 2
                        pinchCenterY = (ys[0] + ys[1]) / 2
                        pinchDistSq = (xs[0] - xs[1]).pow(2) + (ys[0] - ys[1]).pow(2)
                    } else if (event.pointerCount == 2) {
                        val xs = FloatArray(2)
                        val ys = FloatArray(2)
                        for (i in 0 until 2) {
                            if (i != skipIndex) {
                                xs[0] = event.getX(i)
                                ys[0] = event.getY(i)
                            }
                        }
                        downX = xs[0]
                        downY = ys[0]
                    }
                    lastPointerCount = event.pointerCount - 1
                }
                MotionEvent.ACTION_MOVE -> if (!pinching) {
                    val distSq = (event.getX(0) - event.getX(1)).pow(2) + (event.getY(0) - event.getY(1)).pow(2)
                    // This is a ratio of squared distances, so its square root is the distance
                    // ratio. Fingers moving from 100 px to 120 px apart give 1.44 and a zoom
                    // factor of 1.2. Because pinchDistSq is updated after each step, every factor
                    // is relative to the previous MOVE.
                    val scale = distSq / pinchDistSq
                    if (scale != 1F) {
                        zoomAnimator.cancel()
                        val prevScale = sketchpad.scale
                        sketchpad.zoomAt(sqrt(scale.toDouble()).toFloat(), pinchCenterX, pinchCenterY)
                        // isPainting is raised only when zoomAt actually changed the scale.
                        if (!sketchpad.isPainting && prevScale != sketchpad.scale) {
                            sketchpad.isPainting = true
                        }
                        invalidateView()
                        pinchDistSq = distSq
                        if (tapState == 1) tapState = 2
                    }
                }
            }
        }
        return true
    }


    private fun getScroller(): OverScroller {
        return scroller.value
    }

    fun loadSketch(id: String, contained: Boolean) {
        ColoringFacade.onIndexChanged(hintCount)
        hintCount = 0
        sketchpad.selectColor(id, contained)
    }

    fun release() {
        close()
        PictureResolver2.instance3.destroy()
        lottieFrameHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Throws if the view has no size yet, so it must be called after layout. The first successful
     * call sets ready, which enables touch handling, and places the content at scale 1 with Y
     * shifted up by half of 50dp.
     */
    fun layoutSketchpad() {
        if (width > 0 && height > 0) sketchpad.onSizeChanged(width, height)
        else throw IllegalArgumentException("x or height can't be 0")
        if (!ready) {
            ready = true
            sketchpad.scale = 1F
            GameConfig.setScaleX((sketchpad.contentWidth - sketchpad.contentWidth * 1F) / 2)
            GameConfig.setScaleY(GameConfig.getScaleX())
            sketchpad.totalTransformX = GameConfig.getScaleX()
            sketchpad.totalTransformY = GameConfig.getScaleY() - dpToPx(50F) / 2f
            logDebug("sketchpad.totalTransformY " + sketchpad.totalTransformY)
        }
        invalidateView()
    }

    fun runClosure(closure: RippleEffect) {
        sketchpad.addClosure(closure)
        invalidateView()
    }

    fun animateWithDelay(listener: Runnable) {
        sketchpad.resetZoom(zoomAnimator, listener, 600)
    }

    fun markFinished() {
        this.finished = true
    }

    fun invalidateView() = invalidate()

    fun postInvalidateView() = postInvalidate()

    /**
     * Continues a pan after the finger lifts. fling seeds an OverScroller from the tracked
     * velocity, and step, reposted on the view, applies the scroller position to the sketchpad
     * each frame.
     */
    inner class FlingHelper {
        private var stopped = false

        fun stop() {
            logDebug("drawing set moving false 3")
            sketchpad.isPainting = false
            stopped = true
        }

        private val continueFling = Runnable {
            step()
        }

        private val scheduleFling = Runnable {
            step()
        }

        private val stopFlinging = Runnable {
            if (getScroller().isFinished()) {
                logDebug("drawing set moving false2")
                sketchpad.isPainting = false
            }
        }

        fun fling() {
            // Without the upgrade flag, the release just ends the pan and redraws, with no fling.
            if (!ColoringFacade.isUpgrade) {
                sketchpad.isPainting = false
                invalidateView()
                return
            }
            stopped = false
            getScroller().forceFinished(true)
            // Friction is 4.8 times the system default, so flings stop sooner.
            getScroller().setFriction(ViewConfiguration.getScrollFriction() * 4.8F)
            val max = ViewConfiguration.get(this@DrawSurfaceViewNew.context).scaledMaximumFlingVelocity / 2F
            var speedX = velocityTracker.xVelocity
            var speedY = velocityTracker.yVelocity
            // Limit the dominant axis to half the maximum fling velocity and scale the other axis with it
            if (abs(speedX) > abs(speedY)) {
                if (abs(speedX) > max) {
                    speedY = speedY * max / abs(speedX)
                    if (abs(speedY) > max) speedY = max * speedY / abs(speedY)
                    speedX = max * speedX / abs(speedX)
                }
            } else if (abs(speedY) > max) {
                speedX = speedX * max / abs(speedY)
                if (abs(speedX) > max) speedX = max * speedX / abs(speedX)
                speedY = max * speedY / abs(speedY)
            }
            val startX = sketchpad.totalTransformX
            val startY = sketchpad.totalTransformY
            // The X range runs from -(viewWidth * scale - viewWidth / 2) to viewWidth / 2. For
            // example, a width of 1000 at scale 2 allows -1500 to 500. Y uses the height the same
            // way.
            getScroller().fling(startX.toInt(), startY.toInt(), speedX.toInt() / 2, speedY.toInt() / 2, -(sketchpad.viewWidth * sketchpad.scale - sketchpad.viewWidth / 2).toInt(), sketchpad.viewWidth / 2, -(sketchpad.viewHeight * sketchpad.scale - sketchpad.viewHeight / 2).toInt(), sketchpad.viewHeight / 2)
            this@DrawSurfaceViewNew.post(scheduleFling)
        }

        // While the scroller is running, each pass copies its position into the sketchpad
        // transform, keeping the scale, and reposts itself. stop sets stopped so that queued steps
        // do nothing. The stopFlinging check, posted on every pass, clears isPainting once the
        // scroller has finished.
        fun step() {
            if (stopped) return
            if (getScroller().computeScrollOffset()) {
                sketchpad.setTransform(getScroller().getCurrX().toFloat(), getScroller().getCurrY().toFloat(), sketchpad.scale)
                postInvalidateView()
                this@DrawSurfaceViewNew.post(continueFling)
            }
            this@DrawSurfaceViewNew.post(stopFlinging)
        }
    }

    inner class ZoomAnimator {

        private var animator: ValueAnimator? = null

        fun cancel() {
            animator?.cancel()
        }

        /**
         * Moves x, y and scale from the current values to the targets by the animated fraction. A
         * scale going from 1 to 3 is 2 at fraction 0.5. Starting a new animation cancels any
         * running one.
         */
        fun animateZoom(
            targetX: Float, targetY: Float, targetScale: Float, currentX: Float, currentY: Float, currentScale: Float, runnable: Runnable? = null, duration: Long = 600
        ) {
            animator?.cancel()
            animator = ValueAnimator.ofFloat(0F, 1F)
            if (targetScale > currentScale) animator?.interpolator = AccelerateInterpolator(1.5F)
            else if (targetScale < currentScale) animator?.interpolator = DecelerateInterpolator(1.2F)
            else animator?.interpolator = LinearInterpolator()

            animator?.let {
                it.interpolator = AccelerateDecelerateInterpolator()
                it.duration = duration
                it.addUpdateListener { valueAnimator ->
                    val x = currentX + (targetX - currentX) * valueAnimator.animatedFraction
                    val y = currentY + (targetY - currentY) * valueAnimator.animatedFraction
                    val scale = currentScale + (targetScale - currentScale) * valueAnimator.animatedFraction

                    logDebug("target $x $y $scale")
                    sketchpad.setTransform(x, y, scale)
                    postInvalidateView()
                }
                it.addListener(ZoomAnimationListener(this@DrawSurfaceViewNew, runnable))
                it.start()
                // isActive stays true until the listener's onAnimationEnd.
                sketchpad.isActive = true
            }
        }

        inner class ZoomAnimationListener(private val dsvn: DrawSurfaceViewNew, private val runnable: Runnable?) : AnimatorListenerAdapter() {
            /**
             * Animator also calls onAnimationEnd after a cancel, so the runnable still runs when a
             * touch interrupts the zoom.
             */
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                dsvn.sketchpad.isActive = false
                runnable?.run()
            }
        }
    }

}
