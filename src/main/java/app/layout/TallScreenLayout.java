/*
 * Shrinks space1 and space2 and rescales space4 by a factor taken from the long/short ratio, then
 * gives the card I "280:498" and a ratio-dependent V before the base adjustSpaces() pass. Its
 * space curve starts at 0.914, so it is flatter than the curves in the sibling layouts.
 */
package app.layout;

import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telsaren.colorbook.release.R;

public class TallScreenLayout extends FinishLayoutAdjuster {
    private float startRatio = 32.0f / 18;
    private float endRatio = 26.0f / 12;
    private float startScale = 0.9140634f;
    private float endScale = 1.0f;




    public TallScreenLayout(ConstraintLayout l) {
        super(l);
    }

    private void shrinkSpace(Space space, float scale) {
        ConstraintLayout.LayoutParams  lp = (ConstraintLayout.LayoutParams) space.getLayoutParams();
        // The value is halved after scaling. At ratio 2.0 the factor is about 0.963, so space1 and
        // space2 end at about 0.48 of their layout values.
        lp.W = (lp.W * scale / 2);
    }

    private void expandSpace(Space space, float scale) {
        ConstraintLayout.LayoutParams  lp = (ConstraintLayout.LayoutParams) space.getLayoutParams();
        // The value is multiplied by the factor and then by 4/6. At ratio 2.0, space4 ends at
        // about 0.64 of its value.
        lp.W = (lp.W * scale / 6 * 4);
    }

    @Override
    public void apply () {
        float ratio = screenInfo.longSide * 1.0f / screenInfo.shortSide;
        // linear interpolation: startScale at startRatio, endScale at endRatio
        float factor = (startScale - endScale) / (startRatio - endRatio) * ratio + (endScale * startRatio - startScale * endRatio) / (startRatio - endRatio);
        Space space1 = (Space) layout.findViewById(R.id.space1);
        Space space2 = (Space) layout.findViewById(R.id.space2);
        Space space4 = (Space) layout.findViewById(R.id.space4);
        shrinkSpace(space1, factor);
        shrinkSpace(space2, factor);
        expandSpace(space4, factor);
        ConstraintLayout.LayoutParams cardParams = (ConstraintLayout.LayoutParams) layout.findViewById(R.id.finish_card).getLayoutParams();
        String ratioStr = "280:498";
        cardParams.I = ratioStr;

        // These lines overwrite the fields, so a later apply() on this instance would also use
        // them for the space factor. The card's V runs from about 0.471 at 32:18 to 0.622 at
        // 26:12.
        startScale = 0.7572329f;
        endScale = 1.0f;
        cardParams.V = 0.62222f * ((startScale - endScale) / (startRatio - endRatio) * ratio + (endScale * startRatio - startScale * endRatio) / (startRatio - endRatio));
        // This runs after the card's V is set, so its possible 0.8 scaling is kept.
        adjustSpaces();

    }
}
