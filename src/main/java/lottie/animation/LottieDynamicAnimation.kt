/*
 * Plays a Lottie animation from a cache directory whose layers start hidden and are revealed one
 * by one as listed ids are removed. Construction loads data.json, images and a layer file into
 * per-layer id lists, saving a copy for reset. removeLayer drains the lists and onLayerFinished
 * makes a layer opaque, starting playback on the first; play shows all layers. A bound view gets
 * drawable callbacks and, if it implements FrameCallback, frame notifications.
 */
package lottie.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.view.View
import com.airbnb.lottie.LottieDrawable
import java.io.File
import java.io.FileInputStream
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieImageAsset
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.utils.Utils

internal class LottieDynamicAnimation(ID: String) {

    /**
     * Index i holds the ids still pending for layer i + 1; an emptied list is what removeLayer
     * checks for.
     */
    private val dynamicLayers = arrayListOf<ArrayList<Int>>()
    /**
     * Untouched copy of the lists as loaded, used by reset to refill dynamicLayers.
     */
    private val initialLayers = arrayListOf<ArrayList<Int>>()

    private var layerCount = 0

    val animator = LottieDrawable()

    private var view: View? = null

    private var playing = false
    private var frameCallback: FrameCallback? = null

    val waitingLayers: ArrayList<ArrayList<Int>> get() = dynamicLayers

    val isPlaying: Boolean
        get() = playing

    init {
        val base = app.analytics.getCacheDirPath(ID)

        val dynamicDir = File(base, "${ID}_dynamic")
        val imageDir = File(dynamicDir, "images")

        val jsonFile =  File(dynamicDir, "data.json")
        val layersFile =  File(dynamicDir, "lottie_layer.bin")

        val jsonStream = FileInputStream(jsonFile)

        animator.setImageAssetDelegate { asset ->
            decodeImage(imageDir, asset)
        }
        animator.setComposition(LottieCompositionFactory.fromJsonInputStreamSync(jsonStream, null).value as LottieComposition?)

        animator.setImagesAssetsFolder(imageDir.absolutePath)
        animator.setRepeatCount(ValueAnimator.INFINITE)
        // Hides every layer at start; opacity here runs from 0 to 100.
        animator.addValueCallback(KeyPath("*"),LottieProperty.TRANSFORM_OPACITY) {
            0
        }
        val keys = animator.resolveKeyPath(KeyPath("*"))

        for (key in keys) {
            app.analytics.logDebug("key path : ${key.keysToString()}")
        }

        // One pending list is made per key path that "*" resolves to.
        layerCount = keys.size

        repeat(layerCount) {
            dynamicLayers.add(ArrayList())
        }

        // One line per key path, each holding comma-separated ids
        FileInputStream(layersFile).bufferedReader().use { reader ->
            reader.readLines().forEachIndexed { index, line ->
                app.analytics.logDebug("layer lines $index ${line.length}")
                // The line index selects the list, so the file may have no more lines than
                // resolved key paths, and every non-empty entry must parse as an Int.
                val mutableList = dynamicLayers[index]
                line.split(',').forEach {
                    if (it.isNotEmpty()) {
                        mutableList.add(it.toInt())
                    }
                }
            }
        }
        dynamicLayers.forEach {ls ->
            initialLayers.add(ArrayList(ls))
        }
    }

    private fun decodeImage(
        imageDir: File,
        asset: LottieImageAsset
    ):Bitmap? {
        val absolutePath = File(imageDir, asset.fileName).absolutePath
        return BitmapFactory.decodeFile(absolutePath)
    }

    private fun notifyFrameChanged() {
         // Starts playback on the view's thread, then sends an empty message 0 to the callback's
         // handler.
         view?.post {
             animator.playAnimation()
         }
         frameCallback?.lottieFrameHandler?.sendEmptyMessage(0)
    }

    private fun onLayerFinished(layer: Int) {
        // Only the first finished layer starts playback; later ones just become visible.
        if (!playing) {
            playing = true
            notifyFrameChanged()
        }
        // Layers are addressed by their 1-based position as a string, e.g. list index 2 reveals
        // key path "3".
        animator.addValueCallback(KeyPath(layer.toString()),LottieProperty.TRANSFORM_OPACITY) {
            100
        }
    }

