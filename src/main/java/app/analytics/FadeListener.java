/*
 * Listener for the fade-in phase: it shows the view when the animation starts. When the fade-in
 * ends, it schedules DelayedStart to launch the fade-out after the same duration.
 */
package app.analytics;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class FadeListener implements Animation.AnimationListener
{
    final View view;
    final long duration;
    final AlphaAnimation fadeOut;

    FadeListener(View view, AlphaAnimation fadeOut, long duration)
    {
        this.view = view;
        this.fadeOut = fadeOut;
        this.duration = duration;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        view.clearAnimation();
        // The no-argument Handler binds to the current thread's Looper; view animation callbacks
        // run on the main thread, so the fade-out starts there too.
        Handler handler = new Handler();
        // Waiting one duration keeps the view fully visible for that long before it fades.
        handler.postDelayed(new DelayedStart(this), duration);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
