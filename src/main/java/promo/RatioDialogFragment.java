/*
 * Confirmation dialog built on BaseDialogFragment, so it is also non-cancelable, animated and
 * closed on pause. It is created through newInstance with two values and lets the host activity
 * act as RatioDialogListener. It records whether the confirm button was pressed and reports that
 * flag once the dialog is dismissed. onStart centres it on a transparent window sized from the
 * screen width.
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

import java.util.LinkedHashMap;
import java.util.Map;

import app.util3.Layouts;
import app.util3.ViewIds;

/**
 * 确认对话框，结果通过 RatioDialogListener 回调
 */
@SuppressLint("ValidFragment")
public class RatioDialogFragment extends BaseDialogFragment {

    private View contentView;
    private RatioDialogListener listener;
    private String leaveOn;
    private float percent;

    /**
     * Still false when the base class dismisses on pause, so a paused dialog reports not
     * confirmed.
     */
    private boolean confirmed = false; // 用户是否点击了确定

    /**
     * 取消按钮回调
     */
    private void onNegativeClick(View view) {
        confirmed = false;
        dismiss();
    }

    /**
     * 确定按钮回调
     */
    private void onPositiveClick(View view) {
        confirmed = true;
        dismiss();
    }

    /**
     * Sets the fields directly on the new instance; use this instead of the constructor so leaveOn
     * and percent are filled in.
     */
    public static RatioDialogFragment newInstance(String leaveOn, float percent) {

        RatioDialogFragment fragment = new RatioDialogFragment();
        fragment.leaveOn = leaveOn;
        fragment.percent = percent;
        return fragment;
    }

    /**
     * 当RatioDialog附加到上下文时调用
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host lacks the interface, no callback happens.
        if (context instanceof RatioDialogListener) {
            listener = (RatioDialogListener) context;
        }
    }

    /**
     * 创建DialogView回调
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = inflater.inflate(Layouts.ratioDialog, null);
        Map<String, String> map = new LinkedHashMap<>();
        map.put("leaveOn", leaveOn);
        // percent becomes text by string concatenation, so 0.5f gives 0.5.
        map.put("percent", percent+"");
        contentView.findViewById(ViewIds.ratioCancel).setOnClickListener(this::onNegativeClick);
        contentView.findViewById(ViewIds.ratioConfirm).setOnClickListener(this::onPositiveClick);
        return contentView;
    }

    /**
     * 当对话框消失时回调
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Called for button clicks and for the dismissal on pause alike, so the listener sees
        // every close.
        if (this.listener != null)
            this.listener.onResult(this.confirmed);
    }

    /**
     * 当对话框开始时回调
     */
    @Override
    public void onStart() {
        super.onStart();
        // 用于调整对话框的样式
        Dialog dialog = getDialog();
        if (dialog != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(params);

            // Sized like the confirm dialog, at 0.8333333 of screen width with height
            // width/300*400, so a 720 px screen gives 599 by 799.
            double width =
                    getContext().getResources().getDisplayMetrics().widthPixels * (0.8333333);
            dialog.getWindow()
                    .setLayout((int) width, (int) (width / (300.0) * 400.0));

            // Keeps the back key from closing it, matching the base class setting.
            dialog.setCancelable(false);
        }
    }

    // 对话框回调接口
    public interface RatioDialogListener {
        void onResult(boolean confirmed);
    }
}
