package app.pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.common.prefs.ScreenMetrics;

/**
 * Banner pages 24dp narrower than the pager on each side, so the neighbours peek in; pages off
 * the centre shrink slightly.
 */
public class BannerPageTransformer implements ViewPager2.PageTransformer {
    private final int gap;

    public BannerPageTransformer(ScreenMetrics metrics, ViewPager2 pager) {
        gap = metrics.dpToPixelsInt(8);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        int side = metrics.dpToPixelsInt(24);
        pages.setPadding(side, 0, side, 0);
        pages.setClipToPadding(false);
    }

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        page.setTranslationX(-gap * position);
        page.setScaleY(1f - 0.08f * distance);
    }
}
