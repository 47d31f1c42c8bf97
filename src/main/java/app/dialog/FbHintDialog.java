/*
 * Shows a centered popup for one picture, named through newInstance, with a button and a close
 * control that both only dismiss it. The picture name is kept across recreation by saving it under
 * "picKey" and reading it back in onCreateView. onStart clears the window background and sizes the
 * window to a fixed aspect ratio taken from the screen width.
 */
package app.dialog;

import android.app.Dialog;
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
import android.widget.ImageView;

import com.telsaren.colorbook.release.R;

public class FbHintDialog extends BaseDialog {

    private String pictureKey;

    private void onFbClick(View v) {
        dismiss();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * The dialog is not cancelable by back press or an outside touch, so the two controls are the
     * only way to close it.
     */
    public static FbHintDialog newInstance(String pictureName) {
        FbHintDialog dialog = new FbHintDialog();
        dialog.setPictureKey(pictureName);
        dialog.setCancelable(false);
        return dialog;
    }

    public void setPictureKey(String key) {
        pictureKey = key;
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The name is read back only when the saved state holds "picKey", which
        // onSaveInstanceState always writes, even when the value is null.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("picKey")) {
                pictureKey = savedInstanceState.getString("picKey");
            }
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.dialog_fb_claim, null);

        View btn = rootView.findViewById(R.id.fb_btn);
        btn.setOnClickListener(this::onFbClick);
        btn.setAlpha(0.1f);

        rootView.findViewById(R.id.fb_close_btn).setOnClickListener(this::onCloseClick);
        ImageView iv = rootView.findViewById(R.id.fb_iv);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picKey", pictureKey);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics mDisMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisMetrics);


            WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
            windowParams.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(windowParams);
            // The factor 0.7778 is about seven ninths of the width, so a 1080 px screen gives
            // 840.024 px, truncated to 840 px wide, and 840.024 / 280 × 362 ≈ 1086 px tall.
            int deviceWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            // keeps the 280:362 aspect ratio of the layout
            dialog.getWindow().setLayout((int) (deviceWidth * 0.7778), (int) ((deviceWidth * 0.7778) / 280 * 362));
        }
    }
	
}
