/*
 * Shows one collect-mode collection, passed whole as the "collection" extra, in a two-column grid.
 * The pictures come from the repository's live query for the collection's tag, and each emission
 * runs bindPictures. bindPictures counts finished pictures, updates the count text and gives the
 * list to the adapter, either plainly, at a picture's position, or locked with the reward granted.
 * onResume supplies pendingFinished, which the next bind consumes. Actions from the adapter lead
 * to a toast or to one of three dialogs.
 */
package com.telsaren.colorbook.ui.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.collection.CollectionPrefs;
import app.collection2.CollectionAdapter2;
import app.daily.CollectionManager;
import app.dialog.CollectHintDialog;
import app.dialog.CollectPictureDialog;
import app.dialog.CollectionTutorialDialog;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.network.responsebean.CollectionConfig;
import com.telsaren.colorbook.release.R;

import java.util.List;

import theme.ThemeColorCache;

/**
 * A collect collection: its pictures come one by one; the collected ones, then the dates of the
 * coming ones. The first visit shows the first picture to color; a picture finished since the last
 * visit is revealed with the progress, and the last one unlocks the collection's badge.
 */
public class CollectCollectionDetailActivity extends BasePictureSourceActivity {
    private CollectionConfig config;
    private CollectionAdapter2 adapter;
    private TextView finishedText;
    private int color;
    private String pendingFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_detail);
        config = (CollectionConfig) getIntent().getSerializableExtra("collection");
        String name = config.getName();
        color = ThemeColorCache.getThemeColor(name);
        finishedText = findViewById(R.id.collection_detail_fin_tv);
        // The last argument is true while the collection's reward has not yet been gained.
        adapter = new CollectionAdapter2(config, color, !CollectionPrefs.getInstance().isRewardGained(name));
        adapter.setListener(this::onAction);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The item at position 0 spans both columns; every other item takes one of the
                // two.
                return position == 0 ? 2 : 1;
            }
        });
        RecyclerView recycler = findViewById(R.id.collection_detail_recyclerview);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        findViewById(R.id.collection_detail_back_btn).setOnClickListener(v -> finish());
        // The observer is tied to this screen's lifecycle, and bindPictures runs again on each
        // change to the tagged pictures.
        CBApp.instance.getRepository().getPicturesByTagLive(name).observe(this, list -> bindPictures((List<CBPicture>) list));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A picture finished while away is revealed when the list comes in.
        String finished = CollectionManager.popFinishedPicture(config.getName());
        if (finished != null) {
            // The field is overwritten only when a picture was popped, so one not yet consumed by
            // a bind is kept.
            pendingFinished = finished;
        }
    }

    private void bindPictures(List<CBPicture> pictures) {
        int finished = 0;
        int position = -1;
        for (int i = 0; i < pictures.size(); i++) {
            CBPicture picture = pictures.get(i);
            if (picture.isFinishedOnce()) {
                finished++;
            }
            if (picture.getFileName().equals(pendingFinished)) {
                // position is one more than the list index, so the third picture (index 2) gives
                // 3. If several names match, the last one wins.
                position = i + 1;
            }
        }
        // For example "3/10": finished pictures over the expected count, not over the list size.
        finishedText.setText(finished + "/" + config.getExpectedPicCount());
        String name = config.getName();
        if (position == -1) {
            adapter.setPictures(pictures);
        } else if (finished >= config.getExpectedPicCount() && !CollectionPrefs.getInstance().isRewardGained(name)) {
            CollectionPrefs.getInstance().markRewardGained(name);
            adapter.setPicturesLocked(pictures, position, true);
        } else {
            adapter.setPicturesAt(pictures, position);
        }
        // Cleared after every bind, so a picture is revealed once even when the live list emits
        // again.
        pendingFinished = null;
        // The first-picture dialog needs a non-empty list and is marked as shown before it opens,
        // so later emissions do not repeat it.
        if (!pictures.isEmpty() && CollectionManager.shouldShowFirstPop(name)) {
            CollectionManager.markFirstPopShown(name);
            CollectPictureDialog.newInstance(pictures.get(0).getKey(), color, null)
                    .show(getSupportFragmentManager(), "collect_first");
        }
    }

    /** -1: a coming picture, its date; -2: a collected picture, the corner it earned; 0: a picture not yet collected. */
    private void onAction(int action, String message) {
        if (action == -1) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else if (action == -2) {
            CollectHintDialog.newInstance(config.getName(), color).show(getSupportFragmentManager(), "collect_hint");
        } else {
            CollectionTutorialDialog.newInstance().show(getSupportFragmentManager(), "collect_tutorial");
        }
    }
}
