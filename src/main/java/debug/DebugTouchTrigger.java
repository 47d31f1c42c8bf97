package debug;

import android.view.MotionEvent;
import android.view.View;

/**
 * Reveals a hidden debug panel: shown at once when debugging is enabled, otherwise after three
 * three-finger taps within three seconds anywhere on the screen (fed from dispatchTouchEvent).
 */
public class DebugTouchTrigger {
    private final View panel;
    private final Runnable onRevealed;
    private int taps;
    private long firstTapTime;

    public DebugTouchTrigger(View panel, boolean enabled, Runnable onRevealed) {
        this.panel = panel;
        this.onRevealed = onRevealed;
        panel.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void handleTouch(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_POINTER_DOWN || event.getPointerCount() != 3
                || panel.getVisibility() == View.VISIBLE) {
            return;
        }
        long now = event.getEventTime();
        if (taps == 0 || now - firstTapTime > 3000) {
            taps = 0;
            firstTapTime = now;
        }
        if (++taps == 3) {
            taps = 0;
            panel.setVisibility(View.VISIBLE);
            onRevealed.run();
        }
    }

    /**
     * A tap sequence doesn't survive leaving the screen.
     */
    public void pause() {
        taps = 0;
    }
}
