/*
 * Deferred step posted by FadeListener; it starts the fade-out animation on the listener's view.
 */
package app.analytics;

class DelayedStart implements Runnable
{
    final FadeListener listener;

    DelayedStart(FadeListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.view.startAnimation(listener.fadeOut);
    }
}
