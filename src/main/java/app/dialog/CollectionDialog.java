/*
 * Shows a non-cancelable popup for one collection, identified by its name, with that collection's
 * picture loaded into the layout's image view. The name is passed through newInstance, written to
 * the saved state under "key" and read back in onCreateView, so a recreated dialog still shows and
 * opens the same collection. The check button looks the name up among the stored collection
 * configs and opens the first match, and both buttons end by dismissing. onStart centers the
 * window on a transparent background and sizes it from the screen.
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

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.network.responsebean.CollectionConfig;
import com.telsaren.colorbook.release.R;

import app.collection.CollectionNavigator;
import app.collection.CollectionPrefs;
import app.daily.PictureLoader;

public class CollectionDialog extends BaseDialog {

    private String collectionName;

    /**
     * Walks the stored configs in order and opens only the first whose name equals collectionName;
     * if none matches, nothing opens but the dialog is still dismissed.
     */
    private void onCheckClick(View v) {
        for (CollectionConfig config : CollectionPrefs.getInstance().getStore().getCollections()) {
            if (config.getName().equals(collectionName)) {
                CollectionNavigator.startCollection(getContext(), config);
                break;
            }
        }
        dismiss();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    public static CollectionDialog newInstance(String collection) {
        CollectionDialog dialog = new CollectionDialog();
        dialog.setCollectionName(collection);
        dialog.setCancelable(false);
        return dialog;
    }

    public void setCollectionName(String key) {
        collectionName = key;
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Restoring the name here, before the image load below, lets a recreated dialog load the
        // same collection's picture.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("key")) {
                collectionName = savedInstanceState.getString("key");
            }
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.dialog_collection, null);

        View clickView = rootView.findViewById(R.id.check_btn);
        clickView.setOnClickListener(this::onCheckClick);

        rootView.findViewById(R.id.rule_close_btn).setOnClickListener(this::onCloseClick);


        ImageView iv = rootView.findViewById(R.id.collection_dialog_iv);

        PictureLoader.loadCollectionImage(getContext(), collectionName, iv);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key", collectionName);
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
            int deviceWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            int deviceHeight = getContext().getResources().getDisplayMetrics().heightPixels;
            // On tablets the window keeps the full screen height but only 80% of its width, so a
            // 1200 px wide screen gives a 960 px wide window.
            if (CBApp.isTablet) {
                deviceWidth = (int) (deviceWidth * 0.8f);
            }
            dialog.getWindow().setLayout(deviceWidth, deviceHeight);
        }
    }
}
