package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.telsaren.colorbook.release.R;

/**
 * Confirm dialog for deleting a picture: the twin of RestartDialog with its own text. Delete runs
 * action and then dismisses, while close only dismisses.
 */
public class DeleteDialog extends RestartDialog {
    private Runnable action;

    public static DeleteDialog newInstance(Runnable action) {
        DeleteDialog dialog = new DeleteDialog();
        dialog.setCancelable(false);
        dialog.action = action;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.dialog_delete, null);
        rootView.findViewById(R.id.b1).setOnClickListener(v -> {
            if (action != null) {
                action.run();
            }
            dismiss();
        });
        rootView.findViewById(R.id.b2).setOnClickListener(v -> dismiss());
        return rootView;
    }
}
