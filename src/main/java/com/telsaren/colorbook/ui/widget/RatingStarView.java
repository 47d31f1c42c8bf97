/*
 * Shows a five-star rating row backed by five star images and five Lottie burst effects. Touches
 * map the horizontal position to a rating from 1 to 5. updateRating then swaps every lit star to
 * the image for that count, and only user-driven changes add haptic feedback, a burst and a
 * listener callback. playIntroAnimation locks touch, pops the stars in one after another, shrinks
 * them out in reverse, then clears the rating and unlocks. Each path changes the images only when
 * the new rating differs from the stored one.
 */
package com.telsaren.colorbook.ui.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.telsaren.colorbook.release.R;

public class RatingStarView extends ConstraintLayout {

    public interface StarRatingListener {
        void onRatingChanged(int rating);
    }

    /**
     * True while the intro runs; touches then pass straight to the superclass and never select a
     * rating.
     */
    boolean locked;
    private StarRatingListener listener;

    ImageView star1, star2, star3, star4, star5;
    /**
     * Holds the same views as star1 to star5, so index rating - 1 gives the star for a rating.
     */
    ImageView[] stars = new ImageView[5];

    LottieAnimationView[] effects = new LottieAnimationView[5];

    /**
     * Current rating, from 0 for none up to 5.
     */
    int rating = 0;

    public RatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Zero-argument wrappers, so each intro step can be posted with postDelayed as a method
     * reference.
     */
    private void animateInStar2() { animateStarIn(2); }
    private void animateInStar3() { animateStarIn(3); }
    private void animateInStar4() { animateStarIn(4); }
    private void animateInStar5() { animateStarIn(5); }

    private void animateOutStar5() { animateStarOut(5); }
    private void animateOutStar4() { animateStarOut(4); }
    private void animateOutStar3() { animateStarOut(3); }
    private void animateOutStar2() { animateStarOut(2); }
    private void animateOutStar1() { animateStarOut(1); }

    /**
     * Final intro step: restores the full alpha and scale that the out-animations left at zero,
     * then clears all images and unlocks touch.
     */
    private void resetStars() {
        locked = false;
        for (ImageView v : stars) {
            v.setAlpha(1f);
            v.setScaleX(1f);
            v.setScaleY(1f);
        }
        updateRating(0, true);
    }

    /**
     * The burst is played here rather than through updateRating, because passing true skips it
     * there. Pivots go to the centre so the star grows in place; before layout the width is 0 and
     * the pivot falls to the corner.
     */
    private void animateStarIn(int index) {
        LottieAnimationView effect = effects[index - 1];
        effect.playAnimation();

        final ImageView star = stars[index - 1];
        star.setPivotX(star.getWidth() / 2f);
        star.setPivotY(star.getHeight() / 2f);

        updateRating(index, true);

        // Scales from 0.4 up past 1.1 and settles at 1.0 over 330 ms, giving a small overshoot,
        // while the alpha fades in within the first 100 ms.
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(0.4f, 1.1f, 1.0f).setDuration(330);
        scaleAnim.addUpdateListener(anim -> {
            float v = (Float) anim.getAnimatedValue();
            star.setScaleX(v);
            star.setScaleY(v);
        });
        scaleAnim.start();

        ValueAnimator alphaAnim = ValueAnimator.ofFloat(0, 1f).setDuration(100);
        alphaAnim.addUpdateListener(anim -> {
            float v = (Float) anim.getAnimatedValue();
            star.setAlpha(v);
        });
        alphaAnim.start();
    }

    private void animateStarOut(int index) {
        final ImageView star = stars[index - 1];
        star.setPivotX(star.getWidth() / 2f);
        star.setPivotY(star.getHeight() / 2f);

        // Lowering the rating to this index switches the stars still visible to the image for the
        // smaller count. For index 5 the rating is already 5 from the intro, so nothing changes.
        updateRating(index, true);

        ValueAnimator scaleAnim = ValueAnimator.ofFloat(1f, 0f).setDuration(166);
        scaleAnim.addUpdateListener(anim -> {
            float v = (Float) anim.getAnimatedValue();
            star.setScaleX(v);
            star.setScaleY(v);
        });
        scaleAnim.start();

        ValueAnimator alphaAnim = ValueAnimator.ofFloat(1f, 0f).setDuration(100);
        alphaAnim.addUpdateListener(anim -> {
            float v = (Float) anim.getAnimatedValue();
            star.setAlpha(v);
        });
        alphaAnim.start();
    }

    private void selectRating(int rating) {
        updateRating(rating, false);
    }

