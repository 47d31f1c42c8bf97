package app.replay;

import app.paint.Painter;

/** Draws the replay of a finished picture: no numbers, and the cache composed on every frame. */
public class AnimatedPainter extends Painter {
    public AnimatedPainter(Painter painter) {
        super(painter);
        showLabels = false;
        animating = true;
    }

    /** Stays animating for the whole replay. */
    @Override
    public void setAnimating(boolean animating) {
    }
}
