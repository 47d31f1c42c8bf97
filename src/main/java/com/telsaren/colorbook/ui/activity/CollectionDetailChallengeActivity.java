/*
 * Shows one collection's pictures in a two-column grid with a finished-count label, taking the
 * collection from the launching intent. onCreate binds the views, builds the adapter from the
 * collection, then observes the repository's live picture list for the collection's name. Each
 * emission goes through updateProgress, which refreshes the adapter and recounts finished
 * pictures. The back button closes the screen.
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

public class CollectionDetailChallengeActivity extends BasePictureSourceActivity {

    View backButton;
    TextView finishedText;
    String collectionName;
    CollectionInfoAdapter adapter;

    /**
     * Hands the whole list to the adapter and writes finished over total; for example 3 finished
     * out of 8 gives "3/8", and an empty list gives "0/0".
     */
    private void updateProgress(List<CBPicture> pictures) {
        adapter.setPictures(pictures);
        int all = pictures.size();
        int fin = 0;
        for (CBPicture pic : pictures) {
            if (pic.isFinished()) {
                ++fin;
            }
        }
        finishedText.setText(fin + "/" + all);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_collection_detail);

        backButton = findViewById(R.id.collection_detail_back_btn);
        finishedText = findViewById(R.id.collection_detail_fin_tv);

        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry a serializable CollectionConfig under "collection";
        // without extras or that key this step throws.
        CollectionConfig collection = (CollectionConfig) bundle.getSerializable("collection");
        //noinspection ConstantConditions
        collectionName = collection.getName();

        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        // Because position 0 takes both spans, every later item takes one of the two columns and
        // they sit two per row below it.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {        // 第一个view占据两个span
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        RecyclerView recyclerView = findViewById(R.id.collection_detail_recyclerview);
        adapter = new CollectionInfoAdapter(collection, true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);

        // The observer is bound to this activity's lifecycle, so updates stop once it is
        // destroyed; the cast assumes each emission is a List of CBPicture.
        CBApp.instance.getRepository().getPicturesByTagLive(collectionName).observe(this, cbPictures -> updateProgress((List<CBPicture>) cbPictures));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
