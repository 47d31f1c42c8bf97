package com.telsaren.colorbook.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.telsaren.colorbook.db.entity.Achievement;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.fragment.AchievementFragment;

import app.collection.AchievementManager;

/**
 * The achievements screen: hosts AchievementFragment. A claimed reward posts refreshTrigger, which
 * recounts the pending badges.
 */
public class AchievementActivity extends BaseActivity {
    public static MutableLiveData<String> refreshTrigger = new MutableLiveData<>();

    /**
     * Posted on EventBus when a cell that can't be claimed is tapped.
     */
    public static class AchievementClickEvent {
        public final Achievement achievement;

        public AchievementClickEvent(Achievement achievement) {
            this.achievement = achievement;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement);
        findViewById(R.id.setting_back_btn).setOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.achievement_container, AchievementFragment.newInstance())
                    .commit();
        }
        refreshTrigger.observe(this, s -> AchievementManager.getInstance().refresh());
    }
}
