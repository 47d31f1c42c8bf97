/*
 * Non-cancelable confirm dialog that runs a given action when b1 is tapped and simply closes on
 * b2. Both buttons close through dismiss(), notifying the BaseDialog listener. onStart sizes the
 * window to five sixths of the screen width with a fixed aspect ratio instead of full screen.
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

import com.telsaren.colorbook.release.R;

public class RestartDialog extends BaseDialog {
    private View rootView;

    private Runnable action;

    public RestartDialog() {
    }

    /**
     * The action runs before dismiss(). A null action, as after recreation where only newInstance
     * sets it, just closes.
     */
    private void onRestartClicked(View v) {
        if (action != null) {
            action.run();
        }
        dismiss();
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    public static RestartDialog newInstance(Runnable action) {
        RestartDialog dialog = new RestartDialog();
        // Marks the fragment non-cancelable before it is shown; BaseDialog repeats this in
        // onActivityCreated.
        dialog.setCancelable(false);
        dialog.action = action;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.dialog_restart, null);

        final View confirm = rootView.findViewById(R.id.b1);
        confirm.setOnClickListener((View v)->onRestartClicked(v));

        final View cancel = rootView.findViewById(R.id.b2);
        cancel.setOnClickListener((View v)->onCloseClicked(v));

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            WindowManager.LayoutParams switchBtnAttributeParams = dialog.getWindow().getAttributes();
            switchBtnAttributeParams.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(switchBtnAttributeParams);
            // Only the width drives the size: e.g. 1080 px gives 899 px wide and 695 px high after
            // the int casts truncate.
            int width = getContext().getResources().getDisplayMetrics().widthPixels;

            // 300:232 aspect ratio
            dialog.getWindow().setLayout((int)(width * 0.8333333), (int)(width * 0.8333333 / 300 * 232));
        }
    }
}
