/*
 * Small view animations run on the UI thread: a scale pulse, a fade-out that leaves the view
 * invisible, and a fade-in, hold and fade-out sequence. fadeInAndOut hands its second fade to
 * FadeInListener, which waits before starting it through StartFadeRunnable, so the sequence takes
 * about three times the given duration.
 */
package app.common.prefs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.HashSet;
import java.util.Set;

public abstract class ViewAnimations {
    /**
     * Views whose pulse is running. It is a plain HashSet holding strong references until each
     * pulse ends, so all access has to stay on one thread.
     */
    static Set animatingViews = new HashSet();

    public static void pulse(final View view, long j) {
        // A view that is already pulsing is ignored rather than restarted.
        if (animatingViews.contains(view)) {
            return;
        }
        // Scale goes from 1 to 1.2 and back over j ms, peaking halfway through.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 1.2f, 1.0f);
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() { // from class: app.common.prefs.ViewAnimations.1
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                view.setScaleX(floatValue);
                view.setScaleY(floatValue);
            }
        });
        ofFloat.addListener(new AnimatorListenerAdapter() { // from class: app.common.prefs.ViewAnimations.2
            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animator) {
                ViewAnimations.animatingViews.add(view);
            }

            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
                // onAnimationEnd also runs when the animator is cancelled, so a cancelled pulse
                // frees the view as well.
                ViewAnimations.animatingViews.remove(view);
            }
        });
        ofFloat.setDuration(j);
        ofFloat.start();
    }

    /**
     * Unlike fadeInAndOut, this leaves the view's tag untouched.
     */
    public static void fadeOut(final View view, long j) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(j);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() { // from class: app.common.prefs.ViewAnimations.3
            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationRepeat(Animation animation) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationStart(Animation animation) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                // INVISIBLE keeps the view hidden once clearAnimation drops the filled alpha.
                // The view keeps its layout space.
                view.setVisibility(View.INVISIBLE);
            }
        });
        view.startAnimation(alphaAnimation);
    }

    public static void fadeInAndOut(final View view, long j) {
        // The fade-in has no fillAfter. FadeInListener shows the view when it starts and runs the
        // fade-out after a pause of j ms.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation2.setFillAfter(true);
        // Example: with j of 200, the view fades in for 200 ms, holds for 200 ms and fades out for
        // 200 ms.
        alphaAnimation.setDuration(j);
        alphaAnimation2.setDuration(j);
        alphaAnimation.setAnimationListener(new FadeInListener(view, alphaAnimation2, j));
        alphaAnimation2.setAnimationListener(new Animation.AnimationListener() { // from class: app.common.prefs.ViewAnimations.4
            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationRepeat(Animation animation) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationStart(Animation animation) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                view.setVisibility(View.INVISIBLE);
                // The tag is cleared only at the end of a full sequence, after the view is hidden.
                view.setTag(null);
            }
        });
        view.startAnimation(alphaAnimation);
    }
}
