package com.telsaren.colorbook.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.common.prefs.ScreenMetrics;

/**
 * Base of the app's screens: sets up the screen metrics of the activity, which the views read
 * through ScreenMetrics.getCurrent().
 */
public class BaseActivity extends AppCompatActivity {
    /** Spacing of the picture grids, shared by the screens that list pictures. */
    public static RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {};
    /** True while a rewarded video is on screen. */
    public static boolean rewardVideoShowing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenMetrics.initForActivity(this);
    }
}
