package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.telsaren.colorbook.CBApp;

import androidx.paging.LivePagedListBuilder;

import app.common.prefs.PictureRepository;

/**
 * The ViewModel works with the {@link PictureRepository} to get the data.
 */
public class GalleryViewModel extends AndroidViewModel {
    /**
     * Set by search and never reset here.
     */
    public boolean searched;
    private final PictureRepository repository;

    private LiveData searchResults;
    private LiveData searchCount;
    private LiveData preferences;
    private LiveData pagedResults;
    private LiveData tagResults;
    private LiveData pagedTotal;

    /**
     * Inputs for the switchMap chains: search strings feed searchResults and searchCount, and each
     * page request feeds pageInput and tagInput together.
     */
    private final MutableLiveData<String> searchInput = new MutableLiveData<>();
    private MutableLiveData<PageRequest> pageInput = new MutableLiveData<>();
    private MutableLiveData<PageRequest> tagInput = new MutableLiveData<>();

    public GalleryViewModel(@NonNull Application app) {
        super(app);
        searched = false;
        repository = ((CBApp) app).getPictureRepository();
        preferences = repository.getRecentPictures();
        // With two derived streams per input, one search or requestPage call restarts several
        // queries, each running only while it has an observer.
        searchResults = Transformations.switchMap(searchInput, this::queryPaged);
        searchCount = Transformations.switchMap(searchInput, repository::getMineLiveList);
        pagedResults = Transformations.switchMap(pageInput, this::loadPaged);
        pagedTotal = Transformations.switchMap(pageInput, this::loadTotal);
        tagResults = Transformations.switchMap(tagInput, this::loadTags);
    }

    /**
     * Passes the search string to getPicturesByCategory and wraps the result in a paged list built
     * 30 items per page.
     */
    private LiveData queryPaged(String query) {
        return new LivePagedListBuilder<>(repository.getPicturesByCategory(query), 30).build();
    }

    /**
     * The builder's page size of 30 governs paged loading and is separate from request.pageSize,
     * which only goes into the repository query. For example, requestPage(5, 2, 20) gives a
     * factory for category 5, page 2, size 20, loaded in chunks of 30.
     */
    private LiveData loadPaged(PageRequest request) {
        return new LivePagedListBuilder<>(repository.getPicturesPageLive(request.categoryId, request.page, request.pageSize), 30).build();
    }

    private LiveData loadTotal(PageRequest request) {
        return repository.getPicturesLive(request.categoryId, request.page, request.pageSize);
    }

    /**
     * Uses only categoryId and page; pageSize is not passed on.
     */
    private LiveData loadTags(PageRequest request) {
        return repository.getEventPictures(request.categoryId, request.page);
    }

    public LiveData getTagResults() {
        return tagResults;
    }

    public LiveData getSearchResults() {
        return searchResults;
    }

    public LiveData getPagedTotal() {
        return pagedTotal;
    }

    public static class PageRequest {
        public int categoryId;
        public int page;
        public int pageSize;

        public PageRequest(int categoryId, int page, int pageSize) {
            this.categoryId = categoryId;
            this.page = page;
            this.pageSize = pageSize;
        }
    }

    /**
     * Sets pageInput before tagInput with one shared request, so pagedResults, pagedTotal and
     * tagResults all reload for the same category and page; must run on the main thread.
     */
    public void requestPage(int categoryId, int page, int pageSize) {
        PageRequest request = new PageRequest(categoryId, page, pageSize);
        pageInput.setValue(request);
        tagInput.setValue(request);
    }

    /**
     * Pushes the string to both search chains and marks searched; like requestPage, it must run on
     * the main thread.
     */
    public void search(String input) {
        searchInput.setValue(input);
        searched = true;
    }
}
