/*
 * A LikeableLayout whose children come from a layout inflated into itself in setup, and whose
 * liked state is shown as the selected state of its like button.
 */
package com.telsaren.colorbook.ui.widget.recommand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.telsaren.colorbook.release.R;

import app.anim.LikeableLayout;

/** The preview's button pair: "similar" and the like heart. */
public class RecommendPopButton extends LikeableLayout {

    public RecommendPopButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setup(Context c) {
        LayoutInflater.from(c).inflate(R.layout.view_recommend_pop_button, this);
    }

    @Override
    public void setLike(boolean like) {
        // Relies on setup having inflated btn_like; this view keeps no liked flag of its own.
        findViewById(R.id.btn_like).setSelected(like);
    }
}
