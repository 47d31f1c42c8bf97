/*
 * Reads the two views' screen positions and sizes once, when build() runs, and turns them into a
 * fixed pair of translation animations played together. Layout changes after build() do not move
 * the end point. Builder holds the two views, a duration defaulting to 300 ms and an optional
 * listener.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Flies a view onto a target view: it moves until its centre lies on the target's centre.
 */
public class ViewAnimator {
    private final AnimatorSet set = new AnimatorSet();

    private ViewAnimator(Builder builder) {
        int[] from = new int[2];
        int[] to = new int[2];
        builder.view.getLocationOnScreen(from);
        builder.target.getLocationOnScreen(to);
        // Centre-to-centre offset; e.g. view at x=100, width 40, target at x=300, width 80: dx =
        // 300 + 40 - 100 - 20 = 220.
        float dx = to[0] + builder.target.getWidth() / 2f - from[0] - builder.view.getWidth() / 2f;
        float dy = to[1] + builder.target.getHeight() / 2f - from[1] - builder.view.getHeight() / 2f;
        // The end value adds the offset to the current translation, so a view that is already
        // shifted still ends on the target.
        set.playTogether(
                ObjectAnimator.ofFloat(builder.view, View.TRANSLATION_X, builder.view.getTranslationX() + dx),
                ObjectAnimator.ofFloat(builder.view, View.TRANSLATION_Y, builder.view.getTranslationY() + dy));
        set.setDuration(builder.duration);
        // Without a listener the set runs with none attached.
        if (builder.listener != null) set.addListener(builder.listener);
    }

    public void start() {
        set.start();
    }

    public static class Builder {
        private final View view;
        private final View target;
        private long duration = 300;
        private Animator.AnimatorListener listener;

        public Builder(View view, View target) {
            this.view = view;
            this.target = target;
        }

        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder listener(Animator.AnimatorListener listener) {
            this.listener = listener;
            return this;
        }

        public ViewAnimator build() {
            return new ViewAnimator(this);
        }
    }
}
