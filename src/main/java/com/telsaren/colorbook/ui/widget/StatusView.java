/*
 * Acts as a spacer with the status bar height reported by ScreenMetrics when the screen has a
 * display cutout and that height is not negative, and with zero height otherwise.
 */
package com.telsaren.colorbook.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.common.prefs.ScreenMetrics;

public class StatusView extends View {

    public StatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int s1 = ScreenMetrics.getCurrent().statusBarHeight;

        if (ScreenMetrics.getCurrent().statusBarHeight >= 0 &&
            ScreenMetrics.getCurrent().hasDisplayCutout) {
            setMeasuredDimension(widthMeasureSpec, ScreenMetrics.getCurrent().statusBarHeight);
        }
        else {
            setMeasuredDimension(widthMeasureSpec, 0);
        }
    }
}
