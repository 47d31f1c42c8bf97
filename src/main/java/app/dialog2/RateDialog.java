/*
 * Asks the user for a star rating in two stages. The confirm view does nothing until a non-zero
 * rating is chosen. A five-star rating with an onRate callback runs that callback and closes the
 * dialog. Any other rating fades out the stars and heading text and fades in a thank-you stage; a
 * second confirm then closes the dialog. Cancel runs the optional cancel callback and closes. The
 * stars play an intro animation on the first resume only.
 */
package app.dialog2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;

import app.anim.util.SineInterpolator;
import app.common.prefs.ScreenMetrics;
import app.dialog.Callback2;

import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.widget.AlwaysRoundCornerView2024;
import com.telsaren.colorbook.ui.widget.RatingStarView;

import androidx.core.content.res.ResourcesCompat;

public class RateDialog extends BaseDialog {

    ScreenMetrics settings;

    /**
     * Keeps the star intro from playing again when the dialog resumes later.
     */
    boolean firstResume = true;

    /**
     * Set on the first non-zero rating and never cleared; until then confirm is ignored.
     */
    boolean rated = false;
    /**
     * Follows the latest rating, so choosing 5 and then 4 clears it.
     */
    boolean fiveStar = false;
    protected Callback2 onRate;
    protected Callback2 onCancelAction;

    /**
     * Once true, confirm only closes the dialog.
     */
    boolean exitPending = false;
    View topViews;
    View rateTextView;
    View okView;
    View topViews2;

    public RateDialog() {
        settings = ScreenMetrics.getCurrent();
    }

    private View confirmView;


    private View cancelView;

    private RatingStarView starView;
    private AlwaysRoundCornerView2024 rateButtonBack;

    private void bindViews() {
        confirmView = rootView.findViewById(R.id.confirm_tv);
        cancelView = rootView.findViewById(R.id.cancel_tv);
        starView = (RatingStarView) rootView.findViewById(R.id.stars);
        rateButtonBack = (AlwaysRoundCornerView2024) rootView.findViewById(R.id.rate_btn_back);
        rateTextView = rootView.findViewById(R.id.rate_tv);
        okView = rootView.findViewById(R.id.ok_tv);
        topViews2 = rootView.findViewById(R.id.top_tvs2);
        topViews = rootView.findViewById(R.id.top_tvs);
    }

    private void animateStars() {
        starView.playIntroAnimation();
    }

    public static RateDialog newInstance(Callback2 onRate, Callback2 onCancel) {
        RateDialog rateDialog = new RateDialog();
        rateDialog.onRate = onRate;
        rateDialog.onCancelAction = onCancel;
        return rateDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_rating_2024;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.firstResume){
            // The 380 ms delay lets the dialog appear before the stars animate.
            starView.postDelayed(() -> animateStars(), 380);
        }
        this.firstResume=false;
    }

    private void bindListeners() {
        confirmView.setOnClickListener(new View.OnClickListener() {

            void updateAlpha(ValueAnimator valueAnimator) {
                float f = (float) valueAnimator.getAnimatedValue();
                RateDialog.this.starView.setAlpha(f);
                RateDialog.this.rateTextView.setAlpha(f);
                RateDialog.this.topViews.setAlpha(f);
            }

            @Override
            public void onClick(View v) {
                if (!rated) {
                    return;
                }

                if (exitPending) {
                    dismiss();
                } else {
                    // Without an onRate callback even five stars take the thank-you path.
                    if (onRate != null && fiveStar) {
                        onRate.call();
                        dismiss();
                    } else {
                        // Set before the fade starts, so a tap during the 100 ms fade-out already
                        // closes the dialog.
                        exitPending = true;

                        // Fade out the rating views, then fade in the ok text
                        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                        valueAnimator.setInterpolator(new SineInterpolator());
                        valueAnimator.setDuration(100);
                        valueAnimator.addUpdateListener((i) -> {
                            updateAlpha(i);
                        });

                        valueAnimator.addListener(new AnimatorListenerAdapter() {

                            void updateAlpha(ValueAnimator valueAnimator) {
                                float f = (float) valueAnimator.getAnimatedValue();
                                okView.setAlpha(f);
                                topViews2.setAlpha(f);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The second stage starts only when the fade-out ends: the
                                // thank-you views become visible at alpha 0, then rise to 1 over
                                // 200 ms.
                                okView.setVisibility(View.VISIBLE);
                                topViews2.setVisibility(View.VISIBLE);

                                okView.setAlpha(0f);
                                topViews2.setAlpha(0f);

                                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
                                valueAnimator.setInterpolator(new SineInterpolator());
                                valueAnimator.setDuration(200);
                                valueAnimator.addUpdateListener(valueAnimator1 -> {
                                    updateAlpha(valueAnimator1);
                                });
                                valueAnimator.start();
                            }
                        });
                        valueAnimator.start();
                    }
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelAction != null) onCancelAction.call();
                dismiss();
            }
        });
        starView.setListener(new RatingStarView.StarRatingListener() {
            @Override
            public void onRatingChanged(int rating) {
                // A rating of 0 leaves rated and the button colour as they were. Any other value
                // turns the confirm background purple, and only 5 sets fiveStar.
                if (rating != 0) {
                    rated = true;
                    rateButtonBack.setRcColor(ResourcesCompat.getColor(getResources(), R.color.btn_purple_2024, null));
                }
                fiveStar = rating == 5;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        bindListeners();
    }
}
