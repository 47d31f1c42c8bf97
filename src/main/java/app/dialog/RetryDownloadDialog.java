/*
 * Asks whether to retry a failed download. Its two buttons each run the matching callback given to
 * newInstance and then dismiss the dialog. The dialog is not cancelable, so the buttons are the
 * only way to close it, and onStart sizes the centered, transparent window from the screen width.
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

public class RetryDownloadDialog extends BaseDialog {

    /**
     * Either callback may be null; the click handlers then only dismiss the dialog.
     */
    private Runnable onRetryCallback;
    private Runnable onCancelCallback;

    /**
     * The callback runs before dismiss(), so it executes while the dialog is still showing.
     */
    private void onRetryClick(View v) {
        if (onRetryCallback != null) {
            onRetryCallback.run();
        }
        dismiss();
    }

    private void onCancelClick(View v) {
        if (onCancelCallback != null) {
            onCancelCallback.run();
        }
        dismiss();
    }

    public static RetryDownloadDialog newInstance(Runnable onRetryCallback, Runnable onCancelCallback) {
        RetryDownloadDialog dialog = new RetryDownloadDialog();
        dialog.setCancelable(false);
        dialog.onCancelCallback = onCancelCallback;
        dialog.onRetryCallback = onRetryCallback;
        return dialog;
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.dialog_retry_download, null);
        rootView.findViewById(R.id.b1).setOnClickListener(this::onRetryClick);
        rootView.findViewById(R.id.b2).setOnClickListener(this::onCancelClick);
        return rootView;
    }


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
            // On a 1080 px screen the window is 900 px wide and 900 / 300 × 232 = 696 px tall.
            int deviceWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            // keeps the 300:232 aspect ratio of the layout
            dialog.getWindow().setLayout((int) (deviceWidth * 0.8333333), (int) ((deviceWidth * 0.8333333) / 300 * 232));
        }
    }
}
