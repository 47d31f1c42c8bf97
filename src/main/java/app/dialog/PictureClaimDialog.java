/*
 * Shows a popup for one picture, named through newInstance and saved under "picKey", whose button
 * removes the picture's ads and then dismisses. While building the view, it loads the picture on
 * an io thread and switches the button label to view_it_now when the picture is finished. A claim
 * runs the lookup, update and re-read on an io thread and delivers the result to the main thread.
 * The claiming flag blocks a second claim while one is running.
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
import android.widget.TextView;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.release.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.common.prefs.PictureRepository;

public class PictureClaimDialog extends BaseDialog {

    private String pictureKey;

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Set on the main thread when the button is clicked and cleared in onClaimSuccess or
     * onClaimError; while it is true, further clicks return at once.
     */
    boolean claiming = false;

    public static PictureClaimDialog newInstance(String pictureName) {
        PictureClaimDialog dialog = new PictureClaimDialog();
        dialog.setPictureKey(pictureName);
        dialog.setCancelable(false);
        return dialog;
    }

    private void onClaimClick(View v) {
        if (claiming) {
            return;
        }
        claiming = true;

        PictureRepository repository = CBApp.instance.getPictureRepository();

        // Looks the picture up by name. A lookup failure becomes an empty CBPicture through
        // onClaimError, which also clears the flag, and only pictures whose isDummy() is false
        // continue. The ads are then removed and the change saved, and the picture is read back by
        // its file name so the success handler receives the stored version.
        Observable.just(pictureKey)
                .map(key -> repository.findPictureByName(key))
                .onErrorReturn(this::onClaimError)
                .filter(cbPicture -> !cbPicture.isDummy())
                .doOnNext(cbPicture -> {
                    cbPicture.removeAds();
                    repository.updatePicture(cbPicture);
                })
                .map(cbPicture -> repository.findPictureByName(cbPicture.getFileName()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onClaimSuccess, this::onClaimError);
    }

    private void onClaimSuccess(CBPicture picture) {
        dismiss();
        claiming = false;
    }

    /**
     * Used twice: as the onErrorReturn fallback, where its return value replaces the failed
     * lookup, and as the subscribe error handler, where the return value is ignored.
     */
    private CBPicture onClaimError(Throwable throwable) {
        claiming = false;
        return new CBPicture();
    }

    public void setPictureKey(String key) {
        pictureKey = key;
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("picKey")) {
                pictureKey = savedInstanceState.getString("picKey");
            }
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.dialog_fb_claim, null);

        TextView btn = rootView.findViewById(R.id.fb_btn);
        btn.setOnClickListener(this::onClaimClick);
        btn.setText(R.string.color_it_now);
        rootView.findViewById(R.id.fb_close_btn).setOnClickListener(this::onCloseClick);
        ImageView iv = rootView.findViewById(R.id.fb_iv);
        // This overrides the setCancelable(false) from newInstance, so the dialog can be closed by
        // back press or an outside touch.
        setCancelable(true);

        // The same lookup off the main thread, but by the key derived from the name. Failures and
        // dummy pictures reach no subscriber, so the button keeps the color_it_now label.
        Observable.just(pictureKey)
                .map(key -> CBApp.instance.getPictureRepository().findPictureByKey(CBPicture.getKeyByName(key, CBApp.instance)))
                .onErrorReturn((throwable) -> new CBPicture())
                .filter(cbPicture -> !cbPicture.isDummy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((picture) -> {
                    if (picture.isFinished()) {
                        btn.setText(R.string.view_it_now);
                    }
                });

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picKey", pictureKey);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
            // On a 1080 px screen, the 0.7778 factor gives a window 840 px wide and about 1086 px
            // tall at the 280:362 ratio.
            int deviceWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            // keeps the 280:362 aspect ratio of the layout
            dialog.getWindow().setLayout((int) (deviceWidth * 0.7778), (int) ((deviceWidth * 0.7778) / 280 * 362));
        }
    }
	
}
