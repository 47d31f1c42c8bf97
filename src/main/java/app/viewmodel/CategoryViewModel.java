/*
 * Turns tag requests into repository page queries. requestTags pushes a TagRequest into
 * requestInput, and switchMap replaces tagResults' source with the query for that tag and page.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.telsaren.colorbook.CBApp;

import app.common.prefs.PictureRepository;

public class CategoryViewModel extends AndroidViewModel {
    public boolean requested;
    private final PictureRepository repository;

    private LiveData preferences;
    private LiveData tagResults;

    private final MutableLiveData<TagRequest> requestInput = new MutableLiveData<>();

    public CategoryViewModel(@NonNull Application app) {
        super(app);
        requested = false;
        repository = ((CBApp) app).getPictureRepository();
        preferences = repository.getRecentPictures();
        // switchMap drops the previous query's LiveData on each new request, and nothing is
        // queried until tagResults has an active observer.
        tagResults = Transformations.switchMap(requestInput, this::queryTags);
    }

    /**
     * Reads both fields of the request, so a null request would throw here.
     */
    private LiveData queryTags(TagRequest request) {
        return repository.getPicturesByCategoryPage(request.tag, request.page);
    }

    public LiveData getTagResults() {
        return tagResults;
    }

    public static class TagRequest {
        public String tag;
        public int page;

        public TagRequest(String tag, int page) {
            this.tag = tag;
            this.page = page;
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread; requested only records that at least
     * one request was made.
     */
    public void requestTags(TagRequest request) {
        requestInput.setValue(request);
        requested = true;
    }
}
