/*
 * Full-screen, non-cancelable hint that shows a collection corner image for a picture key over a
 * background tinted with a given color. newInstance sets the key and color. onCreateView inflates
 * the layout and wires the two buttons, and onStart makes the window transparent and screen-sized.
 * The check button closes through dismiss(), which notifies the BaseDialog listener. The close
 * button uses forceDismiss(), which does not.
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

import app.color.ColorUtil;
import app.daily.PictureLoader;

import com.telsaren.colorbook.release.R;

public class CollectHintDialog extends BaseDialog {
    private View   rootView;
    private String pictureKey;
    /**
     * Set only by newInstance, with the alpha byte forced to 0xff.
     */
    int color;

    public CollectHintDialog() {
    }

    private void onCheckClicked(View v) {
        dismiss();
    }

    private void onCloseClicked(View v) {
        forceDismiss();
    }

    public static CollectHintDialog newInstance(String key, int color) {
        CollectHintDialog dialog = new CollectHintDialog();
        dialog.setPictureKey(key);
        dialog.setCancelable(false);
        // ORs in a full alpha byte, so an RGB value such as 0x336699 becomes 0xff336699;
        // precedence makes this (0xff << 24) | color.
        dialog.color = 0xff << 24 | color;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Restores the key written by onSaveInstanceState before the corner image load below reads
        // it.
        if (savedInstanceState != null && savedInstanceState.containsKey("key")) {
            pictureKey = savedInstanceState.getString("key");
        }

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        rootView = inflater.inflate(R.layout.dialog_collect_collection_hint, null);
        final View confirm = rootView.findViewById(R.id.check_btn);
        confirm.setOnClickListener((View v)->onCheckClicked(v));

        rootView.findViewById(R.id.rule_close_btn).setOnClickListener((View v)->onCloseClicked(v));
        final ImageView iv = (ImageView) rootView.findViewById(R.id.collection_dialog_iv);

        PictureLoader.loadCollectionCorner(iv.getContext(), pictureKey, iv, true);
        rootView.findViewById(R.id.collection_hint_bg).setBackgroundColor(ColorUtil.opaque(color));

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key", pictureKey);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // The transparent window background lets the layout's own background show; the window
            // is then centered and sized to the full display width and height in pixels.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            WindowManager.LayoutParams switchBtnAttributeParams = dialog.getWindow().getAttributes();
            switchBtnAttributeParams.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(switchBtnAttributeParams);
            int width = getContext().getResources().getDisplayMetrics().widthPixels;
            int height = getContext().getResources().getDisplayMetrics().heightPixels;
            dialog.getWindow().setLayout(width, height);
        }
    }

    public void setPictureKey(String key) {
        pictureKey = key;
    }
}
