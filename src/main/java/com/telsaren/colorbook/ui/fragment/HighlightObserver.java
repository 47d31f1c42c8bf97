/*
 * Reacts to a row position published on PicFragment.highlightPosition by scrolling the fragment's
 * RecyclerView to that row and briefly flashing it. The position is consumed by posting null back.
 * A 100 ms delay after the scroll lets the row get a view. The flash animates a black foreground
 * on the row, and HighlightEndListener restores the original foreground when it ends.
 */
package com.telsaren.colorbook.ui.fragment;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.lifecycle.Observer;

class HighlightObserver implements Observer<Integer> {
    final PicFragment fragment;
    HighlightObserver(PicFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onChanged(Integer position) {
        scrollAndHighlight(position);
    }
    public void scrollAndHighlight(Integer position) {
        if(position != null) {
            // Clears the shared value so that the same position can be sent again later; the null
            // this delivers is dropped by the check above.
            PicFragment.highlightPosition.postValue(null);
            if (fragment.getRecyclerView().getAdapter() != null && fragment.getRecyclerView().getAdapter().getItemCount() >= position) {
                fragment.getRecyclerView().scrollToPosition(position);
                HighlightObserver self = this;
                // Waits for the layout pass that applies the scroll, so that the target row is
                // among the child views.
                fragment.getRecyclerView().postDelayed(() -> self.highlightItem(position), 100);
            }
        }
    }
    private void highlightItem(Integer position) {
        for(int i = 0; i < fragment.getRecyclerView().getChildCount(); i++) {
            View child = fragment.getRecyclerView().getChildAt(i);
            // Only children that are currently laid out are searched. Below SDK 26 the list still
            // scrolls, but nothing flashes.
            if (fragment.getRecyclerView().getChildAdapterPosition(child) == position && Build.VERSION.SDK_INT >= 26) {
                Drawable originForeground = child.getForeground();
                Drawable background = new ColorDrawable(0x4D000000);
                ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f, 0.0f);
                animator.setInterpolator(new LinearInterpolator());
                // The value runs 0 to 1 to 0 over 800 ms and then repeats once, so the row pulses
                // twice in about 1.6 s.
                animator.setRepeatCount(1);
                animator.setDuration(800);
                child.setForeground(background);
                animator.addUpdateListener( valueAnimator -> {
                    float v = (float) valueAnimator.getAnimatedValue();
                    background.setTint(Color.argb(v, 0, 0, 0));
                    child.invalidateDrawable((background));
                });
                animator.addListener(new HighlightEndListener(this, child, originForeground));
                animator.start();
            }
        }
    }
}
