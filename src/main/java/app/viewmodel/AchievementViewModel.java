/*
 * Exposes achievement data from the app's PictureRepository: a paged list of event pictures loaded
 * 30 at a time and a live event status, both built once in the constructor. unlockAchievement
 * hands off to the AchievementManager singleton.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.Achievement;

import app.analytics.Achievements;

import app.collection.AchievementManager;

import app.common.prefs.PictureRepository;

import androidx.paging.LivePagedListBuilder;

public class AchievementViewModel extends AndroidViewModel {
    private PictureRepository repository;

    private LiveData achievementList;
    private LiveData achievementStatus;

    public AchievementViewModel(Application app) {
        super(app);
        // The Application must be a CBApp, or this cast throws ClassCastException.
        repository = ((CBApp) app).getPictureRepository();
        achievementList = new LivePagedListBuilder<>(repository.getEventPicturesLive(), 30).build();
        achievementStatus = repository.getEventLive();
    }

    public LiveData getAchievementStatus() {
        return achievementStatus;
    }

    /**
     * Asks the AchievementManager singleton to load picture types for the fixed key
     * Achievements.PIC_TYPE_KEY.
     */
    public void unlockAchievement(Achievement achievement) {
        AchievementManager.getInstance().loadPicTypesFor(Achievements.PIC_TYPE_KEY);
    }
}
