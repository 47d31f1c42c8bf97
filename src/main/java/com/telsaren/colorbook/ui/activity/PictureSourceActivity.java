/*
 * Shows one collection's pictures in a two-column grid with a full-width header, plus a
 * finished-over-total counter. onCreate reads the collection config from the intent and observes
 * the repository's live list for that collection's name. Each new list goes to bindPictures, which
 * updates the adapter and recounts the finished pictures.
 */
package com.telsaren.colorbook.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.network.responsebean.CollectionConfig;
import com.telsaren.colorbook.release.R;

import java.util.List;

import app.collection2.CollectionInfoAdapter;

public class PictureSourceActivity extends BasePictureSourceActivity {

    String collectionName;
    View backButton;
    TextView finishedText;

    CollectionInfoAdapter adapter;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_detail);
        backButton = findViewById(R.id.collection_detail_back_btn);
        finishedText = findViewById(R.id.collection_detail_fin_tv);
        // Expects the extras to be present and to hold a CollectionConfig under "collection"; its
        // name becomes the tag for the picture query.
        CollectionConfig config = (CollectionConfig) getIntent().getExtras().getSerializable("collection");
        collectionName = config.getName();
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        // With 2 spans, position 0 (the header) takes both, and each later item takes one, so
        // items 1 and 2 share a row.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header item spans the full width
                return position == 0 ? 2 : 1;
            }
        });
        RecyclerView recycler = findViewById(R.id.collection_detail_recyclerview);
        recycler.setAdapter(adapter = new CollectionInfoAdapter(config));
        recycler.setLayoutManager(mLayoutManager);
        recycler.addItemDecoration(BaseActivity.itemDecoration);
        // The observer is tied to this activity's lifecycle, and every emitted list runs
        // bindPictures again.
        CBApp.instance.getRepository().getPicturesByTagLive(collectionName).observe(this, list -> bindPictures((List<CBPicture>) list));
        backButton.setOnClickListener( v->{
            finish();
        });
    }

    private void bindPictures(List<CBPicture> pictures) {
        adapter.setPictures(pictures);
        // For 5 pictures with 3 finished, the text is "3/5"; an empty list shows "0/0".
        int totalPicSize = pictures.size();
        int finishedCount = 0;
        for (CBPicture pic : pictures) {
            if (pic.isFinished()) {
                finishedCount++;
            }
        }
        finishedText.setText(finishedCount + "/" + totalPicSize);
    }
}
