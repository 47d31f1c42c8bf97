/*
 * Restores a view's earlier foreground drawable when a highlight animation ends, which undoes the
 * temporary overlay that HighlightObserver puts on a RecyclerView child.
 */
package com.telsaren.colorbook.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

class HighlightEndListener extends AnimatorListenerAdapter {
    final HighlightObserver observer;
    final View view;
    /**
     * This is captured before the overlay is set, so that onAnimationEnd can put it back.
     */
    final Drawable previousForeground;

    HighlightEndListener(HighlightObserver observer, View view, Drawable previousForeground) {
        this.observer = observer;
        this.view = view;
        this.previousForeground = previousForeground;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setForeground(previousForeground);
    }
}
