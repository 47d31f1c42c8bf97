/*
 * Runs one coloring session on the shared PaintCore singleton. onCreate wires the views, registers
 * for three EventBus events and starts ColoringFacade.createSequence, which reports back through
 * the FinishCallback methods. onProgress fills the loading bar, onError closes the screen, and
 * onFinished attaches DrawView to the core, builds one palette button per colour group and selects
 * the first unfinished group. Selection and paint events repaint the palette. The completion event
 * saves the picture, records the finish and opens the finish screen. Leaving saves progress and
 * exits the core, sometimes behind an interstitial.
 */
package com.elremex.colorbook.drawing2025;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elremex.colorbook.drawing2025.view.DrawView;
import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.activity.BaseActivity;
import com.telsaren.colorbook.ui.activity.finish2025.FinishActivity2025;
import com.telsaren.colorbook.utils.business.game.PictureActions;
import com.telsaren.colorbook.utils.business.game.PictureCompletion;
import com.telsaren.colorbook.utils.business.game.PictureNavigator;

import app.analytics.ColoringPrefs;
import app.analytics.PopAdManager;
import app.draw.BaseRenderer;
import app.feedback2.EventBus;
import app.model.ColorGroup;
import app.painting.FinishCallback;
import app.painting.PaintCore;
import app.util3.ColoringFacade;

/**
 * The new engine's coloring screen. Extras: ID (picture name), TYPE (picture type), ad (an
 * interstitial may show on leaving).
 */
public class GameActivity2025 extends BaseActivity implements FinishCallback, EventBus.EventListener2 {
    /**
     * One array serves both register and unregister, so the two stay matched.
     */
    private static final int[] EVENTS = {EventBus.EVENT_INDEX_SELECTED, EventBus.EVENT_ITEM_PAINTED, EventBus.EVENT_COMPLETED};

    private final PaintCore core = PaintCore.INSTANCE;
    private String name;
    private boolean ad;
    private DrawView drawView;
    private ProgressBar progress;
    private Button hint;
    private ViewGroup palette;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_2025);
        name = getIntent().getStringExtra("ID");
        ad = getIntent().getBooleanExtra("ad", false);
        drawView = findViewById(R.id.draw_view);
        progress = findViewById(R.id.game_progress);
        hint = findViewById(R.id.game_hint);
        palette = findViewById(R.id.game_palette);
        findViewById(R.id.game_back).setOnClickListener(v -> onBackPressed());
        hint.setOnClickListener(v -> useHint());
        showHints();
        for (int event : EVENTS) {
            EventBus.getInstance().register(event, this);
        }
        ColoringFacade.createSequence(name, 0, this);
    }

    @Override
    public void onProgress(float value) {
        // The value is a fraction, so 0.42 becomes 42.
        progress.setProgress((int) (value * 100));
    }

    @Override
    public void onError(Throwable throwable) {
        finish();
    }

    @Override
    public void onFinished() {
        progress.setVisibility(View.GONE);
        core.attachView(drawView, false);
        PictureActions.pickPicture(name, this);
        LayoutInflater inflater = getLayoutInflater();
        // Buttons are added in the order of groups. refreshPalette looks them up by group.index,
        // so this works only while each group's index equals its position in the list.
        for (ColorGroup group : core.board.groups) {
            View item = inflater.inflate(R.layout.item_palette_2025, palette, false);
            item.setOnClickListener(v -> EventBus.getInstance().selectColor(group.index));
            palette.addView(item);
        }
        refreshPalette();
        // Only the first unfinished group is selected; if every group is finished, nothing is
        // selected here.
        for (ColorGroup group : core.board.groups) {
            if (!group.finished) {
                EventBus.getInstance().selectColor(group.index);
                break;
            }
        }
    }

    /** Each button shows its group's number on its colour, a tick once done, and how much is filled. */
    private void refreshPalette() {
        int selected = EventBus.getInstance().selectedColor;
        float density = getResources().getDisplayMetrics().density;
        for (ColorGroup group : core.board.groups) {
            View item = palette.getChildAt(group.index);
            TextView number = item.findViewById(R.id.palette_number);
            ProgressBar bar = item.findViewById(R.id.palette_progress);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(group.color);
            // The selected group gets a 4 dp ring and the others 1 dp. At density 2.0 that is 8 px
            // against 2 px.
            circle.setStroke((int) (density * (group.index == selected ? 4 : 1)), Color.DKGRAY);
            number.setBackground(circle);
            // Black text on light colours (luminance above 0.5) and white text on dark ones.
            number.setTextColor(Color.luminance(group.color) > 0.5f ? Color.BLACK : Color.WHITE);
            number.setText(group.finished ? "\u2713" : BaseRenderer.labels[group.index]);
            // The bar counts cells, so a group with 40 cells and 10 filled shows a quarter full.
            bar.setMax(group.cells.size());
            bar.setProgress(group.filledCount());
        }
    }

    private void showHints() {
        hint.setText(getString(R.string.game_hint, ColoringPrefs.getHintCount()));
    }

    private void useHint() {
        // Thanks to the short-circuit, hintNextCell runs only when hints are left, and the label
        // is refreshed only when a hint was used.
        if (ColoringPrefs.getHintCount() > 0 && core.hintNextCell()) {
            showHints();
        }
    }

    @Override
    public void onEvent(int event, Object data) {
        // Events that arrive before the core is attached, or after it has exited, are dropped.
        if (!core.active || core.board == null) return;
        if (event == EventBus.EVENT_COMPLETED) {
            finishPicture();
        } else {
            refreshPalette();
        }
    }

    /** The last cell is filled: the picture is marked finished and its finish screen opens. */
    private void finishPicture() {
        // Progress is saved as finished before the completion is recorded and the finish screen
        // opens.
        core.saveProgress(true);
        PictureCompletion.finishPicture(this, CBApp.instance, name);
        // TYPE falls back to 3 when the extra is missing.
        PictureNavigator.openFirstFinish(this, FinishActivity2025.class, name, getIntent().getIntExtra("TYPE", 3));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Progress is saved, and the core exited, before any ad or finish, on every leave.
        core.saveProgress(false);
        core.exit();
        PopAdManager ads = PopAdManager.getInstance();
        // Without the ad extra, or without a PopAdManager instance, the screen simply finishes.
        if (ad && ads != null) {
            // Until the picture is picked interShown may be set: then the ad neither shows nor runs finish.
            if (!ads.showInterstitial(this::finish)) finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A finishing screen has handed the engine on (to the finish screen) or released it.
        if (!isFinishing()) core.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the screen, including the first start.
        core.resume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the same events onCreate registered, so the bus holds no reference to this
        // screen afterwards.
        for (int event : EVENTS) {
            EventBus.getInstance().unregister(event, this);
        }
        super.onDestroy();
    }
}
