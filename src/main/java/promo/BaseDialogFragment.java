/*
 * Base for the promo dialogs: once the activity is created it makes the dialog non-cancelable and
 * applies a window animation, and on each pause it dismisses the dialog unless a subclass
 * overrides shouldDismissOnPause.
 */
package promo;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.util3.ColorIds;

/**
 * 自定义基础Dialog
 */

public abstract class BaseDialogFragment extends DialogFragment {
    private boolean dismissOnPause = false;
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Subclass hook; returning true here means onPause closes the dialog.
     */
    protected boolean shouldDismissOnPause() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // 设置对话框是否可以取消
        setCancelable(false);
        // 设置对话框进入退出动画
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = ColorIds.colorId;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (shouldDismissOnPause()) {
            dismissOnPause = true;
            dismiss();
        }
    }
}
