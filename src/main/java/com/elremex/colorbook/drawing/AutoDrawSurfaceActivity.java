/*
 * Screen that plays a picture's automatic coloring and, when the surface reports it is done,
 * records the completion and moves to the finish screen. onCreate reads the extras, loads the
 * picture, sets the finish callback and starts the surface. onDestroy stops the surface's
 * repeating step and flushes the resolver's sequence.
 */
package com.elremex.colorbook.drawing;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.ui.activity.finish.FinishActivity2022;
import com.telsaren.colorbook.utils.business.game.PictureActions;
import com.telsaren.colorbook.utils.business.game.PictureCompletion;
import com.telsaren.colorbook.utils.business.game.PictureNavigator;

import app.picture2.PictureResolver;
import app.picture2.PictureResolver2;
import app.util3.ColoringFacade;
import ui.binding.AutoDrawBinding;

/**
 * Auto-draw screen of the old engine (extras ID, TYPE): the picture colors itself to the end, then
 * the finish screen opens.
 */
public class AutoDrawSurfaceActivity extends AppCompatActivity {
    private AutoDrawBinding binding;
    private String id;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AutoDrawBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        id = getIntent().getStringExtra("ID");
        // A missing TYPE extra falls back to 0.
        type = getIntent().getIntExtra("TYPE", 0);
        binding.titleText.setText(id);
        binding.backImage.setOnClickListener(v -> onBackPressed());
        // The picture is loaded before the surface starts; the surface's step retries every 50 ms
        // until its resolver reports ready.
        PictureResolver.loadPicture(id, type);
        binding.drawSurface.setOnFinished(this::onCompleted);
        binding.drawSurface.start(id, type);
        PictureActions.pickPicture(id, this);
    }

    /**
     * Runs from the surface's posted step on the main thread. It flushes the sequence and marks
     * the picture complete, then opens the finish screen, and closes this one last so back does
     * not return here.
     */
    private void onCompleted() {
        binding.drawSurface.getSketchpad().selectColor(id, true);
        PictureResolver2.instance3.flushSequence();
        ColoringFacade.completePicture(id);
        PictureCompletion.finishPicture(this, CBApp.instance, id);
        PictureNavigator.openFirstFinish(this, FinishActivity2022.class, id, type);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the posted step keeps it from calling onCompleted after the screen is gone.
        binding.drawSurface.stop();
        PictureResolver2.instance3.flushSequence();
    }
}
