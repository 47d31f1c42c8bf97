/*
 * FrameLayout that never measures narrower than 50dp. The width spec size is raised to that
 * minimum while keeping its mode, and the height spec passes through unchanged.
 */
package com.telsaren.colorbook.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.common.prefs.ScreenMetrics;

public class MinLengthFrameLayout extends FrameLayout {
    public MinLengthFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        sizeHelper = ScreenMetrics.getInstance(context);
    }

    /**
     * Set only in the two-argument constructor, the only one this class has.
     */
    ScreenMetrics sizeHelper;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: an AT_MOST 30dp width becomes AT_MOST 50dp in pixels, while an EXACTLY 80dp
        // width passes unchanged. An UNSPECIFIED size 0 becomes UNSPECIFIED 50dp, which only acts
        // as a hint.
        super.onMeasure(View.MeasureSpec.getSize(widthMeasureSpec) < sizeHelper.dpToPixelsInt(50) ? View.MeasureSpec.makeMeasureSpec(sizeHelper.dpToPixelsInt(50), View.MeasureSpec.getMode(widthMeasureSpec)) : widthMeasureSpec, heightMeasureSpec);
    }


}
