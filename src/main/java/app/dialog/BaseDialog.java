/*
 * Base for the app's full-screen dialogs. It makes them non-cancelable, applies a window
 * animation, and routes every close through dismiss(). In dismiss(), a one-shot flag decides
 * whether the OnDismissListener is told. The listener is notified at most once per instance.
 * forceDismiss() and closes caused by onPause set the flag first, so they close without notifying.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.telsaren.colorbook.release.R;

public abstract class BaseDialog extends DialogFragment {
    public interface OnDismissListener {
        void onDismiss();
    }

    private OnDismissListener listener;
    /**
     * Never reset once true, so a reused instance does not notify its listener again.
     */
    private boolean dismissed = false;

    public BaseDialog() {
    }

    @Override
    public void dismiss() {
        if (listener != null && !dismissed) {
            dismissed = true;
            listener.onDismiss();
        }
        super.dismiss();
    }

    public void forceDismiss() {
        dismissed = true;
        dismiss();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.listener = listener;
    }

    protected boolean shouldDismissOnPause() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setCancelable(false);
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.MyDialogAnimation;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (shouldDismissOnPause()) {
            dismissed = true;
            dismiss();
        }
    }

}
