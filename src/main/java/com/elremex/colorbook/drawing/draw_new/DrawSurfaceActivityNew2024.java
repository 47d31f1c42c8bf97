/*
 * Coloring screen driven by events from the shared event bus. The constructor subscribes to five
 * event ids, and handleMessage routes them. Event 0 starts a one-time setup, which waits until the
 * surface has a size. Later events refresh the progress and palette, turn on auto change when the
 * current color is finished, or complete the picture. The loaded and completed flags make setup
 * and completion run at most once, and decide what onPause saves and what onDestroy releases.
 */
package com.elremex.colorbook.drawing.draw_new;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elremex.colorbook.BaseActivity;
import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.ui.activity.finish.FinishActivity2022;
import com.telsaren.colorbook.utils.business.game.PictureActions;
import com.telsaren.colorbook.utils.business.game.PictureCompletion;
import com.telsaren.colorbook.utils.business.game.PictureNavigator;

import java.util.Arrays;

import app.analytics.PictureProgress;
import app.picture2.PictureResolver;
import app.picture2.PictureResolver2;
import app.util3.ColoringFacade;
import palette.ColorPaletteAdapter;
import ui.binding.DrawNewBinding;

/**
 * Coloring screen of the old engine. Extras: ID (picture name), TYPE (picture type). Opens the
 * picture from its saved progress, lays it out once loaded and replays the saved fills;
 * a filled color moves the selection on, and the last region opens the finish screen.
 */
public class DrawSurfaceActivityNew2024 extends BaseActivity {
    private DrawNewBinding binding;
    private String id;
    private int type;
    /**
     * Set only by onLoaded; until then every event except 0 is ignored.
     */
    private boolean loaded;
    /**
     * Set by onCompleted. It blocks a second completion, the save in onPause and the release in
     * onDestroy.
     */
    private boolean completed;

    /**
     * The ids must be in the set before BaseActivity.onCreate registers them, so they are added in
     * the constructor.
     */
    public DrawSurfaceActivityNew2024() {
        // 0 loaded, 2 color selected, 6 region filled, 7 no region left, 11 ripple frame
        getHandlerMsgSet().addAll(Arrays.asList(0, 2, 6, 7, 11));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DrawNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        id = getIntent().getStringExtra("ID");
        type = getIntent().getIntExtra("TYPE", 0);
        binding.titleText.setText(id);
        binding.palettes.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.actionButton.setOnClickListener(v -> binding.drawSurface.nextHint());
        PictureResolver.loadPicture(id, type);
        // init runs here and again in onLoaded, once the picture is ready and the view has its
        // size.
        binding.drawSurface.init(id, type);
    }

    /**
     * Runs once, when the picture has loaded and the view has its size.
     */
    private void onLoaded() {
        DrawSurfaceViewNew surface = binding.drawSurface;
        // Event 0 can arrive again, and the width check reposts this method, so the flag keeps the
        // setup from running twice.
        if (loaded) {
            return;
        }
        // A width of 0 means the view has not been laid out yet, so setup is posted again and
        // retried after the layout pass.
        if (surface.getWidth() == 0) {
            surface.post(this::onLoaded);
            return;
        }
        loaded = true;
        PictureActions.pickPicture(id, this);
        surface.init(id, type);
        surface.layoutSketchpad();
        surface.clearSketchpad();
        binding.loadingAnimation.setVisibility(View.GONE);
        // Resets the shared value to 0, and turns on auto change so that a finished color moves
        // the selection on.
        PictureProgress.setSharedValue(0);
        surface.setAutoChange(true);
        onProgress();
    }

    private void onProgress() {
        PictureResolver2 resolver = PictureResolver2.instance3;
        // The percentage is truncated, not rounded: a fraction of 0.456 shows 45%, and 1.0 shows
        // 100%.
        binding.progressLabel.setText((int) (resolver.progressFraction() * 100) + "%");
        // A new adapter is built on each refresh from the colors the surface reports as
        // unfinished.
        binding.palettes.setAdapter(new ColorPaletteAdapter(this, binding.drawSurface.getUnfinishedColorIndexList()));
        resolver.refresh(true);
        binding.drawSurface.invalidate();
    }

    @Override
    public void handleMessage(int msg, Object obj) {
        if (msg == 0) {
            onLoaded();
        } else if (!loaded) {
            return;
        } else if (msg == 2) {
            onProgress();
        } else if (msg == 6) {
            // Auto change is turned on again only when the filled region finished the current
            // color.
            if (PictureResolver2.instance3.isCurrentColorFinished()) {
                binding.drawSurface.setAutoChange(true);
            }
            onProgress();
        } else if (msg == 7) {
            onCompleted();
        } else if (msg == 11) {
            binding.drawSurface.invalidate();
        }
    }

    private void onCompleted() {
        // Event 7 may repeat; the flag makes the completion steps run once.
        if (completed) {
            return;
        }
        completed = true;
        binding.drawSurface.markFinished();
        binding.drawSurface.loadSketch(id, true);
        PictureResolver2.instance3.flushSequence();
        ColoringFacade.completePicture(id);
        PictureCompletion.finishPicture(this, CBApp.instance, id);
        PictureNavigator.openFirstFinish(this, FinishActivity2022.class, id, type);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Progress is saved on each pause while the picture is open and not finished; a completed
        // picture was already saved in onCompleted.
        if (loaded && !completed) {
            binding.drawSurface.loadSketch(id, true);
            PictureResolver2.instance3.flushSequence();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A completed picture stays loaded for the finish screen it opened, which starts before this one ends.
        if (!completed) {
            binding.drawSurface.release();
        }
    }
}
