package com.telsaren.colorbook.ui.widget.recommand;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telsaren.colorbook.release.R;

import app.anim.PictureItem;

/**
 * The long-press tutorial: dims the screen, shows one picture where its card is and tells the user
 * to hold a picture for a preview. A tap or back closes it.
 */
public class RecommendTutorialView extends FrameLayout {
    private final ImageView pictureView;
    private PictureItem bean;

    public RecommendTutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_recommend_tutorial, this);
        pictureView = findViewById(R.id.tutorial_pic_iv);
        setOnClickListener(v -> setVisibility(INVISIBLE));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void setRect(Rect rect) {
        LayoutParams params = (LayoutParams) pictureView.getLayoutParams();
        params.width = rect.width();
        params.height = rect.height();
        params.leftMargin = rect.left;
        params.topMargin = rect.top;
        pictureView.setLayoutParams(params);
    }

    public void setBitmap(Bitmap bitmap) {
        pictureView.setImageBitmap(bitmap);
    }

    public void setBean(PictureItem bean) {
        this.bean = bean;
    }

    /** Closes the tutorial when it shows; true when the back press was used for that. */
    public boolean consumeBack() {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        setVisibility(INVISIBLE);
        return true;
    }
}
