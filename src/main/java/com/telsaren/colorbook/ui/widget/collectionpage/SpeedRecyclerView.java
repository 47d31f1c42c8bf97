/*
 * A RecyclerView that caps fling velocity on each axis at 8000 in either direction before the
 * normal fling runs.
 */
package com.telsaren.colorbook.ui.widget.collectionpage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class SpeedRecyclerView extends RecyclerView {
    public SpeedRecyclerView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    private int clampFling(int input) {
        if (input > 0) {
            // For example, 12000 becomes 8000, and 3000 passes through unchanged.
            return Math.min(input, 1000 * 8);
        } else {
            // Zero also takes this branch and stays 0.
            return Math.max(input, -1000 * 8); //逆方向, 速度取负
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling(clampFling(velocityX), clampFling(velocityY));
    }
}
