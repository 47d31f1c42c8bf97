/*
 * Shows a confirm-or-cancel prompt whose title, text and confirm label come from the caller. Each
 * button runs its optional callback, then dismisses.
 */
package app.dialog2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telsaren.colorbook.release.R;

public class RestartDialog extends BaseDialog {

    private Runnable onCancel;
    private Runnable onConfirm;
    private String title;
    private String content;
    private String confirmText;

    /**
     * The callback runs before dismiss, while the dialog is still attached.
     */
    private void onConfirmClick(View view) {
        if (onConfirm != null) {
            onConfirm.run();
        }
        dismiss();
    }

    private void onCancelClick(View view) {
        if (onCancel != null) {
            onCancel.run();
        }
        dismiss();
    }

    public static RestartDialog newInstance(Runnable onConfirm, Runnable onCancel, String title, String content, String confirmText) {
        RestartDialog dialog = new RestartDialog();
        // The dialog cannot be cancelled with back or an outside tap, so it closes only through
        // one of its two buttons.
        dialog.setCancelable(false);
        dialog.onCancel = onCancel;
        dialog.onConfirm = onConfirm;
        dialog.title = title;
        dialog.content = content;
        dialog.confirmText = confirmText;
        return dialog;
    }

    /**
     * Uses a fixed warning that picture progress will be lost and no cancel callback, so
     * cancelling only closes the dialog.
     */
    public static RestartDialog newPictureDialog(Runnable onConfirm, String title, String confirmText) {
        return newInstance(
                onConfirm,
                null,
                title,
                "Picture progress will be lost",
                confirmText
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_restart_2024;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView.findViewById(R.id.b1).setOnClickListener(
                (v) -> {onConfirmClick(v);}
        );

        rootView.findViewById(R.id.b2).setOnClickListener(
                (v) -> {onCancelClick(v);}
        );

        ((TextView) rootView.findViewById(R.id.b1_text)).setText(confirmText);
        ((TextView) rootView.findViewById(R.id.title_tv)).setText(title);
        ((TextView) rootView.findViewById(R.id.content_tv)).setText(content);
    }
}
