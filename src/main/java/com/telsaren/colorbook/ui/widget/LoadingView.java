/*
 * FrameLayout that inflates view_loading and keeps its two images. startLoading makes the first
 * image bob down and up without end.
 */
package com.telsaren.colorbook.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telsaren.colorbook.release.R;

public class LoadingView extends FrameLayout {
    private ImageView loadingImage1, loadingImage2;
    private Animation loadingAnimation;

    public LoadingView(Context context) {
        // Every constructor chains to the three-argument one, which inflates the layout and looks
        // up both images.
        this(context, null);
    }

    private void setUpDown(View view) {
        // Moves the view from its own position down by half its own height.
        TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Each pass takes 1000 ms. INFINITE repeats in REVERSE mode swing it back and forth, and
        // fillAfter holds the last frame if the animation ends.
        trans.setDuration(1000);
        trans.setFillAfter(true);
        trans.setRepeatCount(Animation.INFINITE);
        trans.setRepeatMode(Animation.REVERSE);
        view.startAnimation(trans);
    }

    /**
     * Animates loadingImage1 only; the images are found in the constructor, so this works on any
     * constructed instance.
     */
    public void startLoading(Context context) {
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.up_down_loading);
        setUpDown(loadingImage1);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates into this layout itself, so loading1 and loading2 must be defined in
        // view_loading.
        LayoutInflater.from(context).inflate(R.layout.view_loading, this);
        loadingImage1 = (ImageView) findViewById(R.id.loading1);
        loadingImage2 = (ImageView) findViewById(R.id.loading2);
    }


}
