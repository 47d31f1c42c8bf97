package com.telsaren.colorbook.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.telsaren.colorbook.common.DimenUtils;

public class MinLengthFrameLayout extends FrameLayout {
    public MinLengthFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        sizeHelper = DimenUtils.getInstance(context);
    }

    DimenUtils sizeHelper;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A width below 50dp is raised to 50dp and keeps the parent's mode; height passes through
        // unchanged. Example: 30dp AT_MOST becomes 50dp AT_MOST.
        super.onMeasure(View.MeasureSpec.getSize(widthMeasureSpec) < sizeHelper.dp2px(50) ? View.MeasureSpec.makeMeasureSpec(sizeHelper.dp2px(50), View.MeasureSpec.getMode(widthMeasureSpec)) : widthMeasureSpec, heightMeasureSpec);
    }


}
