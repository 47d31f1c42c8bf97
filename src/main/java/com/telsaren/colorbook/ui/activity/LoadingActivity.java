/*
 * Opens a picture for coloring, first fetching its archive when the intent asks for it. Without
 * need_download, the name from KEY goes straight to PictureNavigator. Otherwise the downloader's
 * progress, loaded flag and error drive a progress bar, the navigation and a failure toast, each
 * observed with this activity as owner. Teardown goes through unbind, which subclasses override.
 */
package com.telsaren.colorbook.ui.activity;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.utils.business.game.PictureDownloader;
import com.telsaren.colorbook.utils.business.game.PictureNavigator;

/**
 * Between a picture tap and the coloring screen. Extras: KEY (picture name), pic_type, ad, and
 * need_download with pic (the CBPicture) when the archive must be fetched first, with its
 * progress shown.
 */
public class LoadingActivity extends BaseActivity {
    protected PictureDownloader downloader;
    private String name;
    private boolean ad;

    protected int getLayoutId() {
        return R.layout.activity_loading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ad = getIntent().getBooleanExtra("ad", false);
        // Fast path: nothing to fetch, so downloader stays null and onDestroy skips unbind.
        if (!getIntent().getBooleanExtra("need_download", false)) {
            name = getIntent().getStringExtra("KEY");
            PictureNavigator.openPicture(name, this, ad, null);
            return;
        }
        CBPicture picture = (CBPicture) getIntent().getSerializableExtra("pic");
        name = picture.getFileName();
        ProgressBar bar = findViewById(R.id.loading_progress);
        downloader = PictureDownloader.newInstance();
        // Scales the reported value by 100 and truncates, e.g. 0.456 becomes 45.
        downloader.progress.observe(this, value -> bar.setProgress((int) (value * 100)));
        downloader.isLoaded.observe(this, loaded -> {
            // Boolean.TRUE.equals treats a null value like false.
            if (Boolean.TRUE.equals(loaded)) {
                PictureNavigator.openPicture(name, this, ad, null);
            }
        });
        downloader.data.observe(this, error -> {
            if (error != null) {
                Toast.makeText(this, R.string.picture_download_failed, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        // The archive name is the file name plus a size suffix, e.g. "rose" with useBigZip gives
        // "rose_b.zip", otherwise "rose_s.zip".
        downloader.fetchPicture(name + (CBApp.useBigZip ? "_b.zip" : "_s.zip"), "", this);
    }

    /** Stops the download and its observers. */
    protected void unbind() {
        downloader.bindLoadingActivity(this);
    }

    @Override
    protected void onDestroy() {
        if (downloader != null) {
            unbind();
        }
        super.onDestroy();
    }
}
