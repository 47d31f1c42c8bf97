package com.telsaren.colorbook.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import app.common.prefs.ScreenMetrics;

/**
 * A text view whose layout text size is meant for a 360dp wide screen and is scaled to the
 * actual short side.
 */
public class FitScreenSizeTextView extends TextView {
    public FitScreenSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScreenMetrics metrics = ScreenMetrics.getInstance(context);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * metrics.widthDp / 360f);
    }
}
