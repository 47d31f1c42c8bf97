package com.telsaren.colorbook.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The main screen's slot for the call back to an unfinished picture; kept hidden. */
public class CallbackUnfinishView extends FrameLayout {

    public CallbackUnfinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
