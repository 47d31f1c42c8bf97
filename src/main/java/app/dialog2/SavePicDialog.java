/*
 * Shows a non-cancellable loading circle while a picture is being saved; the code that shows it
 * must also close it.
 */
package app.dialog2;

import android.os.Bundle;
import android.view.View;

import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.widget.LoadingCircleProgressView;

public class SavePicDialog extends BaseDialog {

    private LoadingCircleProgressView progressView;

    public static SavePicDialog newInstance() {
        return new SavePicDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_save_pic;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressView = rootView.findViewById(R.id.b1);
        progressView.startLoading();

        // getDialog returns null when the fragment is not shown as a dialog, so cancelling is
        // switched off only when a dialog exists.
        if (getDialog() != null) {
            getDialog().setCancelable(false);
        }
    }

}
