/*
 * Shows a fixed layout whose only wired control, the back button, closes the screen.
 */
package com.telsaren.colorbook.ui.activity;

import android.os.Bundle;

import com.telsaren.colorbook.release.R;

/**
 * Debug screen opened from the settings' test button.
 */
public class GeneratePicActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_pic);
        findViewById(R.id.setting_back_btn).setOnClickListener(v -> finish());
    }
}
