/*
 * Hosts the old finish screen and configures its FinishPresenter from the intent. onCreate picks
 * the layout, builds the presenter and initializes it; the button set and next action depend on
 * where the picture was opened. After that, the activity forwards resume, pause and stop, every
 * closed rewarded video and the back key to the presenter.
 */
package com.telsaren.colorbook.ui.activity.finish;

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

import finish2.FinishPresenter;
import ui.layout.AdaptiveSpaceLayout;
import ui.layout.ConstraintFinishLayout;
import ui.water.WaterViewModel;

/**
 * The finish screen of the old engine: FinishPresenter does the work, this activity hosts its
 * layout and forwards the lifecycle and the rewarded-video result; a recommended picture tapped
 * opens as from any picture source.
 */
public class FinishActivity2022 extends BasePictureSourceActivity {
    public WaterViewModel viewModel;
    public boolean fromCollection;
    private FinishPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finished_first_new);
        viewModel = new ViewModelProvider(this, new SavedStateViewModelFactory(getApplication(), this))
                .get(WaterViewModel.class);
        boolean fromMine = getIntent().getBooleanExtra("FROM_MINE", false);
        // Recommendations need the global switch and are off for pictures opened from Mine; the
        // same flag picks the layout and is passed to the builder.
        boolean recommend = CBApp.recommendEnabled && !fromMine;
        ConstraintLayout root = findViewById(R.id.fin_root);
        if (recommend) {
            new ConstraintFinishLayout(root).apply();
        } else {
            new AdaptiveSpaceLayout(root).apply();
        }
        // Buttons 0 and 4 are always added; from Mine adds 2 and 1 with next action 1, otherwise 3
        // with next action 0.
        FinishPresenter.Builder builder = new FinishPresenter.Builder(this).addButton(0).addButton(4);
        if (fromMine) {
            builder.addButton(2).addButton(1).setNextAction(1);
        } else {
            builder.addButton(3).setNextAction(0);
        }
        // Checked last, so its next action 2 overrides whichever value was set above.
        if (PictureNavigator.continuesIntoGame(getIntent())) {
            builder.setNextAction(2);
        }
        presenter = builder.setBackVisible(true)
                .setRemoveWaterVisible(!getIntent().getBooleanExtra("FIRST", false))
                .setRecommendEnabled(recommend)
                .setWaterStampEnabled(true)
                .build();
        presenter.init();
        // Observed with this activity as owner; each closed-video event is handed to the presenter
        // as a ConsumableEvent.
        AdsController.getVideoClosedEvent().observe(this,
                event -> presenter.bindAdListener((ConsumableEvent) event));
    }

    /** Restart of the picture: the replay stops before the picture is reset and reopened. */
    public void prepareRestart() {
        presenter.pauseStamp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the presenter reports it is exiting.
        if (!presenter.isExiting()) {
            super.onBackPressed();
        }
    }
}
