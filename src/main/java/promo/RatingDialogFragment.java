package promo;

import android.annotation.SuppressLint;

import app.collection.ReviewPrompt;
import app.dialog2.RateDialog;

/**
 * The daily rating popup: the 2024 rating dialog whose five-star rate opens the store listing and
 * stops the popup for good.
 */
@SuppressLint("ValidFragment")
public class RatingDialogFragment extends RateDialog {

    public interface PopupListener {
        void onResult(boolean rated);
    }

    public RatingDialogFragment(PopupListener listener) {
        onRate = () -> {
            ReviewPrompt.openStoreListing(getContext());
            PopupHelper.disablePopup(getContext());
            if (listener != null) {
                listener.onResult(true);
            }
        };
        onCancelAction = () -> {
            if (listener != null) {
                listener.onResult(false);
            }
        };
    }
}