    // Runs the callback only on the first call
    private fun runOnce(zs: BooleanArray, runnable: Runnable) {
        if (!zs[0]) {
            zs[0] = true
            runnable.run()
        }
    }

    fun removeLayer(layer: Int) {
        // An id is removed from every list that holds it, so one call can finish several layers;
        // an id not found changes nothing.
        dynamicLayers.forEachIndexed { index, mutableList ->
            val removed = mutableList.remove(layer)
            if (removed && mutableList.isEmpty()) {
                onLayerFinished(index + 1)
            }
        }
    }


    /**
     * Scales the layers from picture pixels to the picture's size in the view. Lottie sizes a
     * composition at its width times the screen density, so that density is taken out.
     */
    fun updateLayout(contentWidth: Float, pictureWidth: Int) {
        // For example content width 540, picture width 1080 and density 2 give 540 / 1080 / 2 =
        // 0.25.
        animator.scale = contentWidth / pictureWidth / Utils.dpScale()
    }

    fun setProgress(progress: Float, totalTime: Int) {
        if (totalTime <= 0) return
        // Progress becomes a fraction of total time divided by zoom: 500 of 1000 at zoom 2 gives
        // 0.25.
        animator.setProgress(progress * 1f / totalTime / app.analytics.GameConfig.getZoom())
    }


    class EndListener(private val runnable: Runnable): AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            runnable.run()
        }
    }
    fun play(newView: View, infinite: Boolean, onEnd: Runnable?) {

        // Playing shows all layers, overriding the zero opacity set at load or by reset.
        animator.addValueCallback(KeyPath("*"), LottieProperty.TRANSFORM_OPACITY) {
            100
        }
        bindView(newView)

        playing = true

        animator.setRepeatCount(if (infinite) { ValueAnimator.INFINITE } else 0)

        animator.removeAllUpdateListeners()
        animator.removeAllAnimatorListeners()

        if (!infinite && onEnd != null) {
            val run = BooleanArray(1) { false }
            val onceRunnable = Runnable {
                runOnce(run, onEnd)
            }
            // The end is caught either by the update reaching fraction 1 or by the end event;
            // runOnce with the shared flag keeps onEnd from firing twice.
            animator.addAnimatorUpdateListener {
                if (it.animatedFraction == 1f) {
                    onceRunnable.run()
                }
            }
            animator.addAnimatorListener(EndListener(onceRunnable))
        }
        animator.playAnimation()
        frameCallback?.lottieFrameHandler?.sendEmptyMessage(0)
    }

    fun clearImages() {
        val lottieImageAsset = animator.composition
        lottieImageAsset?.images?.values?.forEach {
            it.setBitmap(null)
        }
    }

    fun release() {
        stop()
        clearImages()
        view = null
        frameCallback = null
        animator.setCallback(null)
    }

    fun stop() {
        animator.removeAllUpdateListeners()
        animator.removeAllAnimatorListeners()
        // cancelAnimation is run on the main thread, posted there when called from another thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            animator.cancelAnimation()
        } else {
            Handler(Looper.getMainLooper()).post {
                animator.cancelAnimation()
            }
        }
        notifyCallback()
    }

    fun bindView(newView: View) {
        // Notifies the previous callback before it is replaced by the new view's.
        notifyCallback()
        animator.setCallback(newView)
        view = newView
        frameCallback = (newView as? FrameCallback)
    }

    fun attachView(view: View) {
        bindView(view)

        // Rebinding a playing animation restarts playback on the new view.
        if (isPlaying) {
            notifyFrameChanged()
        }
    }

    fun reset() {
        animator.removeAllUpdateListeners()
        animator.removeAllAnimatorListeners()
        animator.addValueCallback(KeyPath("*"),LottieProperty.TRANSFORM_OPACITY) {
            0
        }
        dynamicLayers.clear()
        initialLayers.forEach {
            dynamicLayers.add(ArrayList(it))
        }

        playing = false

        animator.setRepeatCount(ValueAnimator.INFINITE)

        // Cancel and rewind to 0 happen only on the main thread; from elsewhere the animation
        // keeps its position.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            animator.cancelAnimation()
            animator.setProgress(0f)
        }
        notifyCallback()
    }

    fun notifyCallback() {
        frameCallback?.onFrameChanged()
    }


    interface FrameCallback {
        fun onFrameChanged()
        val lottieFrameHandler: Handler?
    }

}
