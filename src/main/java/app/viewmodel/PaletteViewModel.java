/*
 * Obtains the recommended LiveData from the app's PictureRepository at construction; the public
 * ready flag starts false and is left for callers to set.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.telsaren.colorbook.CBApp;

import app.common.prefs.PictureRepository;

public class PaletteViewModel extends AndroidViewModel {
    public boolean ready;
    private final PictureRepository repository;

    private LiveData settings;

    public PaletteViewModel(@NonNull Application app) {
        super(app);
        ready = false;
        repository = ((CBApp) app).getPictureRepository();
        settings = repository.getRecommendedLive();
    }
}
