package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Shared by the fragments of one activity. Its one event says the screen size or the column count
 * changed, so the lists lay out their grids again. The fragments name it differently; all names are
 * the same object.
 */
public class CollectionViewModel extends ViewModel {
    public final MutableLiveData<Long> timeEvent = new MutableLiveData<>();
    public final MutableLiveData<Long> refreshSignal = timeEvent, period = timeEvent, b = timeEvent;
}
