/*
 * Shows the delete-account confirmation, with two views that only dismiss it and one that
 * confirms. Confirming starts an endless spinner and asks PlayerHistorySync to delete the account.
 * The result comes back to a DeleteAccountResultHandler, which reads the package-private listener
 * field and calls stopSpinner before dismissing. The spinAnimator field is shared between the
 * click handler and the result path: it is non-null only while a request is in flight.
 */
package app.dialog2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.daily.PlayerHistorySync;

import com.telsaren.colorbook.release.R;

public class DeleteAccountDialog extends BaseDialog {

    public interface DeleteAccountListener {
        void onDeleted();
    }

    /**
     * Left package-private so DeleteAccountResultHandler can notify it after a successful delete;
     * may be null, and the handler checks for that.
     */
    DeleteAccountListener listener;
    private View confirmView;
    private View cancelView;
    private View cancelView2;
    private View loadingView;
    private View rotateView;
    ObjectAnimator spinAnimator;

    /**
     * Called from the result handler just before dismiss. Nulling the animator ends the in-flight
     * state, so a later confirm click would start a new request.
     */
    void stopSpinner() {
        if (spinAnimator != null) {
            spinAnimator.cancel();
            spinAnimator = null;
        }
        loadingView.setVisibility(View.INVISIBLE);
    }

    private void onConfirmClick(View v) {
        // A running spinner means a delete request is pending, so repeated taps on confirm do not
        // send a second request.
        if (spinAnimator != null) {
            return;
        }
        startSpinner();
        PlayerHistorySync.deleteAccount(new DeleteAccountResultHandler(this));
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onCancelButton2Click(View v) {
        dismiss();
    }

    public static DeleteAccountDialog newInstance(DeleteAccountListener listener) {
        DeleteAccountDialog deleteAccountDialog = new DeleteAccountDialog();
        deleteAccountDialog.listener = listener;
        return deleteAccountDialog;
    }

    private void startSpinner() {
        // Only the first cancel view is hidden; cancelView2 stays visible and can still dismiss
        // the dialog while the request runs.
        cancelView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);

        // The loading view turns 0 to 360 degrees in 1200 ms at a constant rate, one full turn
        // every 1.2 s, repeating until stopSpinner cancels it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rotateView, "rotation", 0f, 360f);
        animator.setDuration(1200);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        spinAnimator = animator;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_delete_account;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        confirmView = rootView.findViewById(R.id.confirm_tv);
        confirmView.setOnClickListener((v) -> {
            onConfirmClick(v);
        });

        cancelView = rootView.findViewById(R.id.cancel_tv);
        cancelView.setOnClickListener((v) -> {
            onCancelClick(v);
        });

        cancelView2 = rootView.findViewById(R.id.cancel_tv2);
        cancelView2.setOnClickListener((v) -> {
            onCancelButton2Click(v);
        });

        loadingView = rootView.findViewById(R.id.login_loading_view);
        rotateView = rootView.findViewById(R.id.login_rotate_view);
        // The loading overlay starts hidden and is shown only by startSpinner.
        this.loadingView.setVisibility(View.INVISIBLE);
    }
}
