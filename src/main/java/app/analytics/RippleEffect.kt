/*
 * Animates a circle growing over a shape's bounding box in two ways. startRipple runs a
 * ValueAnimator that grows a circle from a touch point out to the farthest corner, rebuilding
 * circlePath and transformedPath on each tick and calling post(11, this) on each tick and at the
 * end. startRandom instead picks a corner and a shape category and records a start time, and
 * updateFrame, given the current time, then grows circlePath until finished becomes true. Both
 * modes share circlePath, bounds, active and the single animator slot, and each start cancels any
 * running animator first.
 */
package app.analytics

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import kotlin.math.abs
import kotlin.math.min

class RippleEffect(
    path: Path,
    index: Int,
    radius: Float,
    secondColor: Int,
    val label: String,
) : FrameState() {

    val circlePath = Path()
    val transformedPath = Path()
    private val scratchPath = Path()
    /**
     * Exact bounds of basePath, computed once in init; both start methods and updateFrame measure
     * distances to its edges, and no method here recomputes it.
     */
    private val bounds = RectF()
    val drawBounds = RectF()
    var active = false
    private var animator: ValueAnimator? = null
    /**
     * Stays 1 until startRandom sets it to 0; updateFrame then raises it toward 1 and reset puts
     * it back to 1.
     */
    var progress = 1f
        private set
    private var centerX: Int = 0
    private var centerY: Int = 0
    private var startTime: Long = 0
    var finished = false
        private set
    private var originX: Float = 0f
    private var originY: Float = 0f
    private var effectType = 0
    var clipPath: Path? = null
    var clipRect: Rect = Rect()
    var tag = ""
    private var transform: Matrix? = null
    val basePath = path
    // Both colours are forced to full opacity.
    val secondColor: Int = secondColor or 0xff000000.toInt()
    var maxRadius: Float
        private set
    var ringWidth: Float = 0f
    var ringScale: Float = 0f
    val hasNoColor: Boolean
    val isTransparentFill: Boolean
    val hasRadius: Boolean
    var started = false
        private set

    init {
        // After the alpha bits are OR-ed in, this.index equals -1 only when the low 24 bits of
        // index were all set.
        this.index = index or 0xff000000.toInt()
        maxRadius = radius

        // Three cases: that all-set index with zero radius, any other zero radius, and a non-zero
        // radius. isTransparentFill tests the raw parameter index, before alpha is added, so it is
        // true only for index 0 with zero radius.
        if (this.index == -1 && radius == 0f) {
            hasNoColor = true
            isTransparentFill = false
            hasRadius = false
        } else if (radius == 0f) {
            hasNoColor = false
            hasRadius = false
            isTransparentFill = index == 0
        } else {
            hasRadius = true
            isTransparentFill = false
            hasNoColor = false

            // minStrokeWidth is read at construction time; with the default 3f, a radius of 1
            // becomes 3.
            maxRadius = maxOf(maxRadius, minStrokeWidth)
        }

        path.computeBounds(bounds, true)
    }

    fun setTransform(value: Matrix?) {
        transform = value
    }

    fun setAnimator(value: ValueAnimator?) {
        animator = value
    }

    fun startRipple(x: Int, y: Int, radiusMultiplier: Float) {
        started = true
        centerX = x
        centerY = y

        // The farthest horizontal and vertical edge distances from the touch point give the
        // distance to the farthest corner. Example: bounds 0..100 by 0..60 and a touch at (30, 20)
        // give 70 and 40, so maxRadius is about 80.6.
        val max = maxOf(
            abs(bounds.left - x),
            abs(bounds.right - x),
        )

        val max2 = maxOf(
            abs(bounds.top - y),
            abs(bounds.bottom - y),
        )

        val maxRadius = Math.hypot(max2.toDouble(), max.toDouble()).toFloat()
        // The duration grows with the distance to cover and is clamped to [minDuration, maxDuration].
        val duration = (radiusMultiplier * maxRadius / animationSpeed()).toLong()

        // Example: a computed 200 ms becomes 375, and 5000 ms becomes 1000.
        val atLeastMin = maxOf(minDuration, duration)
        val clampedDuration = minOf(maxDuration, atLeastMin)

        fun updateCircle(anim: ValueAnimator) {

            // At fraction 1 the radius reaches the farthest-corner distance, so the circle covers
            // the whole bounds.
            val currentRadius = maxRadius * anim.animatedFraction

            circlePath.reset()
            transformedPath.reset()
            circlePath.addCircle(x.toFloat(), y.toFloat(), currentRadius, Path.Direction.CW)
            // Both paths get the same circle; only transformedPath is mapped through the
            // transform, so circlePath stays in the shape's own coordinates.
            transformedPath.addCircle(x.toFloat(), y.toFloat(), currentRadius, Path.Direction.CW)

            transform?.let { transformedPath.transform(it) }

            post(11, this)
        }

        // Any running ripple is cancelled first so only one animator rewrites the paths. Its end
        // listener clears active, so active is set after the cancel.
        animator?.cancel()
        active = true
        animator = ValueAnimator.ofFloat(0f, 1f)
        animator?.apply {
            this.duration = clampedDuration
            addUpdateListener(::updateCircle)
            addListener(
                object : AnimatorListenerAdapter() {
                    // This also runs when the animator is cancelled, so the cancel in a later
                    // start clears active and the animator slot before the new animator is
                    // assigned.
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        active = false
                        post(11, this@RippleEffect)
                        setAnimator(null)
                    }
                }
            )
            start()
        }
    }

    fun startRandom(color: Int) {
        progress = 0f
        // Cancelled before active is set true, for the same reason as in startRipple.
        animator?.cancel()
        active = true

        logDebug(level.toString())

        val w = bounds.width()
        val h = bounds.height()
        // A zero height gives an infinite ratio and type 0; a zero width and height give NaN
        // ratios, which fail every comparison, and a diagonal of 0, so type 2.
        val ratioWidthHeight = w / h
        val ratioHeightWidth = h / w

        // Very elongated or very large shapes get type 0, moderately elongated ones type 1.
        effectType = if (
            ratioWidthHeight >= 5f
            || ratioHeightWidth >= 5f
            || Math.hypot(bounds.width().toDouble(), bounds.height().toDouble()).toFloat() > 1000f
        ) {
            0
        } else if (
            ratioWidthHeight >= 3f
            || ratioHeightWidth >= 3f
        ) {
            1
        } else {
            2
        }

        // updateFrame subtracts this from its argument, so it must be given times on the same
        // System.currentTimeMillis clock.
        startTime = System.currentTimeMillis()
        finished = false

        // The ripple starts from a randomly chosen corner of the bounds.
        when ((4 * Math.random()).toInt() + 1) {
            1 -> {
                originX = bounds.left
                originY = bounds.top
            }

            2 -> {
                originX = bounds.left
                originY = bounds.bottom
            }

            3 -> {
                originX = bounds.right
                originY = bounds.top
            }

            4 -> {
                originX = bounds.right
                originY = bounds.bottom
            }
        }
    }

    fun updateFrame(curTime: Long) {
        val originX = originX
        val originY = originY

        fun getMaxY() = maxOf(
            abs(bounds.top - originY),
            abs(bounds.bottom - originY),
        )

        fun getMaxX() = maxOf(
            abs(bounds.left - originX),
            abs(bounds.right - originX),
        )

        // This local 225 ms shadows the companion's maxDuration, so a frame-driven ripple
        // completes once 225 ms have passed since startRandom.
        val maxDuration = 225L
        val progress: Float

        when (effectType) {
            0 -> {
                // Example: 90 ms after the start progress is 0.4, so the radius is 40% of the
                // diagonal from the chosen corner to the opposite one.
                progress = min(1f, (curTime - startTime).toFloat() / maxDuration.toFloat())
                val radius = Math.hypot(getMaxY().toDouble(), getMaxX().toDouble()).toFloat() * progress
                circlePath.reset()
                circlePath.addCircle(originX, originY, radius, Path.Direction.CW)
            }

            1 -> {
                progress = min(1f, (curTime - startTime).toFloat() / maxDuration.toFloat())
                val radius = Math.hypot(getMaxY().toDouble(), getMaxX().toDouble()).toFloat() * progress
                circlePath.reset()
                circlePath.addCircle(originX, originY, radius, Path.Direction.CW)
            }

            2 -> {
                progress = min(1f, (curTime - startTime).toFloat() / maxDuration.toFloat())
                val radius = Math.hypot(getMaxY().toDouble(), getMaxX().toDouble()).toFloat() * progress
                circlePath.reset()
                circlePath.addCircle(originX, originY, radius, Path.Direction.CW)
            }

            else -> {
                progress = 0f
            }
        }

        // min caps progress at exactly 1f, so finished is set on the first call made 225 ms or
        // more after the start and is cleared only by startRandom.
        if (progress == 1f) {
            finished = true
        }

        this.progress = min(1f, progress)
    }

    fun reset() {
        // Does not cancel a running animator or clear finished.
        active = false
        progress = 1f
    }

    companion object {

        /**
         * Bounds in milliseconds for startRipple's duration.
         */
        private val minDuration = 375L
        private val maxDuration = 1_000L
        var density = 1f
        /**
         * Shared by all instances and read only in init, so a change affects only instances built
         * afterwards.
         */
        var minStrokeWidth = 3f
    }
}
