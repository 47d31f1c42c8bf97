/*
 * Shows a list of collections and fills in each one's progress afterwards. The list comes from the
 * intent's serialized collections or, when that extra is absent, from the store held by
 * CollectionPrefs. The adapter is built at once with an empty progress map that it shares with
 * this activity. A background task then asks the repository for the progress of every shown
 * collection, and the main thread copies the results into that shared map and redraws the list.
 */
package com.telsaren.colorbook.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.collection.CollectionPrefs;
import app.collection2.LargeInnerCollectionAdapter;
import app.collection2.SmallCollectionAdapter;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.network.responsebean.CollectionConfig;
import com.telsaren.colorbook.release.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A list of collections with their finished/total: a module's collections (extras title,
 * show_big_cell, collections) or, without them, every collection of the store.
 */
public class CollectionListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_list);
        // Unchecked cast; a missing extra gives null and falls through to the store's list.
        List<CollectionConfig> collections = (List<CollectionConfig>) getIntent().getSerializableExtra("collections");
        if (collections == null) {
            collections = CollectionPrefs.getInstance().getStore().getCollections();
        }
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            ((TextView) findViewById(R.id.collection_list_title)).setText(title);
        }
        Map<String, String> progress = new HashMap<>();
        // Both adapters get the same map instance, so counts put into it later reach them on the
        // next redraw.
        RecyclerView.Adapter adapter = getIntent().getBooleanExtra("show_big_cell", false)
                ? new LargeInnerCollectionAdapter(collections, progress)
                : new SmallCollectionAdapter(collections, progress);
        RecyclerView recycler = findViewById(R.id.collection_list_recyclerview);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        findViewById(R.id.collection_list_back_btn).setOnClickListener(v -> finish());
        // An effectively final copy, needed because collections is reassigned above and the lambda
        // cannot capture it.
        List<CollectionConfig> shown = collections;
        Observable.fromCallable(() -> {
            Map<String, String> counts = new HashMap<>();
            for (CollectionConfig c : shown) {
                // Keyed by collection name, so two collections with the same name keep only the
                // later count.
                counts.put(c.getName(), CBApp.instance.getRepository().getCollectionProgress(c.getName()));
            }
            return counts;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(counts -> {
                    // Runs on the main thread, so the map the adapter reads is only changed there.
                    progress.putAll(counts);
                    adapter.notifyDataSetChanged();
                });
    }
}
