package com.telsaren.colorbook.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Root of the main screen; closeModal is asked before a screenshot of it is taken. */
public class ModalRootLayout extends FrameLayout {

    public ModalRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No modal view is opened on the main screen, so there is nothing to close. */
    public void closeModal() {
    }
}
