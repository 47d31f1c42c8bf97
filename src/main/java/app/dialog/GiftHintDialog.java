/*
 * Full-screen gift dialog that plays a Lottie animation and reveals an ok button once the
 * animation passes 70%. On ok it runs a staged animation that adds the granted hint count to the
 * shown total, then closes itself. Three hint views start ViewAnimators against the corner hint
 * icon 100 ms apart. The end of the third hands off to FadeOutEndListener, which bounces the icon,
 * and then to ScoreEndListener, which writes the new total and dismisses after 700 ms. It stays
 * open when paused, and only hintCount survives recreation.
 */
package app.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.anim.ViewAnimator;
import app.common.prefs.ScreenMetrics;
import app.util3.ColoringFacade;

import com.airbnb.lottie.LottieAnimationView;
import com.telsaren.colorbook.release.R;

public class GiftHintDialog extends BaseDialog {
    private View   rootView;
    private View   cornerHint;
    private int    hintCount;
    public GiftHintDialog() {
    }

    /**
     * Package-level accessor so ScoreEndListener can read the count for the final total.
     */
    static int getHintCount(GiftHintDialog dialog) {
        return dialog.hintCount;
    }

    /**
     * Disabling the click first keeps repeat taps from starting a second chain. Arguments are
     * rotated through fadeStep and fadeInPair. Traced, the three 600 ms ViewAnimators pair
     * animHint1, animHint2 and animHint3 in turn with src, started 100 ms apart.
     */
    private void onOkClicked(View v, View iv1, View iv2, View iv3, View src, TextView tv, View src2) {
        v.setClickable(false);
        iv1.setVisibility(View.VISIBLE);
        iv2.setVisibility(View.VISIBLE);
        iv3.setVisibility(View.VISIBLE);
        new ViewAnimator.Builder(iv1, src)
                .duration(600)
                .build().start();
        v.postDelayed(()->fadeStep(iv2, src, v, iv3, iv1, tv), 100);
    }

    private void fadeStep(View iv1, View iv2, View v, View iv, View iv3, TextView tv) {
        new ViewAnimator.Builder(iv1, iv2)
                .duration(600)
                .build().start();
        v.postDelayed(()->fadeInPair(iv, iv2, iv3, iv1, tv), 100);
    }

    /**
     * Here gain is animHint3, hint is src and tv is hint_tv. Started 200 ms after the first, this
     * animation is the last to end, so only its listener moves the sequence on.
     */
    private void fadeInPair(View gain, View hint, View hint2, View gain2, TextView tv) {
        new ViewAnimator.Builder(gain, hint)
                .listener(new FadeOutEndListener(this, hint2, gain2, gain, hint, tv))
                .duration(600)
                .build().start();
    }

    public static GiftHintDialog newInstance(int count) {
        GiftHintDialog dialog = new GiftHintDialog();
        dialog.hintCount = count;
        return dialog;
    }

    /**
     * Keeps the dialog up across onPause so the gift sequence is not cut off, skipping
     * BaseDialog's pause dismissal.
     */
    @Override
    protected boolean shouldDismissOnPause() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // super sets MyDialogAnimation first; this overwrites it, so the super call must stay
        // before the assignment.
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.MyDialogAnimationFadeOut;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (savedInstanceState != null && savedInstanceState.containsKey("hintCount")) {
            hintCount = savedInstanceState.getInt("hintCount");
        }

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        rootView = inflater.inflate(R.layout.dialog_hint_gain, null);

        final TextView tv = (TextView) rootView.findViewById(R.id.hint_count_tv);
        // Shows the grant, e.g. a count of 5 as "+5", while hint_tv below shows the total before
        // the grant.
        tv.setText("+" + hintCount);

        final TextView tv2 = (TextView) rootView.findViewById(R.id.hint_tv);
        tv2.setText(ColoringFacade.getTotalCount() + "");

        cornerHint = rootView.findViewById(R.id.corner_hint);

        View src = rootView.findViewById(R.id.corner_hint_iv);
       View ok = rootView.findViewById(R.id.ok_btn);
        View animHint1 = rootView.findViewById(R.id.anim_hint_iv_1);
        View animHint2 = rootView.findViewById(R.id.anim_hint_iv_2);
        View animHint3 = rootView.findViewById(R.id.anim_hint_iv_3);
        ok.setOnClickListener((View v)->{
            onOkClicked(ok, animHint1,
                    animHint2,
                    animHint3,
                    src,
                    tv2,
                    v);
        });

        View pulse = rootView.findViewById(R.id.puls_2);
        // Pulse and ok start hidden and are revealed by the progress listener below.
        pulse.setVisibility(View.INVISIBLE);

        ok.setVisibility(View.INVISIBLE);

        LottieAnimationView iv = (LottieAnimationView) rootView.findViewById(R.id.gift_lottie);
        iv.setAnimation("gift_boom.json");
        iv.setImageAssetsFolder("gift_boom_img");

        // fade in the pulse and the ok button once the gift animation passes 70%
        iv.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Update callbacks fire on every frame, so this flag makes the reveal run only once.
            boolean shown = false;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float)animation.getAnimatedValue();

                if (progress > 0.7 && !shown) {
                    shown = true;
                    ValueAnimator va = ValueAnimator.ofFloat(1);

                    va.addUpdateListener((ValueAnimator va1)-> {
                        float p = (Float) va1.getAnimatedValue();
                        pulse.setAlpha(p);
                        ok.setAlpha(p);
                    });
                    va.setDuration(300);
                    va.start();

                    // Made visible at alpha 0 after start(); the 300 ms animator then raises alpha
                    // to 1 on later frames.
                    pulse.setVisibility(View.VISIBLE);
                    ok.setVisibility(View.VISIBLE);

                    pulse.setAlpha(0f);
                    ok.setAlpha(0f);
                }
            }
        });

        // Runs iv.playAnimation() 600 ms after the view is built, the same delay onStart uses for the corner
        // hint fade.
        rootView.postDelayed(()-> {
            iv.playAnimation();
        }, 600);

        ScreenMetrics scaler = ScreenMetrics.getCurrent();
        // The cast requires cornerHint's parent to be a ConstraintLayout. The height scales 32 dp
        // with screen width against a 360 dp baseline, e.g. widthDp 720 gives twice
        // dpToPixelsInt(32).
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) cornerHint.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = (int)(scaler.widthDp/360f * scaler.dpToPixelsInt(32));
        cornerHint.setLayoutParams(params);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("hintCount", hintCount);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            WindowManager.LayoutParams switchBtnAttributeParams = dialog.getWindow().getAttributes();
            switchBtnAttributeParams.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(switchBtnAttributeParams);
            int width = getContext().getResources().getDisplayMetrics().widthPixels;
            int height = getContext().getResources().getDisplayMetrics().heightPixels;
            dialog.getWindow().setLayout(width, height);

            // Relies on cornerHint from onCreateView, which runs before onStart.
            cornerHint.postDelayed(()-> startCornerFade(), 600);
        }
    }

    /**
     * Fades the corner hint in over 100 ms. It is made visible at alpha 0 after start(), and the
     * animator's updates take it up to 1.
     */
    private void startCornerFade() {
        ValueAnimator va = ValueAnimator.ofFloat(1);
        va.addUpdateListener((ValueAnimator va1)-> {
            float p = (Float)va1.getAnimatedValue();
            cornerHint.setAlpha(p);
        });
        va.setDuration(100);
        va.start();

        cornerHint.setVisibility(View.VISIBLE);
        cornerHint.setAlpha(0f);
    }
}
