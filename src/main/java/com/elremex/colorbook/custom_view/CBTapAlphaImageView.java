/*
 * Image view that lowers its alpha on touch down and restores it when the gesture ends, leaving
 * click handling to the superclass.
 */
package com.elremex.colorbook.custom_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image button that dims to half opacity while pressed.
 */
public class CBTapAlphaImageView extends AppCompatImageView {

    public CBTapAlphaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // getActionMasked strips the pointer index, so extra fingers (pointer down or up) change
        // nothing. CANCEL restores full opacity when a parent takes over the gesture.
        if (action == MotionEvent.ACTION_DOWN) {
            setAlpha(0.5f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setAlpha(1f);
        }
        // Delegating keeps the normal press and click behavior; the alpha is set before it runs.
        return super.onTouchEvent(event);
    }
}
