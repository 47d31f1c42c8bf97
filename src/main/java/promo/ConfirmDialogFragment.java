/*
 * Centred confirmation dialog that reports one yes/no answer to its host activity. onAttach takes
 * the activity as the listener if it implements ConfirmDialogListener, the two buttons set the
 * confirmed flag and dismiss, and onDismiss passes that flag to the listener. onStart makes the
 * window transparent and non-cancelable and sizes it from the screen width.
 */
package promo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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

import androidx.fragment.app.DialogFragment;

import app.util3.Layouts;
import app.util3.ViewIds;

/**
 * 确认对话框
 */
@SuppressLint("ValidFragment")
public class ConfirmDialogFragment extends DialogFragment {

    private View contentView;
    private ConfirmDialogListener listener;

    /**
     * Stays false unless the OK button led to the dismissal, so any other way of closing reports
     * false.
     */
    private boolean confirmed = false; // 用户是否点击了确定

    /**
     * 确定按钮回调
     */
    private void onPositiveClick(View view) {
        confirmed = true;
        dismiss();
    }

    /**
     * 取消按钮回调
     */
    private void onNegativeClick(View view) {
        confirmed = false;
        dismiss();
    }

    /**
     * 当窗口附加到上下文时回调
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves listener null, and no result is
        // sent.
        if (context instanceof ConfirmDialogListener) {
            listener = (ConfirmDialogListener) context;
        }
    }

    /**
     * 创建DialogView回调
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = inflater.inflate(Layouts.confirmDialog, null);
        // Both ids must be in the inflated layout, or calling setOnClickListener on a null view
        // throws.
        contentView.findViewById(ViewIds.confirmOk).setOnClickListener(this::onPositiveClick);
        contentView.findViewById(ViewIds.confirmCancel).setOnClickListener(this::onNegativeClick);
        return contentView;
    }

    /**
     * 当窗口消失回调
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after either button and after any other dismissal, so the listener gets one result
        // per dismissal.
        if (this.listener != null)
            this.listener.onResult(this.confirmed);
    }

    /**
     * 当窗口启动回调
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(params);

            // Width is 0.8333333 of the screen, and height keeps a 300:400 ratio, so a 1080 px
            // screen gives 899.99996 by 1199.99995, cast to 899 by 1199.
            double width =
                    getContext().getResources().getDisplayMetrics().widthPixels * (0.8333333);
            dialog.getWindow()
                    .setLayout((int) width, (int) (width / (300.0) * 400.0));

            // Set again here so the back key cannot close the dialog without a button.
            dialog.setCancelable(false);
        }
    }

    // 确认对话框回调接口
    public interface ConfirmDialogListener {
        void onResult(boolean confirmed);
    }
}
