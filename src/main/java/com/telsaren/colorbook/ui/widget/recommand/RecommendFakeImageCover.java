/*
 * Draws up to three layers on one canvas: a background bitmap stretched over the whole view, a
 * picture bitmap scaled into a given rect, and a like mark in that rect's lower-right corner. Each
 * setter stores its value and calls invalidate, so onDraw always redraws from the current fields
 * whatever order the setters were called in. setBackgroundBitmap also turns the picture layer back
 * on, undoing an earlier setShowImage(false).
 */
package com.telsaren.colorbook.ui.widget.recommand;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.telsaren.colorbook.release.R;

/**
 * Draws the long-press preview: the blurred screen behind, the picture where its card was, and the
 * like mark on the picture when it is liked.
 */
public class RecommendFakeImageCover extends View {
    private Bitmap backgroundBitmap;
    private Bitmap bitmap;
    private Rect rect;
    private boolean showImage = true;
    private boolean showLike;
    private final Drawable likeMark;
    /**
     * Reused on every draw so onDraw allocates nothing.
     */
    private final Rect full = new Rect();

    public RecommendFakeImageCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        likeMark = context.getResources().getDrawable(R.drawable.ic_like_mark);
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        this.backgroundBitmap = bitmap;
        this.showImage = true;
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setRect(Rect rect) {
        this.rect = rect;
        invalidate();
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
        invalidate();
    }

    public void setShowLike(boolean showLike) {
        this.showLike = showLike;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (backgroundBitmap != null) {
            full.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(backgroundBitmap, null, full, null);
        }
        // Without a rect the picture and the mark have nowhere to go, so only the background is
        // drawn.
        if (!showImage || rect == null) {
            return;
        }
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, rect, null);
        }
        if (showLike) {
            // The mark is a square one sixth of the rect's width, inset by half its size from the
            // corner; for a rect 300 wide, size is 50 and the mark spans right-75 to right-25 and
            // bottom-75 to bottom-25.
            int size = rect.width() / 6;
            likeMark.setBounds(rect.right - size * 3 / 2, rect.bottom - size * 3 / 2, rect.right - size / 2, rect.bottom - size / 2);
            likeMark.draw(canvas);
        }
    }
}