    /**
     * A pass of true marks an internal change: images update, but there is no haptic feedback,
     * burst or listener call. With a pass of false the rating must be 1 to 5, since it indexes
     * effects[rating - 1], and a listener must already be set.
     */
    private void updateRating(int rating, boolean pass) {
        // Repeated touches inside the same band, such as move events while dragging, do nothing
        // until the band changes.
        if (this.rating != rating) {
            this.rating = rating;
            if (pass == false) {
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                effects[this.rating  - 1].playAnimation();
            }

            // Every lit star uses the image that matches the total count, so going from 2 to 3
            // replaces the first two images as well.
            if (this.rating == 0) {
                star1.setImageDrawable(null);
                star2.setImageDrawable(null);
                star3.setImageDrawable(null);
                star4.setImageDrawable(null);
                star5.setImageDrawable(null);
            }
            if (this.rating == 1) {
                star1.setImageResource(R.mipmap.ic_star1);
                star2.setImageDrawable(null);
                star3.setImageDrawable(null);
                star4.setImageDrawable(null);
                star5.setImageDrawable(null);
            }
            if (this.rating == 2) {
                star1.setImageResource(R.mipmap.ic_star2);
                star2.setImageResource(R.mipmap.ic_star2);
                star3.setImageDrawable(null);
                star4.setImageDrawable(null);
                star5.setImageDrawable(null);
            }
            if (this.rating == 3) {
                star1.setImageResource(R.mipmap.ic_star3);
                star2.setImageResource(R.mipmap.ic_star3);
                star3.setImageResource(R.mipmap.ic_star3);
                star4.setImageDrawable(null);
                star5.setImageDrawable(null);
            }
            if (this.rating == 4) {
                star1.setImageResource(R.mipmap.ic_star4);
                star2.setImageResource(R.mipmap.ic_star4);
                star3.setImageResource(R.mipmap.ic_star4);
                star4.setImageResource(R.mipmap.ic_star4);
                star5.setImageDrawable(null);
            }
            if (this.rating == 5) {
                star1.setImageResource(R.mipmap.ic_star5);
                star2.setImageResource(R.mipmap.ic_star5);
                star3.setImageResource(R.mipmap.ic_star5);
                star4.setImageResource(R.mipmap.ic_star5);
                star5.setImageResource(R.mipmap.ic_star5);
            }
            if (pass == false)
                listener.onRatingChanged(this.rating);
        }
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_rating_stars, this);

        star1 = findViewById(R.id.star1);
        star2 = findViewById(R.id.star2);
        star3 = findViewById(R.id.star3);
        star4 = findViewById(R.id.star4);
        star5 = findViewById(R.id.star5);

        star1.setImageDrawable(null);
        star2.setImageDrawable(null);
        star3.setImageDrawable(null);
        star4.setImageDrawable(null);
        star5.setImageDrawable(null);

        stars[0] = star1;
        stars[1] = star2;
        stars[2] = star3;
        stars[3] = star4;
        stars[4] = star5;

        effects[0] = findViewById(R.id.am1);
        effects[1] = findViewById(R.id.am2);
        effects[2] = findViewById(R.id.am3);
        effects[3] = findViewById(R.id.am4);
        effects[4] = findViewById(R.id.am5);

        // All five effects load the same bundled asset.
        for (LottieAnimationView v : effects) {
            v.setAnimation("star_effect/data.json");
        }

        // Being clickable makes the superclass consume the down event, so the move and up events
        // of the gesture keep arriving here.
        setClickable(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        // View-relative X divided by the view width, so the bands follow the view wherever it is
        // placed. The bands are ≤30% → 1, ≤50% → 2, ≤70% → 3, ≤90% → 4, else 5. For
        // example, width 1000 and x 450 gives 0.45, which is 2 stars.
        float percent = (int)event.getX() / (float)getWidth();
        if (percent <= 0.3f) {
            selectRating(1);
        } else if (percent <= 0.5f) {
            selectRating(2);
        } else if (percent <= 0.7f) {
            selectRating(3);
        } else if (percent <= 0.9f) {
            selectRating(4);
        } else {
            selectRating(5);
        }
        return super.onTouchEvent(event);
    }

    public void setListener(StarRatingListener listener) {
        this.listener = listener;
    }

    /**
     * Setting rating to 0 directly, without clearing the images, lets the first animateStarIn
     * register a change. Stars come in 100 ms apart, each scaling for 330 ms. They go out about 66
     * ms apart from 760 ms, each taking 166 ms, so the last ends at 1192 ms. resetStars runs at
     * 1260 ms.
     */
    public void playIntroAnimation() {
        locked = true;
        rating = 0;
        animateStarIn(1);
        postDelayed(this::animateInStar2, 100);
        postDelayed(this::animateInStar3, 200);
        postDelayed(this::animateInStar4, 300);
        postDelayed(this::animateInStar5, 400);

        postDelayed(this::animateOutStar5, 760);
        postDelayed(this::animateOutStar4, 826);
        postDelayed(this::animateOutStar3, 893);
        postDelayed(this::animateOutStar2, 960);
        postDelayed(this::animateOutStar1, 1026);

        postDelayed(this::resetStars, 1260);
    }

}
