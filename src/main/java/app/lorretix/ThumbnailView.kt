/*
 * Holds an optional thumbnail bitmap for surface views. On each resize the frame takes the whole
 * view, and the shorter side becomes the square side.
 */
package app.lorretix

import android.graphics.Bitmap

abstract class ThumbnailView : SurfaceRenderer() {
    var thumbnail: Bitmap? = null
        private set
    var thumbnailReady = false

    fun setThumbnailBitmap(thumbnailBitmap: Bitmap) {
        thumbnail = thumbnailBitmap
    }

    override fun onSizeChanged(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
        frameWidth = width
        frameHeight = height
        // For example, 1080 by 1920 gives a sideLength and cellSize of 1080.
        sideLength = if (frameWidth > frameHeight) frameHeight else frameWidth
        cellSize = sideLength
    }
}
