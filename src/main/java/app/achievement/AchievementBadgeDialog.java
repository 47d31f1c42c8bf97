/*
 * Shows a dialog for one achievement, with its badge image and current target number. newInstance
 * stores the achievement, and onCreateView inflates the data-bound layout, binds the achievement,
 * hides the system bars and wires the two buttons. onViewCreated then sets the badge image and
 * sizes and positions the target text by how many digits it has. The achievement is written to the
 * saved state so a recreated dialog can read it back. One button closes the dialog; the other
 * opens AchievementActivity and then closes it.
 */
package app.achievement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.telsaren.colorbook.db.entity.Achievement;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.activity.AchievementActivity;

import app.binding.DialogBadgeBinding;
import app.collection.AchievementManager;
import app.dialog2.BaseDialog;
import app.common.prefs.ScreenMetrics;

public class AchievementBadgeDialog extends BaseDialog {

    /**
     * The achievement is kept in a plain field, not in fragment arguments, and must be non-null
     * because onViewCreated calls methods on it.
     */
    public static AchievementBadgeDialog newInstance(Achievement achievement) {
        AchievementBadgeDialog dialog = new AchievementBadgeDialog();
        dialog.achievement = achievement;
        return dialog;
    }


    Achievement achievement;
    DialogBadgeBinding binding;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_badge_2026;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.binding = DataBindingUtil.inflate(inflater, getLayoutId(), null, false);
        binding.setAchievement(achievement);
        this.rootView = binding.getRoot();
        contentView = rootView.findViewById(R.id.content_view);
        if (savedInstanceState != null) {
            // A restored dialog is closed right away
            dismissAllowingStateLoss();
            dismissed = true;
            // The field is empty when the framework recreates the dialog, so it is refilled from
            // the "achi" key that onSaveInstanceState writes.
            if (savedInstanceState.containsKey("achi")) {
                achievement = (Achievement) savedInstanceState.getSerializable("achi");
            }
        }
        // Hide the system bars while the dialog is shown
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // 0x1506
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
        // Both handlers end in dismiss(); only the second starts another screen first.
        binding.closeButton.setOnClickListener(this::onCloseClicked);
        binding.achievementsButton.setOnClickListener(this::onOpenAchievementsClicked);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key is read back in onCreateView, and putSerializable requires Achievement to be
        // Serializable.
        outState.putSerializable("achi", achievement);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // AchievementManager maps the achievement's last resource value to a drawable id.
        binding.badgeImage.setImageResource(AchievementManager.getResourceId(achievement.getLastRes()));

        achievement.getLastRes();
        int target = achievement.getCurrTarget();

        binding.targetText.setText(target+"");
        // Text size and vertical bias follow the digit count: 250 gets 21.935484 dp at bias 0.813,
        // 4500 gets 19.35484 dp at 0.803, and 12000 gets 16.774193 dp at 0.788, so longer numbers
        // are smaller and sit slightly higher. Unit 0 in setTextSize is pixels, which is why
        // dpToPixels converts each size first.
        if (target < 1000){
            binding.targetText.setTextSize(0, ScreenMetrics.getCurrent().dpToPixels(21.935484f));
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.targetText.getLayoutParams();
            params.verticalBias = 0.813f;
        } else if (target < 10000){
            binding.targetText.setTextSize(0,ScreenMetrics.getCurrent().dpToPixels(19.35484f));
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.targetText.getLayoutParams();
            params.verticalBias = 0.803f;
        } else {
            binding.targetText.setTextSize(0,ScreenMetrics.getCurrent().dpToPixels(16.774193f));
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.targetText.getLayoutParams();
            params.verticalBias = 0.788f;
        }
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onOpenAchievementsClicked(View view) {
        // The intent is built from the host activity before the dialog is dismissed.
        Activity activity = getActivity();
        Intent intent = new Intent(activity, AchievementActivity.class);
        activity.startActivity(intent);
        dismiss();
    }
}
