/*
 * Builds a share card from a finished picture's cached image and offers it to other apps. onCreate
 * decodes the cached picture, renders the card with the finished count, shows it and writes it as
 * a JPEG to the cache. share then hands that stored file to a chooser through a content URI.
 */
package com.telsaren.colorbook.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.analytics.Achievements;
import app.analytics.CacheUtilsKt;
import app.achievement.ShareImageRenderer;
import app.collection.AchievementManager;
import app.collection.ReviewPrompt;

import com.telsaren.colorbook.release.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Opened by the finish screens on the 4th and 8th finished picture: a share card of the picture
 * just finished, shared through the app's FileProvider.
 */
public class SharePicActivity extends BaseActivity {
    private File cardFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_pic);
        // The picture name is read from the static Achievements.PIC_TYPE_KEY.
        String picName = Achievements.PIC_TYPE_KEY;
        Bitmap picture = picName == null ? null
                : BitmapFactory.decodeFile(CacheUtilsKt.getCacheFile(picName, "t").getAbsolutePath());
        // A missing name, a missing cached file or an undecodable one all end here, before any
        // card is rendered.
        if (picture == null) {
            finish();
            return;
        }
        int count = ReviewPrompt.getFinishedCount(this);
        Bitmap card = ShareImageRenderer.createShareImage(this, picture, picture, "",
                getString(R.string.share_card_title), getString(R.string.share_card_count, count),
                getString(R.string.app_name));
        ((ImageView) findViewById(R.id.share_card_iv)).setImageBitmap(card);
        cardFile = CacheUtilsKt.getCacheFile(picName, "card");
        // A failed write is only logged, and the card stays on screen.
        try (FileOutputStream out = new FileOutputStream(cardFile)) {
            card.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        findViewById(R.id.share_card_btn).setOnClickListener(v -> share());
        findViewById(R.id.share_close_btn).setOnClickListener(v -> finish());
    }

    private void share() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            // getUriForFile throws IllegalArgumentException when the file lies outside the
            // provider's configured paths, and that lands in the catch below.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.telsaren.shareFile", cardFile));
            // Counted only after the URI was built, so a failed URI records no share.
            AchievementManager.getInstance().onShare();
            startActivity(Intent.createChooser(intent, "Share to"));
        } catch (IllegalArgumentException e) {
            Toast.makeText(this, R.string.share_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
