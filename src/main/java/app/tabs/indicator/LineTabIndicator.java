/*
 * Draws a bar under the current tab title. Each onPageScrolled call stores the title views, the
 * page index and the scroll fraction, then invalidates the view. onDraw then places the bar's ends
 * between the current title and the next one according to that fraction.
 */
package app.tabs.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import app.tabs.adapter.TabIndicator;

/**
 * A line under the current title, yOffset above the bottom edge. Mode 0 spans the whole title,
 * mode 1 only its text. Between two pages it moves and stretches with the scroll.
 */
public class LineTabIndicator extends View implements TabIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    private float yOffset;
    private float lineHeight;
    private List<View> titles;
    private int position;
    private float positionOffset;

    public LineTabIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    /**
     * Only the first colour is used.
     */
    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
    }

    @Override
    public void onPageScrolled(List<View> titles, int position, float positionOffset) {
        this.titles = titles;
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    private float left(View title) {
        if (mode == 1 && title instanceof TextView) {
            TextView text = (TextView) title;
            // Mode 1 narrows the bar to the measured text by insetting half the spare width; for
            // example, a 120-px title with 80-px text starts the bar 20 px in.
            return title.getLeft() + (title.getWidth() - text.getPaint().measureText(text.getText().toString())) / 2;
        }
        return title.getLeft();
    }

    private float right(View title) {
        // Applies the same inset on the right, so the bar stays centred on the title.
        return title.getRight() - (left(title) - title.getLeft());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles == null || position >= titles.size()) return;
        View current = titles.get(position);
        // On the last page the next title is the current one, so the bar does not move.
        View next = position + 1 < titles.size() ? titles.get(position + 1) : current;
        // Linear interpolation; for example, left edges at 0 and 100 with offset 0.5 give 50.
        float l = left(current) + (left(next) - left(current)) * positionOffset;
        float r = right(current) + (right(next) - right(current)) * positionOffset;
        // The bar's bottom edge sits yOffset above the view's bottom, and the bar is lineHeight
        // tall.
        float bottom = getHeight() - yOffset;
        canvas.drawRect(l, bottom - lineHeight, r, bottom, paint);
    }
}
