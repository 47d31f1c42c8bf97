/*
 * Full-screen, non-cancelable rating prompt with confirm and cancel text views. Each runs its
 * optional Callback2 and then closes through dismiss(), which also notifies the BaseDialog
 * listener. onCreateView inflates the layout, then onViewCreated looks up the two views and
 * attaches the click handlers. The callbacks are set only by newInstance and are not saved, so a
 * recreated instance just closes on either tap.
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

import app.common.prefs.ScreenMetrics;

import com.telsaren.colorbook.release.R;

public class RatingDialog extends BaseDialog {
    private View rootView;
    Callback2 confirmListener;
    Callback2 cancelListener;

    private View confirmText;
    private View cancelText;

    ScreenMetrics scaler;

    public RatingDialog() {
        scaler = ScreenMetrics.getCurrent();
    }

    /**
     * Needs rootView, so it must run after onCreateView; onViewCreated guarantees that order.
     */
    private void bindViews() {
        confirmText = rootView.findViewById(R.id.confirm_tv);
        cancelText = rootView.findViewById(R.id.cancel_tv);
    }

    public static RatingDialog newInstance(Callback2 confirmListener, Callback2 cancelListener) {
        RatingDialog dialog = new RatingDialog();
        dialog.confirmListener = confirmListener;
        dialog.cancelListener = cancelListener;
        return dialog;
    }

    private void onInit() {

    }

    /**
     * The callback runs before dismiss(), so it fires while the dialog is still showing; a null
     * callback only closes.
     */
    private void setListeners() {
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmListener != null) {
                    confirmListener.call();
                }
                dismiss();
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {
                    cancelListener.call();
                }
                dismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sets the Dialog itself non-cancelable, so back presses and outside touches do not close
        // it.
        getDialog().setCancelable(false);
        rootView = inflater.inflate(R.layout.dialog_rating, null);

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
            int width = getContext().getResources().getDisplayMetrics().widthPixels;
            int height = getContext().getResources().getDisplayMetrics().heightPixels;
            // The window is centered and spans the full display width and height in pixels; the
            // transparent background lets the layout draw its own.
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bindViews();

        onInit();

        setListeners();
    }
}
