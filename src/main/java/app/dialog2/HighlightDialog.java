/*
 * Lets the user choose one of three highlight modes, 0 to 2. Each option has a marker view, and
 * only the marker of the chosen mode is visible. The dialog opens with the current mode from
 * ColoringFacade marked. Confirming logs the change, stores the new mode, pauses the coloring
 * session, runs the caller's callback and dismisses; cancelling just dismisses. Choices are kept
 * only in selectedMode until confirm, so cancelling leaves the stored mode unchanged.
 */
package app.dialog2;

import android.os.Bundle;
import android.view.View;

import com.doodlemobile.doodle_bi.DoodleBI;
import com.telsaren.colorbook.release.R;

import java.util.HashMap;
import java.util.Map;

import app.common.prefs.ScreenMetrics;
import app.util3.ColoringFacade;

public class HighlightDialog extends BaseDialog {

    ScreenMetrics settings;

    public HighlightDialog() {
        settings = ScreenMetrics.getCurrent();
    }

    private View confirmView;

    private View cancelView;

    private View highlight1View;
    private View highlight2View;
    private View highlight3View;

    private View select1View;
    private View select2View;
    private View select3View;

    /**
     * Optional callback run after the new mode is stored; null is skipped.
     */
    Runnable onConfirm;
    /**
     * Mode chosen on screen but not yet saved, one of 0, 1 or 2.
     */
    int selectedMode;

    private void bindViews() {
        confirmView = rootView.findViewById(R.id.confirm_tv);
        cancelView = rootView.findViewById(R.id.cancel_tv);

        highlight1View = rootView.findViewById(R.id.highlight_1);
        highlight2View = rootView.findViewById(R.id.highlight_2);
        highlight3View = rootView.findViewById(R.id.highlight_3);

        select1View = rootView.findViewById(R.id.highlight_1_select);
        select2View = rootView.findViewById(R.id.highlight_2_select);
        select3View = rootView.findViewById(R.id.highlight_3_select);

        // Seeds the selection from the stored mode. A value outside 0 to 2 leaves every marker
        // hidden, yet is kept in selectedMode until an option is tapped.
        int selectedIdx = ColoringFacade.getFlagCount();
        selectedMode = selectedIdx;
        if (selectedIdx == 0) select1View.setVisibility(View.VISIBLE);
        if (selectedIdx == 1) select2View.setVisibility(View.VISIBLE);
        if (selectedIdx == 2) select3View.setVisibility(View.VISIBLE);

        highlight1View.setOnClickListener((v) -> {
            onHighlight1Click(v);
        });
        highlight2View.setOnClickListener((v) -> {
            onHighlight2Click(v);
        });
        highlight3View.setOnClickListener((v) -> {
            onHighlight3Click(v);
        });
    }

    /**
     * Each option handler writes its own index and shows only its own marker, keeping exactly one
     * marker visible.
     */
    private void onHighlight1Click(View v) {
        selectedMode = 0;
        select1View.setVisibility(View.VISIBLE);
        select2View.setVisibility(View.INVISIBLE);
        select3View.setVisibility(View.INVISIBLE);
    }

    private void onHighlight2Click(View v) {
        selectedMode = 1;
        select1View.setVisibility(View.INVISIBLE);
        select2View.setVisibility(View.VISIBLE);
        select3View.setVisibility(View.INVISIBLE);
    }

    private void onHighlight3Click(View v) {
        selectedMode = 2;
        select1View.setVisibility(View.INVISIBLE);
        select2View.setVisibility(View.INVISIBLE);
        select3View.setVisibility(View.VISIBLE);
    }


    public static HighlightDialog newInstance(Runnable onConfirm) {
        HighlightDialog highlightDialog = new HighlightDialog();
        highlightDialog.onConfirm = onConfirm;
        return highlightDialog;
    }

    private void setupPlaceholder() {

    }

    private void bindButtons() {
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> extra = new HashMap<>();
                // Recorded as old mode, arrow, new mode, for example "0->2". It is read before
                // setMode, so the value on the left is still the stored one.
                extra.put("setting_highlight_switch", ColoringFacade.getFlagCount() + "->" + selectedMode);
                DoodleBI.getInstance().logEvent("setting_switch", extra);

                // The mode is stored before the session is paused and before the callback runs, so
                // the callback sees the new mode.
                ColoringFacade.setMode(selectedMode);
                ColoringFacade.pauseSession();
                if (onConfirm != null) {
                    onConfirm.run();
                }
                dismiss();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_highlight_select_2024;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // bindViews must run first because bindButtons attaches listeners to the confirm and
        // cancel views it looks up.
        bindViews();
        setupPlaceholder();
        bindButtons();
    }
}
