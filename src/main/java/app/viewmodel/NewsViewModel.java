/*
 * Provides a paged list of event summaries loaded 30 at a time and opens the matching external
 * link when a news item is clicked.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.News;

import androidx.paging.LivePagedListBuilder;

import app.collection.FacebookLauncher;

import app.common.prefs.PictureRepository;

public class NewsViewModel extends AndroidViewModel {
    private PictureRepository repository;

    private LiveData newsList;

    public NewsViewModel(@NonNull Application app) {
        super(app);
        repository = ((CBApp) app).getPictureRepository();
        newsList = new LivePagedListBuilder<>(repository.getEventSummaries(), 30).build();
    }

    public void onNewsClicked(News news) {
        // The id 10_000_000 is handled apart from the rest: it opens the launcher's page instead
        // of a post, and getFbUrl is not read for it.
        if (news.getId() == 10_000_000L)
            FacebookLauncher.openPage(getApplication());
        else
            FacebookLauncher.openPost(getApplication(), news.getFbUrl());
    }
}
