/*
 * Final stage of GiftHintDialog's sequence: writes the new total into the count view, then
 * dismisses the dialog 700 ms later.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.util3.ColoringFacade;

class ScoreEndListener extends AnimatorListenerAdapter {
    final FadeOutEndListener fadeOut;

    ScoreEndListener(FadeOutEndListener fadeOut) {
        this.fadeOut = fadeOut;
    }

    @Override
    public void onAnimationEnd(Animator a2) {
        // Evaluated left to right, so a numeric total is added to the hint count before conversion
        // to text.
        fadeOut.countView.setText(ColoringFacade.getTotalCount() + GiftHintDialog.getHintCount(fadeOut.dialog) + "");

        View v = fadeOut.countView;
        v.postDelayed(()-> fadeOut.dialog.dismiss(), 700);
    }
}
