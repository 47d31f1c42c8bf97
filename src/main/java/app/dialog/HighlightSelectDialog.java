/*
 * Lets the user pick one of three highlight modes and apply it. bindViews reads the current mode
 * from ColoringFacade and marks it, and each option click moves the visible marker and records
 * selectedIndex. Confirm logs the old and new mode, sets the mode, pauses the coloring session,
 * runs the optional callback and dismisses; cancel only dismisses. The views are wired in
 * onViewCreated, after onCreateView has inflated the layout, and the window fills the whole screen
 * on a transparent background.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.doodlemobile.doodle_bi.DoodleBI;
import com.telsaren.colorbook.release.R;

import java.util.HashMap;
import java.util.Map;

import app.common.prefs.ScreenMetrics;
import app.util3.ColoringFacade;

public class HighlightSelectDialog extends BaseDialog {

    public static HighlightSelectDialog newInstance(Runnable onConfirmCallback) {
        HighlightSelectDialog dialog = new HighlightSelectDialog();
        dialog.onConfirmCallback = onConfirmCallback;
        return dialog;
    }

    /**
     * This callback is optional and runs after the mode is applied on confirm; if it is null, it
     * is skipped.
     */
    Runnable onConfirmCallback;

    private View rootView;
    private View confirmView, cancelView;
    View highlight1View, highlight2View, highlight3View;

    View highlight1SelectView, highlight2SelectView, highlight3SelectView;
    /**
     * The values 0, 1 and 2 map to the first, second and third option and are passed unchanged to
     * ColoringFacade.setMode.
     */
    int selectedIndex;

    private void initEmpty() {
    }

    private void bindViews() {
        confirmView = rootView.findViewById(R.id.confirm_tv);
        cancelView = rootView.findViewById(R.id.cancel_tv);
        highlight1View = rootView.findViewById(R.id.highlight_1);
        highlight2View = rootView.findViewById(R.id.highlight_2);
        highlight3View = rootView.findViewById(R.id.highlight_3);

        highlight1SelectView = rootView.findViewById(R.id.highlight_1_select);
        highlight2SelectView = rootView.findViewById(R.id.highlight_2_select);
        highlight3SelectView = rootView.findViewById(R.id.highlight_3_select);

        // start from the mode that is currently set
        selectedIndex = ColoringFacade.getFlagCount();
        // If the mode is outside 0 to 2, this code makes no marker visible.
        if (selectedIndex == 0) {
            highlight1SelectView.setVisibility(View.VISIBLE);
        }
        if (selectedIndex == 1) {
            highlight2SelectView.setVisibility(View.VISIBLE);
        }
        if (selectedIndex == 2) {
            highlight3SelectView.setVisibility(View.VISIBLE);
        }

        highlight1View.setOnClickListener(this::onHighlight1Click);
        highlight2View.setOnClickListener(this::onHighlight2Click);
        highlight3View.setOnClickListener(this::onHighlight3Click);
    }

    private void bindListeners() {
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, Object> params = new HashMap<>();
                // The flag count is read before setMode below, so the logged pair runs from the
                // previous mode to the chosen one, for example "0->2".
                params.put("setting_highlight_switch", ColoringFacade.getFlagCount() + "->" + selectedIndex);
                DoodleBI.getInstance().logEvent("setting_switch", params);

                ColoringFacade.setMode(selectedIndex);

                // The mode is set and the session paused before the callback runs, so the callback
                // always runs after both have happened.
                ColoringFacade.pauseSession();
                if (onConfirmCallback != null) {
                    onConfirmCallback.run();
                }
                HighlightSelectDialog.this.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HighlightSelectDialog.this.dismiss();
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set on the Dialog itself, because newInstance does not call setCancelable; back press
        // and outside touches are both ignored.
        getDialog().setCancelable(false);
        rootView = inflater.inflate(R.layout.dialog_highlight_select, null);
        return rootView;
    }

    /**
     * Each option handler sets its own index and shows only its own marker, so after any tap
     * exactly one marker is visible.
     */
    private void onHighlight1Click(View v) {
        selectedIndex = 0;
        highlight1SelectView.setVisibility(View.VISIBLE);
        highlight2SelectView.setVisibility(View.INVISIBLE);
        highlight3SelectView.setVisibility(View.INVISIBLE);
    }

    private void onHighlight2Click(View v) {
        selectedIndex = 1;
        highlight1SelectView.setVisibility(View.INVISIBLE);
        highlight2SelectView.setVisibility(View.VISIBLE);
        highlight3SelectView.setVisibility(View.INVISIBLE);
    }

    private void onHighlight3Click(View v) {
        selectedIndex = 2;
        highlight1SelectView.setVisibility(View.INVISIBLE);
        highlight2SelectView.setVisibility(View.INVISIBLE);
        highlight3SelectView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // bindViews must run first, because it assigns confirmView and cancelView, which
        // bindListeners then uses.
        this.bindViews();
        this.initEmpty();
        this.bindListeners();
    }

    ScreenMetrics settings = ScreenMetrics.getCurrent();

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics mDisMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisMetrics);

            WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
            windowParams.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(windowParams);
            int deviceWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            int deviceHeight = getContext().getResources().getDisplayMetrics().heightPixels;
            dialog.getWindow().setLayout(deviceWidth, deviceHeight);
        }
    }
}
