package app.layout;

import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telsaren.colorbook.release.R;

public class MediumScreenLayout extends FinishLayoutAdjuster {
    private float startRatio = 32.0f / 18;
    private float endRatio = 26.0f / 12;
    private float startScale = 0.81250083f;
    private float endScale = 1.0f;




    public MediumScreenLayout(ConstraintLayout l) {
        super(l);
    }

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
        Space space4 = (Space) layout.findViewById(R.id.space4);
        ConstraintLayout.LayoutParams  lp1 = (ConstraintLayout.LayoutParams) space1.getLayoutParams();
        ConstraintLayout.LayoutParams  lp4 = (ConstraintLayout.LayoutParams) space4.getLayoutParams();
        // These fixed conversions, x70/40 for space1 and x40/60 for space4, come before the shared
        // factor. At ratio 2.0, space1 ends at about x1.61 and space4 at about x0.61.
        lp1.W = lp1.W / 40 * 70;
        lp4.W = lp4.W / 60 * 40;
        scaleSpace(space1, factor);
        scaleSpace(space4, factor);
        ConstraintLayout.LayoutParams cardParams = (ConstraintLayout.LayoutParams) layout.findViewById(R.id.finish_card).getLayoutParams();
        String ratioStr = "280:498";
        cardParams.I = ratioStr;

        // These lines overwrite the fields, so a second apply() on this instance would also use
        // these values for the space factor. The card's V then runs from about 0.471 at 32:18 to
        // 0.622 at 26:12.
        startScale = 0.7572329f;
        endScale = 1.0f;
        cardParams.V = 0.62222f * ((startScale - endScale) / (startRatio - endRatio) * ratio + (endScale * startRatio - startScale * endRatio) / (startRatio - endRatio));
        cardParams.j = R.id.space1;
        // This call comes last so that its 0.8 scaling of the card's V applies on top of the value
        // just set, rather than being overwritten by it.
        adjustSpaces();

    }
}
