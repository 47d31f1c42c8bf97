/*
 * Base for the finish screen layout variants. The constructor sets a transition name and
 * elevations on shared views, each subclass's apply edits layout params in place, and adjustSpaces
 * applies a common correction for short screens.
 */
package ui.layout;

import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telsaren.colorbook.release.R;

import app.common.prefs.ScreenMetrics;

public abstract class FinishCardLayout {
    ConstraintLayout layout;
    /**
     * Captured once at construction, while adjustSpaces reads the current metrics again.
     */
    ScreenMetrics screen = ScreenMetrics.getCurrent();
    FinishCardLayout(ConstraintLayout layout) {
        this.layout = layout;
        layout.findViewById(R.id.finish_card).setTransitionName("main_iv");
        layout.findViewById(R.id.finish_card).setElevation(screen.dpToPixelsInt(8));
        layout.findViewById(R.id.recommend_container_scroll).setElevation(screen.dpToPixelsInt(8));
        // One pixel above the card's elevation, so the toast draws over the card.
        layout.findViewById(R.id.my_toast_tv).setElevation(screen.dpToPixelsInt(8)+1);
    }

    protected void adjustSpaces() {
        ScreenMetrics screen = ScreenMetrics.getCurrent();
        // Example: 1280×800 gives 1.6, below 1.667, so both spacers are halved and the card width
        // is multiplied by 0.8; 1920×1080 gives 1.778 and nothing changes.
        if (((float) screen.longSide*1.0f / screen.shortSide) < 1.6666666f) {
            Space space1 = layout.findViewById(R.id.space1);
            Space space2 = layout.findViewById(R.id.space2);
            ((ConstraintLayout.LayoutParams)space1.getLayoutParams()).matchConstraintPercentHeight *= 0.5f;
            ((ConstraintLayout.LayoutParams)space2.getLayoutParams()).matchConstraintPercentHeight *= 0.5f;
            ((ConstraintLayout.LayoutParams)layout.findViewById(R.id.finish_card).getLayoutParams()).matchConstraintPercentWidth *= 0.8f;
        }
    }

    public abstract void apply();
}
