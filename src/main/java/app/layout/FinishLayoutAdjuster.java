/*
 * Base for screen-shape adjustments of a ConstraintLayout that holds the finish card: the
 * constructor sets the card's transition name and the elevations of three views, and each
 * subclass's apply() then changes child layout params in place and ends by calling adjustSpaces().
 * Most of these changes multiply the existing values, so apply() should run only once per inflated
 * layout.
 */
package app.layout;

import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telsaren.colorbook.release.R;

import app.common.prefs.ScreenMetrics;

public abstract class FinishLayoutAdjuster {
    /**
     * This is read once, when the object is built. Field initializers run before the constructor
     * body, so the value is already set inside the constructor.
     */
    ScreenMetrics screenInfo = ScreenMetrics.getCurrent();
    ConstraintLayout layout;
    FinishLayoutAdjuster(ConstraintLayout l) {
        layout = l;
        layout.findViewById(R.id.finish_card).setTransitionName("main_iv");
        layout.findViewById(R.id.finish_card).setElevation(screenInfo.dpToPixelsInt(8));
        layout.findViewById(R.id.recommend_container_scroll).setElevation(screenInfo.dpToPixelsInt(8));
        // The toast gets one pixel more than the 8dp given to the card and the scroll container,
        // so it draws above both.
        layout.findViewById(R.id.my_toast_tv).setElevation(screenInfo.dpToPixelsInt(8) + 1);
    }


    protected void adjustSpaces() {
        ScreenMetrics info = ScreenMetrics.getCurrent();
        // This is the long side divided by the short side. For example, 2048x1536 gives 1.33 and
        // enters the branch, while 1920x1080 gives 1.78 and leaves everything unchanged.
        float ratio = info.longSide * 1.0f / info.shortSide;
        if (ratio < 1.6666666f) {
            Space space1 = (Space) layout.findViewById(R.id.space1);
            Space space2 = (Space) layout.findViewById(R.id.space2);
            ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) space1.getLayoutParams();
            ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) space2.getLayoutParams();
            params1.W = params1.W * 0.5f;
            params2.W = params2.W * 0.5f;

            ConstraintLayout.LayoutParams cardParams = (ConstraintLayout.LayoutParams) layout.findViewById(R.id.finish_card).getLayoutParams();
            cardParams.V = cardParams.V * 0.80f;
        }


    }
    public abstract void apply();
}
