/*
 * On confirm, the logout runs first, then the optional callback, then the dialog is dismissed. The
 * callback therefore runs while the dialog is still showing. Cancel only dismisses.
 */
package app.dialog2;

import android.os.Bundle;
import android.view.View;

import auth.login.LoginInfoManager;

import com.telsaren.colorbook.release.R;

/**
 * Asks before logging out; confirming clears the login (and Google's or Facebook's state) and runs
 * the callback.
 */
public class LogOutDialog extends BaseDialog {

    /**
     * Kept only in a field, not in the fragment's arguments; if the system recreates the dialog
     * the field is null, and the null check skips the callback.
     */
    Runnable onLoggedOut;

    public static LogOutDialog newInstance(Runnable onLoggedOut) {
        LogOutDialog dialog = new LogOutDialog();
        dialog.onLoggedOut = onLoggedOut;
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_log_out;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView is already set because BaseDialog.onCreateView runs before onViewCreated.
        rootView.findViewById(R.id.confirm_tv).setOnClickListener(v -> {
            LoginInfoManager.getInstance().logout();
            if (onLoggedOut != null) {
                onLoggedOut.run();
            }
            dismiss();
        });
        rootView.findViewById(R.id.cancel_tv).setOnClickListener(v -> dismiss());
    }
}
