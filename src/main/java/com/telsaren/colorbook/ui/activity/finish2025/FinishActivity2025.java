/*
 * Hosts the new finish screen and configures its FinishScreen from the intent. onCreate picks the
 * layout, builds the screen and calls setup; the button set and primary action depend on where the
 * picture was opened. After that, the activity forwards resume, pause, every closed rewarded video
 * and the back key, and it releases the screen on destroy.
 */
package com.telsaren.colorbook.ui.activity.finish2025;

import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;

import app.analytics.AdsController;
import app.analytics.ConsumableEvent;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.activity.BasePictureSourceActivity;
import com.telsaren.colorbook.utils.business.game.PictureNavigator;

import finish.FinishScreen;
import ui.layout.AdaptiveSpaceLayout;
import ui.layout.ConstraintFinishLayout;
import ui.water.WaterViewModel;

/**
 * The finish screen of the new engine: FinishScreen does the work, this activity hosts its layout
 * and forwards the lifecycle and the rewarded-video result; a recommended picture tapped opens as
 * from any picture source.
 */
public class FinishActivity2025 extends BasePictureSourceActivity {
    public WaterViewModel waterViewModel;
    public boolean fromCollection;
    private FinishScreen finishScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finished_first_new);
        waterViewModel = new ViewModelProvider(this, new SavedStateViewModelFactory(getApplication(), this))
                .get(WaterViewModel.class);
        boolean fromMine = getIntent().getBooleanExtra("FROM_MINE", false);
        // Recommendations need the global switch and are off for pictures from Mine; this flag
        // both picks the layout and is passed to the builder.
        boolean recommend = CBApp.recommendEnabled && !fromMine;
        ConstraintLayout root = findViewById(R.id.fin_root);
        if (recommend) {
            new ConstraintFinishLayout(root).apply();
        } else {
            new AdaptiveSpaceLayout(root).apply();
        }
        // Buttons 0 and 4 are always added; from Mine adds 2 and 1 with primary action 1,
        // otherwise 3 with primary action 0.
        FinishScreen.Builder builder = new FinishScreen.Builder(this).addButton(0).addButton(4);
        if (fromMine) {
            builder.addButton(2).addButton(1).setPrimaryAction(1);
        } else {
            builder.addButton(3).setPrimaryAction(0);
        }
        // Set after the branch, so primary action 2 replaces 0 or 1 when the picture continues
        // into the game.
        if (PictureNavigator.continuesIntoGame(getIntent())) {
            builder.setPrimaryAction(2);
        }
        finishScreen = builder.setShowBack(true)
                .setShowCongrats(!getIntent().getBooleanExtra("FIRST", false))
                .setRecommend(recommend)
                .setPremium(true)
                .build();
        finishScreen.setup();
        AdsController.getVideoClosedEvent().observe(this,
                event -> finishScreen.registerAdListener((ConsumableEvent) event));
    }

    /** Restart of the picture: the replay stops before the picture is reset and reopened. */
    public void prepareRestart() {
        finishScreen.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        finishScreen.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        finishScreen.onPause();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy; prepareRestart calls the same release, so it can run twice
        // for one screen.
        finishScreen.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the screen reports it is finishing.
        if (!finishScreen.isFinishing()) {
            super.onBackPressed();
        }
    }
}
