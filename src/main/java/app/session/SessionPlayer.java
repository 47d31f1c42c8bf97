package app.session;

import android.graphics.Canvas;
import android.view.View;

import app.viewport.Viewport;
import lottie.animation.LottieDynamicAnimation;

/**
 * A dynamic picture's Lottie overlay in the new engine: each filled cell removes its layer id, and
 * the overlay is drawn over the board in content coordinates.
 */
public class SessionPlayer {
    private final LottieDynamicAnimation animation;

    public SessionPlayer(String name) {
        animation = new LottieDynamicAnimation(name);
    }

    public void addCell(int position) {
        animation.removeLayer(position);
    }

    public void attach(View view) {
        animation.attachView(view);
    }

    public void attachPreview(View view) {
        animation.bindView(view);
    }

    /** The composition is laid out in grid units; this sizes it to the content. */
    public void setScale(float contentWidth, int columns) {
        animation.updateLayout(contentWidth, columns);
    }

    public void draw(Canvas canvas, Viewport viewport) {
        canvas.save();
        canvas.translate(viewport.offsetX + viewport.scale * viewport.bounds.left,
                viewport.offsetY + viewport.scale * viewport.bounds.top);
        canvas.scale(viewport.scale, viewport.scale);
        animation.getAnimator().draw(canvas);
        canvas.restore();
    }

    public void rewind() {
        animation.reset();
    }

    public void stop() {
        animation.stop();
    }

    public void pause() {
        animation.getAnimator().pauseAnimation();
    }

    public void release() {
        animation.release();
    }

    public boolean isReady() {
        return animation.isPlaying();
    }
}
