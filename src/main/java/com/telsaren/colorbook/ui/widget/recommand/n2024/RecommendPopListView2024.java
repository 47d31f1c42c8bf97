/*
 * Shows a two-column grid of the pictures named in a cached recommendation file, with continue and
 * close buttons whose listeners the caller sets. initList must run before resetList or
 * loadSimilar, because both call the adapter it installs. loadSimilar asks SimilarRecommendCache
 * to fetch the similar list, then reads the file the callback points to on an io thread, resolves
 * each line through the repository, and swaps the result into the shared list on the main thread.
 * A tap on a cell posts a PictureBusBean to AppEvents.pictureBus.
 */
package com.telsaren.colorbook.ui.widget.recommand.n2024;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.db.entity.PictureBusBean;
import com.telsaren.colorbook.release.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.analytics.CacheUtilsKt;
import app.daily.PictureLoader;
import app.daily.SimilarRecommendCache;
import app.events.AppEvents;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The "similar pictures" sheet of the long-press preview: a grid of the pictures the recommendation
 * lists for one picture. A tap on one opens it like a tap in the tabs.
 */
public class RecommendPopListView2024 extends FrameLayout {
    /**
     * showing and closing are neither read nor written in this class.
     */
    public boolean showing;
    public boolean closing;
    private RecyclerView recyclerView;
    /**
     * The adapter reads this list directly, so every change here is followed by
     * notifyDataSetChanged to keep the grid in step.
     */
    private final List<CBPicture> pictures = new ArrayList<>();

    public RecommendPopListView2024(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_recommend_pop_list, this);
        recyclerView = findViewById(R.id.recommend_list_rv);
    }

    public void setOnContinueListener(OnClickListener listener) {
        findViewById(R.id.btn_continue).setOnClickListener(listener);
    }

    public void setCloseListener(OnClickListener listener) {
        findViewById(R.id.btn_close).setOnClickListener(listener);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void initList() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // onBindViewHolder casts the cell's root to ImageView, so item_recommend_pic must
                // have an ImageView at its root.
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_pic, parent, false);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                CBPicture picture = pictures.get(position);
                // A load is started for each bind, so a recycled cell gets its new picture by file
                // name.
                new PictureLoader.LoadRequestBuilder(picture.getFileName(), getContext()).build()
                        .loadInto((ImageView) holder.itemView);
                // The listener captures this cell's picture and position, tagged with the source
                // "Recommend".
                holder.itemView.setOnClickListener(v ->
                        AppEvents.pictureBus.setValue(new PictureBusBean(picture, v, "Recommend", position)));
            }

            @Override
            public int getItemCount() {
                return pictures.size();
            }
        });
    }

    public void resetList() {
        pictures.clear();
        // Fails if initList has not installed the adapter yet.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /** Fetches the similar list of the picture (server first, local recommendation as fallback) and shows it. */
    public void loadSimilar(String fileName, boolean scrollToTop) {
        // fromServer chooses the file: the similar cache when the server answered, else the local
        // recommend cache. A missing file makes FileReader throw, and the error ends in
        // printStackTrace with the grid unchanged.
        SimilarRecommendCache.fetchRecommend(fileName, SimilarRecommendCache.similarSuffix, fromServer ->
                Observable.just(CacheUtilsKt.getCacheFile(fileName,
                                fromServer ? SimilarRecommendCache.similarSuffix : SimilarRecommendCache.recommendSuffix))
                        .map(this::readPictures)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> {
                            // Contents are replaced in place so the adapter's reference to the
                            // list stays valid.
                            pictures.clear();
                            pictures.addAll(list);
                            recyclerView.getAdapter().notifyDataSetChanged();
                            if (scrollToTop) {
                                // With scrollToTop the new list starts at its first cell; without
                                // it the current position is kept.
                                recyclerView.scrollToPosition(0);
                            }
                        }, Throwable::printStackTrace));
    }

    private List<CBPicture> readPictures(File file) throws IOException {
        List<CBPicture> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            for (String name = reader.readLine(); name != null; name = reader.readLine()) {
                // Each line is looked up exactly as read, with no trimming; unknown names are
                // dropped.
                CBPicture picture = CBApp.instance.getRepository().findPictureByName(name);
                if (picture != null) {
                    list.add(picture);
                }
            }
        }
        return list;
    }
}
