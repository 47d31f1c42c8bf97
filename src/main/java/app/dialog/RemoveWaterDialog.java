/*
 * Full-screen, non-cancelable yes/no dialog that reports the choice through a ResultListener when
 * it closes. The buttons only record confirmed and call dismiss(). The report itself comes from
 * onDismiss, so the listener gets one boolean whatever closed the dialog.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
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

@SuppressLint("ValidFragment")
public class RemoveWaterDialog extends BaseDialog {
    private View rootView;

    public interface ResultListener {
        void onResult(boolean confirmed);
    }

    private ResultListener resultListener;

    /**
     * Starts false, so any close without the confirm button, such as BaseDialog's pause dismissal,
     * reports false.
     */
    private boolean confirmed = false;

    public RemoveWaterDialog() {
    }

    private void onConfirmClicked(View v) {
        // Set before dismiss() because onDismiss reads it once the dialog closes.
        confirmed = true;
        dismiss();
    }

    private void onCancelClicked(View v) {
        confirmed = false;
        dismiss();
    }

    public static RemoveWaterDialog newInstance(ResultListener listener) {
        RemoveWaterDialog dialog = new RemoveWaterDialog();
        dialog.resultListener = listener;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.dialog_rm_water_2, null);

        final View confirm = rootView.findViewById(R.id.check_btn);
        confirm.setOnClickListener((View v)->onConfirmClicked(v));

        final View cancel = rootView.findViewById(R.id.rule_close_btn);
        cancel.setOnClickListener((View v)->onCancelClicked(v));

        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (resultListener != null) {
            resultListener.onResult(confirmed);
        }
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
            int width = getContext().getResources().getDisplayMetrics().widthPixels;
            int height = getContext().getResources().getDisplayMetrics().heightPixels;

            // Multiplying by 1.00 keeps the full width. The Dialog is also made non-cancelable
            // here, on top of BaseDialog's fragment-level setting.
            dialog.getWindow().setLayout((int)(width * 1.00f), height);
            dialog.setCancelable(false);
        }
    }
}
