/*
 * Inflates a header card over a two-column grid and fills the grid from a cached file of picture
 * names. showPic reads any file already on disk at once and asks SimilarRecommendCache to fetch
 * the list, rereading the file when that fetch reports back. Reading the file and looking up each
 * name run on an io thread, and the adapter is updated on the main thread. The getters expose the
 * inner views, and getCornerPicRect gives a square placed at the card's position.
 */
package com.telsaren.colorbook.ui.widget.recommand;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.CacheUtilsKt;
import app.daily.SimilarRecommendCache;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.release.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import picture.grid.PictureAdapter;

/**
 * The finish screen's list of recommended pictures: a header card (up arrow, title, the corner
 * where the finished picture settles) over a grid; a tapped picture goes on the picture bus.
 */
public class RecommendPopListView extends LinearLayout {
    private final View cardView;
    private final View upArrow;
    private final TextView recommendTv;
    private final RecyclerView recyclerView;
    private final PictureAdapter adapter;

    public RecommendPopListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_recommend_list_updown, this);
        cardView = findViewById(R.id.recommend_card);
        upArrow = findViewById(R.id.recommend_up_arrow);
        recommendTv = findViewById(R.id.recommend_tv);
        recyclerView = findViewById(R.id.recommend_recyclerview);
        adapter = new PictureAdapter(context, new ArrayList());
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
    }

    /** Shows the pictures recommended for picId, fetching the list first when it is not cached. */
    public void showPic(String picId, boolean similar) {
        // The similar flag picks which cache suffix is read and is also passed on to the adapter.
        String suffix = similar ? SimilarRecommendCache.similarSuffix : SimilarRecommendCache.recommendSuffix;
        // The callback's argument is ignored; post moves the reread onto the UI thread, and the
        // same file is read either way.
        SimilarRecommendCache.fetchRecommend(picId, suffix, ready -> post(() -> loadList(picId, suffix, similar)));
        // Shows a list already cached without waiting; if nothing is cached yet, loadList returns
        // and the grid waits for the fetch callback.
        loadList(picId, suffix, similar);
    }

    private void loadList(String picId, String suffix, boolean similar) {
        File file = CacheUtilsKt.getCacheFile(picId, suffix);
        // No file means no list yet, and the adapter keeps whatever it already shows.
        if (!file.exists()) {
            return;
        }
        Observable.fromCallable(() -> {
            List<CBPicture> pictures = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                // One picture name per line, trimmed; names the repository doesn't know are
                // skipped, so a file of unknown names yields an empty list.
                for (String name = reader.readLine(); name != null; name = reader.readLine()) {
                    CBPicture picture = CBApp.instance.getRepository().findPictureByName(name.trim());
                    if (picture != null) {
                        pictures.add(picture);
                    }
                }
            }
            return pictures;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pictures -> adapter.updatePictures(pictures, similar), Throwable::printStackTrace);
    }

    /**
     * The bus goes to the adapter through setLifecycleOwner.
     */
    public void setPicBus(MutableLiveData bus) {
        adapter.setLifecycleOwner(bus);
    }

    public void setOnUpClickListener(OnClickListener listener) {
        upArrow.setOnClickListener(listener);
    }

    public TextView getRecommendTv() {
        return recommendTv;
    }

    public View getUpArrow() {
        return upArrow;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public View getCardView() {
        return cardView;
    }

    /** Where the finished picture settles when the list is raised, in window coordinates. */
    public Rect getCornerPicRect() {
        int[] location = new int[2];
        cardView.getLocationInWindow(location);
        // A square whose side is the card's height, anchored at the card's top-left corner; a card
        // at (20, 400) that is 120 high gives Rect(20, 400, 140, 520).
        return new Rect(location[0], location[1], location[0] + cardView.getHeight(),
                location[1] + cardView.getHeight());
    }
}
