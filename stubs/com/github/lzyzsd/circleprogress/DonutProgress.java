package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for DonutProgress of com.github.lzyzsd:circleprogress (not served by Maven Central):
 * a blank view, as the draw layouts only hold it.
 */
public class DonutProgress extends View {

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
