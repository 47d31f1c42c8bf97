/*
 * Shows a non-cancelable tutorial popup that plays a looping Lottie animation and closes only
 * through its check button. onCreateView inflates the layout and configures the animation. onStart
 * centers the window on a transparent background and gives it a fixed aspect ratio derived from
 * the screen width.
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

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.RenderMode;
import com.telsaren.colorbook.release.R;

public class CollectionTutorialDialog extends BaseDialog {

    public static CollectionTutorialDialog newInstance() {
        CollectionTutorialDialog dialog = new CollectionTutorialDialog();
        dialog.setCancelable(false);
        return dialog;
    }

    private void onCheckClick(View v) {
        dismiss();
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.dialog_collect_collection_tutorial, null);

        View btn = rootView.findViewById(R.id.check_btn);
        btn.setOnClickListener(this::onCheckClick);

        LottieAnimationView animationView = rootView.findViewById(R.id.tutorial_lottie);
        // The animation view may be absent from the layout. When it is present, it reads
        // tutorial.json from the assets and its images from the tutorial_images folder, renders in
        // software, repeats forever, and starts playing 500 ms after being posted to the view's
        // queue.
        if (animationView != null) {
            animationView.setImageAssetsFolder("tutorial_images");
            animationView.setAnimation("tutorial.json");
            animationView.setRenderMode(RenderMode.SOFTWARE);
            animationView.setRepeatCount(LottieDrawable.INFINITE);
            animationView.postDelayed(animationView::playAnimation, 500L);
        }

        ImageView iv = rootView.findViewById(R.id.collection_dialog_iv);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics mDisMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisMetrics);


            // The width is 0.8333333 of the screen, about five sixths, so a 1080 px screen gives a
            // window 900 px wide and 900 / 300 × 467 = 1401 px tall.
            int deviceWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
            windowParams.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(windowParams);

            // keeps the 300:467 aspect ratio of the layout
            dialog.getWindow().setLayout((int) (deviceWidth * 0.8333333), (int) ((deviceWidth * 0.8333333) / 300 * 467));
        }
    }
}
