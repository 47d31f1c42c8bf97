/*
 * Middle stage of GiftHintDialog's hint-collect animation. When the third ViewAnimator ends, it
 * hides the three animated hint views and bounces the scale of the target view. It then chains
 * ScoreEndListener, which updates the count and closes the dialog.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

class FadeOutEndListener extends AnimatorListenerAdapter {
    final View hideThird;
    final View hideFirst;
    final View hideSecond;
    final View scaleTarget;
    final TextView countView;
    final GiftHintDialog dialog;

    FadeOutEndListener(GiftHintDialog dialog, View hideThird, View hideFirst, View hideSecond, View scaleTarget, TextView countView) {
        this.dialog = dialog;
        this.hideThird = hideThird;
        this.hideFirst = hideFirst;
        this.hideSecond = hideSecond;
        this.scaleTarget = scaleTarget;
        this.countView = countView;
    }

    @Override
    public void onAnimationEnd(Animator a1) {
        hideThird.setVisibility(View.INVISIBLE);
        hideFirst.setVisibility(View.INVISIBLE);
        hideSecond.setVisibility(View.INVISIBLE);

        final float mx = 1.3f;
        // Keyframes 1, 1.2, 1, 1.3, 1 spread evenly over 1000 ms give two growing bounces that end
        // at normal size.
        ValueAnimator va3 = ValueAnimator.ofFloat(1, 1.2f, 1, mx, 1);
        va3.addUpdateListener((ValueAnimator va)->{
            float p = (Float)va.getAnimatedValue();
            scaleTarget.setScaleX(p);
            scaleTarget.setScaleY(p);}
        );
        va3.setDuration(1000);
        va3.start();

        // Added right after start() in the same call, so it is in place well before the 1000 ms
        // run ends.
        va3.addListener(new ScoreEndListener(this));
    }
}
