package app.replay;

import android.graphics.Canvas;

import app.board.PixelBoard;
import app.draw.BaseRenderer;
import app.paint.Painter;
import app.viewport.Viewport;

import java.util.Deque;

/**
 * Draws the replay of a finished picture: no numbers, the cache composed on every frame, and the
 * ripples painted into the fill layer, which keeps each replayed cell once its ripple is dropped.
 */
public class AnimatedPainter extends Painter {
    public AnimatedPainter(Painter painter) {
        super(painter);
        showLabels = false;
        animating = true;
    }

    @Override
    public void draw(Canvas canvas, PixelBoard board, Viewport viewport, BaseRenderer renderer, Deque samples, long avgFrame) {
        renderer.drawClipped(board.fillLayer, board.ripples);
        super.draw(canvas, board, viewport, renderer, samples, avgFrame);
    }

    /** Stays animating for the whole replay. */
    @Override
    public void setAnimating(boolean animating) {
    }
}
