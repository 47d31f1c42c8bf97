/*
 * Finish screen variant that sets fixed spacer sizes and ratios, rewires constraints for the
 * button and the finish card with a ConstraintSet, and sets the height of space5 from a linear
 * function of the aspect ratio. AbTestConfig's legacyFlag decides which button view is anchored to
 * space5 and whether the down button gets its own size. adjustSpaces runs last, so its
 * short-screen halving applies on top of the values set here.
 */
package ui.layout;

import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.telsaren.colorbook.release.R;

import app.abtest.AbTestConfig;
import app.common.prefs.ScreenMetrics;

public class ConstraintFinishLayout extends FinishCardLayout {

    public ConstraintFinishLayout(ConstraintLayout layout) {
        super(layout);
    }


    @Override
    public void apply() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ((Space) layout.findViewById(R.id.space1)).getLayoutParams();
        params.matchConstraintPercentWidth = 1f;
        // At full width a 36:2 ratio makes space1 one eighteenth as tall as it is wide.
        params.dimensionRatio = "36:2";

        params = (ConstraintLayout.LayoutParams) ((Space) layout.findViewById(R.id.space4)).getLayoutParams();
        params.matchConstraintPercentHeight = 0.028205f;

        params = (ConstraintLayout.LayoutParams) layout.findViewById(R.id.recommend_container_scroll).getLayoutParams();
        // The scroll container gets a fixed height of the screen's long side in pixels.
        params.height = ScreenMetrics.getCurrent().longSide;



        float aspect = (float) screen.longSide*1.0f / screen.shortSide;


        if (!(aspect < 1.7777778f)) {
            // the clamped ratio is not used
            Math.min(aspect, 2.1666667f);
        }

        // Non-legacy anchors the bottom of btn4_1_text to space5; legacy anchors btn4_1 itself.
        // Both branches attach the top of finish_card to the bottom of space1 and center btn4_1
        // horizontally.
        if (!AbTestConfig.getInstance().legacyFlag) {
            ConstraintSet finishSet = new ConstraintSet();
            // clone copies the current constraints, so the two connect calls change only those
            // links and applyTo writes the result back.
            finishSet.clone(layout);
            finishSet.connect(R.id.btn4_1_text, ConstraintSet.BOTTOM, R.id.space5, ConstraintSet.TOP);
            finishSet.connect(R.id.finish_card, ConstraintSet.TOP, R.id.space1, ConstraintSet.BOTTOM);
            finishSet.applyTo(layout);

            params = (ConstraintLayout.LayoutParams) layout.findViewById(R.id.btn4_1).getLayoutParams();
            params.horizontalBias = 0.5f;
        } else {
            ConstraintSet finishSet = new ConstraintSet();
            finishSet.clone(layout);
            finishSet.connect(R.id.btn4_1, ConstraintSet.BOTTOM, R.id.space5, ConstraintSet.TOP);
            finishSet.connect(R.id.finish_card, ConstraintSet.TOP, R.id.space1, ConstraintSet.BOTTOM);
            finishSet.applyTo(layout);

            params = (ConstraintLayout.LayoutParams) layout.findViewById(R.id.btn4_1).getLayoutParams();
            params.horizontalBias = 0.5f;
        }

        params = (ConstraintLayout.LayoutParams) layout.findViewById(R.id.finish_down_text).getLayoutParams();

        if (!AbTestConfig.getInstance().legacyFlag) {
            params = (ConstraintLayout.LayoutParams) layout.findViewById(R.id.finish_down_btn).getLayoutParams();
            // Non-legacy only: the down button takes a 140:48 shape at about 39% of the parent
            // width.
            params.dimensionRatio = "140:48";
            params.matchConstraintPercentWidth = 0.388888f;
        }

        float secondedge = (float) screen.longSide * 1.0f / screen.shortSide;

        // Example: aspect 16/9 gives 0.0167 + 0.1692 × 1.778 ≈ 0.318; aspect 2.0 gives ≈ 0.355.
        // The value is not clamped.
        float v = 0.016700044f + 0.16920f * (secondedge);
        params = (ConstraintLayout.LayoutParams) ((Space) layout.findViewById(R.id.space5)).getLayoutParams();
        params.matchConstraintPercentHeight = v;


        adjustSpaces();
    }

}
