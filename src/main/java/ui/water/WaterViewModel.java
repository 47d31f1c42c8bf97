/*
 * Shares screen state through LiveData. Visibility, a Rect and a RecyclerView are pushed by the
 * setters and read by observing what the matching getters return. The watched-water value is kept
 * in the SavedStateHandle.
 */
package ui.water;

import android.graphics.Rect;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

public class WaterViewModel extends ViewModel {
    private SavedStateHandle savedStateHandle;
    private MutableLiveData cupsLiveData = new MutableLiveData();
    private MutableLiveData goalLiveData = new MutableLiveData();
    private MutableLiveData recyclerView = new MutableLiveData();
    private MutableLiveData rect = new MutableLiveData();
    private MutableLiveData visible = new MutableLiveData();

    public WaterViewModel(SavedStateHandle savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
    }

    public void setVisible(boolean visible) {
        // postValue lets the setters run on any thread, but the value reaches observers later on
        // the main thread. Only the last of several quick posts is delivered.
        this.visible.postValue(visible);
    }

    public MutableLiveData getVisibleState() {
        return visible;
    }

    public MutableLiveData getRectState() {
        return rect;
    }

    public MutableLiveData getRecyclerState() {
        return recyclerView;
    }

    public void setRect(Rect rect) {
        this.rect.postValue(rect);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView.postValue(recyclerView);
    }

    public MutableLiveData getWatchedWater() {
        // Returns the handle's LiveData for the "watchedWater" key, so values set on it are stored
        // in the handle.
        return savedStateHandle.getLiveData("watchedWater");
    }
}
