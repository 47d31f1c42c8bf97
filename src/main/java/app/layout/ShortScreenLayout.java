/*
 * Scales the W of space1, space2 and space4 by one factor taken from the screen's long/short
 * ratio. The factor runs from 0.8125 at 32:18 to 1.0 at 26:12, and the base adjustSpaces() runs
 * afterwards.
 */
package app.layout;

import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telsaren.colorbook.release.R;

public class ShortScreenLayout extends FinishLayoutAdjuster {
    private float startRatio = 32.0f / 18;
    private float endRatio = 26.0f / 12;
    private float startScale = 0.81250083f;
    private float endScale = 1.0f;



    public ShortScreenLayout(ConstraintLayout l) {
        super(l);
    }

    /**
     * The existing value is multiplied, so repeated calls compound.
     */
    private void scaleSpace(Space space, float scale) {
        ConstraintLayout.LayoutParams  lp = (ConstraintLayout.LayoutParams) space.getLayoutParams();
        lp.W = lp.W * scale;
    }

    @Override
    public void apply () {
        float ratio = screenInfo.longSide * 1.0f / screenInfo.shortSide;
        // linear interpolation: startScale at startRatio, endScale at endRatio
        float factor = (startScale - endScale) / (startRatio - endRatio) * ratio + (endScale * startRatio - startScale * endRatio) / (startRatio - endRatio);
        Space space1 = (Space) layout.findViewById(R.id.space1);
        Space space2 = (Space) layout.findViewById(R.id.space2);
        Space space4 = (Space) layout.findViewById(R.id.space4);
        scaleSpace(space1, factor);
        scaleSpace(space2, factor);
        scaleSpace(space4, factor);
        adjustSpaces();
    }
}
