/*
 * Full-screen, non-cancelable dialog that looks up a stored picture by key and shows it with its
 * collection corner over a panel tinted from an RGB value. The database lookup runs on the io
 * scheduler and delivers to the main thread, where loadPicture draws the images and records the
 * picture. An error from the lookup goes to an empty handler, leaving picture null, and then
 * confirm only closes the dialog. Confirm posts the picture on
 * BasePictureSourceActivity.pictureBus with source "pop", and both buttons run the optional
 * dismissAction. The key and RGB survive recreation through the saved-state bundle; the action
 * does not.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import app.color.ColorUtil;
import app.common.prefs.ScreenMetrics;
import app.daily.PictureLoader;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.db.entity.PictureBusBean;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.activity.BasePictureSourceActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CollectPictureDialog extends BaseDialog {
    private View   rootView;
    private String pictureKey;
    /**
     * Null until the lookup succeeds; onConfirmClicked posts only when this is set.
     */
    private CBPicture picture;
    private int rgb;

    /**
     * Optional; run by both buttons, and not kept across recreation.
     */
    private Runnable dismissAction = null;

    public CollectPictureDialog() {
    }

    private void onConfirmClicked(View v) {
        if (picture != null) {
            BasePictureSourceActivity.pictureBus.postValue(new PictureBusBean(picture, null, "pop", -1));

            // Runs before dismiss() here but after it in onCloseClicked. When picture is null this
            // whole branch is skipped, so confirm does not run the action.
            if (dismissAction != null) {
                dismissAction.run();
            }
        }

        dismiss();
    }

    private void onCloseClicked(View v) {
        dismiss();

        if (dismissAction != null) {
            dismissAction.run();
        }
    }

    private void loadPicture(ImageView iv, ImageView corner, CBPicture pic) {
        new PictureLoader.LoadRequestBuilder(pic.getFileName(),
                rootView.getContext())
                .build()
                .loadInto(iv);

        PictureLoader.loadCollectionCorner(corner.getContext(), pic.getInfo2(), corner, true);

        // Stored after both loads are requested; from then on onConfirmClicked posts the picture.
        picture = pic;
    }

    public static CollectPictureDialog newInstance(String key, int r, Runnable action) {
        CollectPictureDialog dialog = new CollectPictureDialog();
        dialog.setPictureKey(key);
        dialog.rgb = r;
        dialog.dismissAction = action;
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (savedInstanceState != null && savedInstanceState.containsKey("key")) {
            pictureKey = savedInstanceState.getString("key");
            // Both values are read only when the key was saved, matching onSaveInstanceState,
            // which writes them together.
            rgb = savedInstanceState.getInt("rgb");
        }

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        rootView = inflater.inflate(R.layout.dialog_collect_collection_1st_pic, null);
        final View confirm = rootView.findViewById(R.id.check_btn);
        confirm.setOnClickListener((View v)->onConfirmClicked(v));

        rootView.findViewById(R.id.rule_close_btn).setOnClickListener((View v)->onCloseClicked(v));
        final ImageView iv = rootView.findViewById(R.id.collection_dialog_iv);
        final ImageView corner = rootView.findViewById(R.id.corner_iv);

        // look the picture up off the main thread, then show it
        Observable.just(pictureKey)
                .map((String key)-> CBApp.db.getPictureDao()
                        .getPictureByKey(key))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((CBPicture p)->loadPicture(iv, corner, p), (Throwable e)->{ });


        // All three views get a 24 dp elevation, and the outline provider below shapes downCard's
        // shadow.
        final View downCard = rootView.findViewById(R.id.down_card);
        downCard.setElevation(ScreenMetrics.getCurrent().dpToPixelsInt(24));
        rootView.findViewById(R.id.daily_have_tv).setElevation(ScreenMetrics.getCurrent().dpToPixelsInt(24));
        confirm.setElevation(ScreenMetrics.getCurrent().dpToPixelsInt(24));
        downCard.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The rectangle starts 12 dp above the view, so its rounded top corners fall
                // outside the bounds and only the bottom corners show a 12 dp radius.
                outline.setRoundRect(0, -ScreenMetrics.getCurrent().dpToPixelsInt(12), view.getWidth(), view.getHeight(),
                        ScreenMetrics.getCurrent().dpToPixelsInt(12));
            }
        });
        // The RGB gets a full alpha byte and is then mixed in turn with black at alpha 0xb3 and
        // white at alpha 0x66, giving the tint for up_view's background.
        int htmlColor = ColorUtil.opaque(0xff << 24 | rgb);
        int htmlColor2 = ColorUtil.mix(htmlColor, 0xb3000000);
        int htmlColor3 = ColorUtil.mix(htmlColor2, 0x66ffffff);
        DrawableCompat.setTint(rootView.findViewById(R.id.up_view).getBackground(),
                htmlColor3);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key", pictureKey);
        outState.putInt("rgb", rgb);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
            windowParams.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(windowParams);
            int width = getContext().getResources().getDisplayMetrics().widthPixels;
            int height = getContext().getResources().getDisplayMetrics().heightPixels;
            // Tablets use 80% of the screen width, e.g. 1600 px becomes 1280 px; the height stays
            // full.
            if (CBApp.isTablet) {
                width = (int) ((float) width * 0.8f);
            }
            dialog.getWindow().setLayout(width, height);
        }
    }

    public void setPictureKey(String key) {
        pictureKey = key;
    }
}
