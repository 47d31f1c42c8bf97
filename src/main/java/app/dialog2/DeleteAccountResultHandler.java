/*
 * Receives the outcome of the account deletion started by DeleteAccountDialog. On success it logs
 * the user out, notifies the dialog's listener, stops the spinner and dismisses. On failure it
 * only stops the spinner and dismisses, so the listener hears nothing.
 */
package app.dialog2;

import app.daily.PlayerHistorySync;

import auth.login.LoginInfoManager;

class DeleteAccountResultHandler implements PlayerHistorySync.DeleteAccountCallback {

    final DeleteAccountDialog dialog;

    DeleteAccountResultHandler(DeleteAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDeleted() {
        // Logout runs before the listener is told, so the listener already sees the logged-out
        // state.
        LoginInfoManager.getInstance().logout();
        if (dialog.listener != null) {
            dialog.listener.onDeleted();
        }
        dialog.stopSpinner();
        dialog.dismiss();
    }

    @Override
    public void onDeleteFailed() {
        dialog.stopSpinner();
        dialog.dismiss();
    }
}
