/*
 * Looks up the badge dialog's four views by id once, in the constructor. The achievement is only
 * stored and never written into the views. The overridden binding hooks do nothing, so callers
 * must fill the views themselves.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telsaren.colorbook.db.entity.Achievement;
import com.telsaren.colorbook.release.R;

/**
 * The views of the achievement badge dialog (dialog_badge_2026) and its achievement.
 */
public class DialogBadgeBinding extends ViewDataBinding {
    public final View closeButton;
    public final View achievementsButton;
    public final ImageView badgeImage;
    public final TextView targetText;
    private Achievement achievement;

    public DialogBadgeBinding(View root) {
        // No binding component and zero observed local fields.
        super(null, root, 0);
        closeButton = root.findViewById(R.id.close_btn);
        achievementsButton = root.findViewById(R.id.achievements_btn);
        badgeImage = root.findViewById(R.id.badge_iv);
        targetText = root.findViewById(R.id.target_tv);
    }

    public void setAchievement(Achievement achievement) {
        this.achievement = achievement;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returns false, so no variable id is ever accepted and generic data-binding calls have no
        // effect.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
