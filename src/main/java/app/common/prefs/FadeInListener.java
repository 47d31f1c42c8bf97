/*
 * Handles the fade-in half of ViewAnimations.fadeInAndOut. When the fade-in starts, it shows the
 * view; when it ends, it waits duration milliseconds and then starts the stored fade-out through
 * StartFadeRunnable.
 */
package app.common.prefs;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class FadeInListener implements Animation.AnimationListener {
    final AlphaAnimation animation;
    final long duration;
    final View view;

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    FadeInListener(View view, AlphaAnimation alphaAnimation, long j) {
        this.view = view;
        this.animation = alphaAnimation;
        this.duration = j;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        // 0 is View.VISIBLE, so a view hidden by an earlier fade shows as soon as the fade-in
        // begins.
        this.view.setVisibility(0);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        this.view.clearAnimation();
        // new Handler() binds to the current thread's Looper. With a duration of 300 the view
        // stays fully opaque for 300 ms before the fade-out starts.
        new Handler().postDelayed(new StartFadeRunnable(this), this.duration);
    }
}
