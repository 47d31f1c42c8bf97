/*
 * Posted by FadeInListener after the hold delay; it starts the listener's stored fade-out
 * animation on the listener's view.
 */
package app.common.prefs;

class StartFadeRunnable implements Runnable {
    final FadeInListener listener;

    StartFadeRunnable(FadeInListener fadeInListener) {
        this.listener = fadeInListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        FadeInListener fadeInListener = this.listener;
        fadeInListener.view.startAnimation(fadeInListener.animation);
    }
}
