/*
 * Finish screen variant for a tall card. It scales three spacers by a factor that depends on
 * aspect ratio, fixes the card's ratio at 280:498 and sizes the card's width with a second linear
 * interpolation, then applies the shared short-screen adjustment.
 */
package ui.layout;

import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telsaren.colorbook.release.R;

public class TallCardLayout extends FinishCardLayout {

    public TallCardLayout(ConstraintLayout layout) {
        super(layout);
    }

    private float minRatio = 16f / 9f;
    private float maxRatio = 26f / 12f;

    private float minScale = 0.9140634f;
    private float maxScale = 1f;

    private void scaleSpace(Space space, float scale) {
        ConstraintLayout.LayoutParams params = ((ConstraintLayout.LayoutParams) space.getLayoutParams());
        // Scales and then halves. Example: 0.2 at scale 1 becomes 0.1.
        params.matchConstraintPercentHeight *= scale / 2f;
    }

    private void scaleSpaceWide(Space space, float scale) {
        ConstraintLayout.LayoutParams params = ((ConstraintLayout.LayoutParams) space.getLayoutParams());
        // Keeps two thirds of the scaled value. Example: 0.3 at scale 1 becomes 0.2.
        params.matchConstraintPercentHeight = (scale * params.matchConstraintPercentHeight / 6f) * 4f;
    }


    @Override
    public void apply() {
        // scale interpolated linearly between minRatio and maxRatio
        float maxDelta = maxScale - minScale;
        float rDelta = maxRatio - minRatio;
        float aspect = (float) screen.longSide * 1.0f / screen.shortSide;
        // First factor: 0.914 at aspect 16/9, rising linearly to 1 at 26/12, and not clamped
        // outside that range.
        float scale = (maxDelta) / (rDelta) * aspect +
                (maxScale * minRatio - minScale * maxRatio) / (minRatio - maxRatio);

        Space space1 = layout.findViewById(R.id.space1);
        Space space2 = layout.findViewById(R.id.space2);
        Space space4 = layout.findViewById(R.id.space4);
        scaleSpace(space1, scale);
        scaleSpace(space2, scale);
        scaleSpaceWide(space4, scale);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layout.findViewById(R.id.finish_card).getLayoutParams();
        params.dimensionRatio = "280:498";

        // Overwrites the fields, so a second call to apply uses 0.757 for the spacer scaling as
        // well.
        minScale = 0.7572329f;
        maxScale = 1f;


        maxDelta = maxScale - minScale;
        rDelta = maxRatio - minRatio;
        aspect = (float) screen.longSide * 1.0f / screen.shortSide;
        scale = (maxDelta) / (rDelta) * aspect +
                (maxScale * minRatio - minScale * maxRatio) / (minRatio - maxRatio);


        // Example: at aspect 16/9 the factor is about 0.757, giving a width of 0.62222 × 0.757 ≈
        // 0.471 of the parent; at 26/12 it gives 0.622.
        params.matchConstraintPercentWidth = 0.62222f * scale;

        adjustSpaces();
    }
}
