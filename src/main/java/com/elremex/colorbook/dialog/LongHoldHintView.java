package com.elremex.colorbook.dialog;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Hint telling the user to long-press a region to pick its color.
 */
public class LongHoldHintView extends AppCompatTextView {

    public LongHoldHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
