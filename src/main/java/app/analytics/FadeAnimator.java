/*
 * Shows a view by fading it in, holding it visible, then fading it out. The fade-in's FadeListener
 * makes the view visible and, when the fade-in ends, posts the fade-out after a delay. The
 * fade-out listener then hides the view and clears its tag.
 */
package app.analytics;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public abstract class FadeAnimator
{
    public static void fadeInThenOut(final View view, long duration)
    {
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        // Keeps the final alpha of 0 applied after the fade-out finishes.
        fadeOut.setFillAfter(true);

        // All three phases share one duration; with 300 ms the sequence lasts about 900 ms.
        fadeIn.setDuration(duration);
        fadeOut.setDuration(duration);
        fadeIn.setAnimationListener(new FadeListener(view, fadeOut, duration));
        fadeOut.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                view.clearAnimation();
                view.setVisibility(View.INVISIBLE);
                view.setTag(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });
        view.startAnimation(fadeIn);
    }
}
