package stamp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import app.picture2.BitmapResolver;
import app.picture2.PictureResolver;
import app.picture2.PictureResolver2;

/**
 * The old engine's replay of a finished picture: steps the loaded PictureResolver through its
 * recorded coloring sequence, one step a frame, and draws it. Before the first play, and after
 * stop, the finished picture is shown.
 */
public class StampView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF bounds = new RectF();
    private Bitmap bitmap;
    private int step = -1;
    private boolean playing;

    public StampView(Context context) {
        super(context);
    }

    public void setup(String picId, int picType, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isLoaded() {
        return PictureResolver.isAnyReady();
    }

    /** Starts the replay from the first step; the resolver drops the steps it already started. */
    public void play() {
        if (!isLoaded()) {
            return;
        }
        step = 0;
        PictureResolver.instance.onResume();
        playing = true;
        postInvalidateOnAnimation();
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        step = -1;
        invalidate();
    }

    /** Draws every remaining step at once: the picture as finished. */
    public void skipToEnd() {
        playing = false;
        if (step >= 0 && isLoaded()) {
            PictureResolver.instance.jumpTo(0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        PictureResolver resolver = PictureResolver.instance;
        if (step < 0 || !isLoaded()) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, bounds, paint);
            }
            return;
        }
        if (playing && resolver.stepTo(step++)) {
            playing = false;
        }
        if (resolver instanceof BitmapResolver) {
            ((BitmapResolver) resolver).draw(canvas, paint, bounds);
        } else if (resolver instanceof PictureResolver2) {
            ((PictureResolver2) resolver).drawTo(canvas, paint, 0, 0, 1f, bounds, true, false, false);
        }
        if (playing) {
            postInvalidateOnAnimation();
        }
    }
}
