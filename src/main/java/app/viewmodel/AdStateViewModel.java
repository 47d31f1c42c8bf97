/*
 * Holds loading and ad flags plus two ad ids as LiveData stored in a SavedStateHandle, so their
 * values survive process recreation. Observers read and write the public fields directly.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public class AdStateViewModel extends ViewModel {
    public MutableLiveData finishLoading;
    public MutableLiveData loadingError;
    public MutableLiveData videoShowed;
    public MutableLiveData interShowed;
    public MutableLiveData shouldStartLoadPic;
    public MutableLiveData interId;
    public MutableLiveData videoId;
    private SavedStateHandle savedState;

    /**
     * Each default applies only when the handle has no value under that key: false for the flags,
     * an empty string for the ids. The keys interID and videoID differ in case from the field
     * names, and renaming any key loses previously saved values.
     */
    public AdStateViewModel(SavedStateHandle saved) {
        this.savedState = saved;
        this.finishLoading = savedState.getLiveData("finishLoading", false);
        this.loadingError = savedState.getLiveData("loadingError", false);
        this.videoShowed = savedState.getLiveData("videoShowed", false);
        this.interShowed = savedState.getLiveData("interShowed", false);
        this.shouldStartLoadPic = savedState.getLiveData("shouldStartLoadPic", false);
        this.interId = savedState.getLiveData("interID", "");
        this.videoId = savedState.getLiveData("videoID", "");
    }
}
