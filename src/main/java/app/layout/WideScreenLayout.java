/*
 * Gives space1 fixed values and space4 a fixed W, makes the recommendation scroll as tall as the
 * screen, and sets the button arrangement through a ConstraintSet whose details depend on
 * AbTestConfig's legacyFlag. It then sizes space5 from the long/short ratio and runs the base
 * adjustSpaces().
 */
package app.layout;

import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.telsaren.colorbook.release.R;

import app.abtest.AbTestConfig;
import app.common.prefs.ScreenMetrics;

public class WideScreenLayout extends FinishLayoutAdjuster {



    public WideScreenLayout(ConstraintLayout l) {
        super(l);
    }

    @Override
    public void apply () {
        Space space1 = (Space) layout.findViewById(R.id.space1);
        Space space4 = (Space) layout.findViewById(R.id.space4);

        ConstraintLayout.LayoutParams  lp1 = (ConstraintLayout.LayoutParams) space1.getLayoutParams();
        ConstraintLayout.LayoutParams  lp4 = (ConstraintLayout.LayoutParams) space4.getLayoutParams();
        // space1 gets fixed values here rather than ratio-dependent ones.
        lp1.V = 1.0f;
        String ratio = "36:2";
        lp1.I =  ratio; // ratio as width / height
        lp4.W=  0.028205f;
        ConstraintLayout.LayoutParams  lp6 = (ConstraintLayout.LayoutParams) layout.findViewById(R.id.recommend_container_scroll).getLayoutParams();
        // LayoutParams.height is in pixels, so the scroll container becomes exactly the long side
        // of the screen. This line reads the current metrics rather than the screenInfo captured
        // at construction.
        lp6.height = ScreenMetrics.getCurrent().longSide;

        ScreenMetrics metric = this.screenInfo;
        float r = metric.longSide * 1.0f / metric.shortSide;
        float factor;
        if (r < 16.0f / 9) {
            factor = 1;
        } else {
            factor = Math.min(r, 26.0f / 12);
        }





        // Both branches make the same ConstraintSet calls on this layout and also set btn4_1's H
        // to 0.5. They differ only in whether btn4_1_text or btn4_1 is the view passed with BOTTOM
        // against space5's TOP.
        if (!AbTestConfig.getInstance().legacyFlag) {
            ConstraintSet set = new ConstraintSet();
            set.g(layout);

            set.h(R.id.btn4_1_text, ConstraintSet.BOTTOM, R.id.space5, ConstraintSet.TOP);
            set.h(R.id.finish_card, ConstraintSet.TOP, R.id.space1, ConstraintSet.BOTTOM);
            set.c(layout);
            ConstraintLayout.LayoutParams  lp = (ConstraintLayout.LayoutParams) layout.findViewById(R.id.btn4_1).getLayoutParams();
            lp.H = 0.5f;
        } else {
            ConstraintSet set = new ConstraintSet();
            set.g(layout);

            set.h(R.id.btn4_1, ConstraintSet.BOTTOM, R.id.space5, ConstraintSet.TOP);
            set.h(R.id.finish_card, ConstraintSet.TOP, R.id.space1, ConstraintSet.BOTTOM);
            set.c(layout);
            ConstraintLayout.LayoutParams  lp = (ConstraintLayout.LayoutParams) layout.findViewById(R.id.btn4_1).getLayoutParams();
            lp.H = 0.5f;
        }

        ConstraintLayout.LayoutParams button = (ConstraintLayout.LayoutParams) layout.findViewById(R.id.finish_down_text).getLayoutParams();
        // finish_down_btn gets I "140:48" and V 0.388888 only when legacyFlag is off.
        if (!AbTestConfig.getInstance().legacyFlag) {
            ConstraintLayout.LayoutParams received = (ConstraintLayout.LayoutParams) layout.findViewById(R.id.finish_down_btn).getLayoutParams();
            received.I = "140" + ":" + "48";
            received.V = 0.388888f;
        }


        // This value is linear in the long/short ratio. For example, 16:9 gives 0.0167 + 0.1692 x
        // 1.778 ≈ 0.318, and a ratio of 2.0 gives about 0.355.
        float buttonFactor = 0.016700044f + 0.1692f * (metric.longSide * 1.0f / metric.shortSide);
        ConstraintLayout.LayoutParams space = (ConstraintLayout.LayoutParams) ((Space) layout.findViewById(R.id.space5))
                .getLayoutParams();
        space.W = buttonFactor;
        // Below a ratio of 1.667 this call halves the W of space1 and space2 and scales the card's
        // V by 0.8. space1's V and I, set above, are left unchanged.
        adjustSpaces();
    }
}
