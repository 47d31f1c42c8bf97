/*
 * Asks whether to remove the watermark and reports a yes or no through ResultListener. The ok and
 * close views record the answer and dismiss, and the answer is sent from onDismiss.
 */
package app.dialog2;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.telsaren.colorbook.release.R;

@SuppressLint("ValidFragment")
public class RemoveWaterDialog extends BaseDialog {
    /**
     * Stays false unless ok was tapped, so any other way of closing reports false.
     */
    private boolean confirmed = false;
    private ResultListener resultListener;
    private void onOkClick(View view) {
        confirmed = true;
        dismiss();
    }

    private void onCloseClick(View view) {
        confirmed = false;
        dismiss();
    }

    public static RemoveWaterDialog newInstance(ResultListener resultListener) {
        RemoveWaterDialog dialog = new RemoveWaterDialog();
        dialog.resultListener = resultListener;
        return dialog;
    }

    public interface ResultListener {
        void onResult(boolean confirmed);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_rm_water_2024;
    }

    /**
     * Reporting here rather than in the click handlers means the listener hears back once for
     * every dismissal that reaches onDismiss.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (resultListener != null) {
            resultListener.onResult(confirmed);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView.findViewById(R.id.ok_btn).setOnClickListener(
                (v) -> {onOkClick(v);}
        );

        rootView.findViewById(R.id.watch_close).setOnClickListener(
                (v) -> {onCloseClick(v);}
        );
    }
}
