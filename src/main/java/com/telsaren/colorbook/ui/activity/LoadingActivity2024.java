package com.telsaren.colorbook.ui.activity;

import com.telsaren.colorbook.release.R;

/** The 2024 look of the loading screen, chosen by AbTestConfig.legacyFlag. */
public class LoadingActivity2024 extends LoadingActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_loading_2024;
    }

    @Override
    protected void unbind() {
        downloader.bindLoadingActivity2024(this);
    }
}
