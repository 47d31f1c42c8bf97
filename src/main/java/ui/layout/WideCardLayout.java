/*
 * Finish screen variant for a wide card. It rescales space1 and space4 by fixed ratios and then by
 * a factor that depends on aspect ratio, attaches the 280:498 card below space1 and sizes its
 * width with a second interpolation, then applies the shared short-screen adjustment.
 */
package ui.layout;

import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telsaren.colorbook.release.R;

public class WideCardLayout extends FinishCardLayout {

    public WideCardLayout(ConstraintLayout layout) {
        super(layout);
    }

    private float minRatio = 16f / 9f;
    private float maxRatio = 26f / 12f;

    private float minScale = 0.81250083f;
    private float maxScale = 1f;

    private void scaleSpace(Space space, float scale) {
        ConstraintLayout.LayoutParams params = ((ConstraintLayout.LayoutParams) space.getLayoutParams());
        params.matchConstraintPercentHeight *= scale;
    }


    @Override
    public void apply() {
        // scale interpolated linearly between minRatio and maxRatio
        float maxDelta = maxScale - minScale;
        float rDelta = maxRatio - minRatio;
        float aspect = (float) screen.longSide * 1.0f / screen.shortSide;
        float scale = (maxDelta) / (rDelta) * aspect +
                (maxScale * minRatio - minScale * maxRatio) / (minRatio - maxRatio);

        Space space1 = layout.findViewById(R.id.space1);
        Space space4 = layout.findViewById(R.id.space4);

        ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) space1.getLayoutParams();
        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) space4.getLayoutParams();

        // Fixed ratios are applied before the aspect scaling: space1 grows by 70/40 (0.04 becomes
        // 0.07) and space4 shrinks by 40/60 (0.06 becomes 0.04).
        params1.matchConstraintPercentHeight = 70f * (params1.matchConstraintPercentHeight / 40f);
        params2.matchConstraintPercentHeight = 40f * (params2.matchConstraintPercentHeight / 60f);

        // Multiplies by the first factor, which is 0.8125 at aspect 16/9 and 1 at aspect 26/12.
        scaleSpace(space1, scale);
        scaleSpace(space4, scale);


        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layout.findViewById(R.id.finish_card).getLayoutParams();
        params.dimensionRatio = "280:498";
        // Places the top of the card directly under space1.
        params.topToBottom = R.id.space1;

        // Overwrites the fields, so a second call to apply uses 0.757 for the spacer scaling as
        // well.
        minScale = 0.7572329f;
        maxScale = 1f;

        maxDelta = maxScale - minScale;
        rDelta = maxRatio - minRatio;
        aspect = (float) screen.longSide * 1.0f / screen.shortSide;
        scale = (maxDelta) / (rDelta) * aspect +
                (maxScale * minRatio - minScale * maxRatio) / (minRatio - maxRatio);


        // Example: at aspect 16/9 the width is 0.62222 × 0.757 ≈ 0.471 of the parent; at 26/12 it
        // is 0.622.
        params.matchConstraintPercentWidth = 0.62222f * scale;

        adjustSpaces();
    }
}
