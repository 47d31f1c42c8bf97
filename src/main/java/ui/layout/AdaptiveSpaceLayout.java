/*
 * Finish screen variant that scales the height percent of three spacers by a factor that is linear
 * in the screen aspect ratio, then applies the shared short-screen adjustment.
 */
package ui.layout;

import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telsaren.colorbook.release.R;

public class AdaptiveSpaceLayout extends FinishCardLayout {

    public AdaptiveSpaceLayout(ConstraintLayout layout) {
        super(layout);
    }

    private float minRatio = 16f/9f;
    private float maxRatio = 26f/12f;

    private float minScale = 0.81250083f;
    private float maxScale = 1f;

    private void scaleSpace(Space space, float scale) {
        ConstraintLayout.LayoutParams params = ((ConstraintLayout.LayoutParams) space.getLayoutParams());
        // Multiplies the current percent in place, so calling apply a second time compounds the
        // scaling.
        params.matchConstraintPercentHeight *= scale;
    }

    @Override
    public void apply() {
        // scale interpolated linearly between minRatio and maxRatio
        float maxDelta = maxScale - minScale;
        float rDelta = maxRatio - minRatio;
        float aspect = (float) screen.longSide*1.0f / screen.shortSide;
        // Line through (16/9, 0.8125) and (26/12, 1). Example: aspect 2.0 gives 0.8125 + 0.1875 ×
        // 0.2222 / 0.3889 ≈ 0.920. Aspects outside that range are extrapolated, not clamped.
        float scale = (maxDelta) / (rDelta) * aspect +
                (maxScale * minRatio - minScale * maxRatio) / (minRatio - maxRatio);

        Space space1 = layout.findViewById(R.id.space1);
        Space space2 = layout.findViewById(R.id.space2);
        Space space4 = layout.findViewById(R.id.space4);
        scaleSpace(space1, scale);
        scaleSpace(space2, scale);
        scaleSpace(space4, scale);

        adjustSpaces();
    }
}
