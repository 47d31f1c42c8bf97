/*
 * Binds an Achievement into a share layout by writing its target text into two
 * FitScreenSizeTextViews. It holds one variable, and setting it raises bit 0x1 and requests a
 * rebind. executeBindings calls AchievementAdapter.bindTargetText for subtitleText and goText
 * whenever that bit or the full-invalidation bit 0x2 is set. The constructor maps 8 view slots,
 * passes seven of them to ShareDialogBindingBase, and starts with a full invalidation so the first
 * pass binds both views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.achievement2.AchievementAdapter;
import com.facebook.R;
import com.telsaren.colorbook.db.entity.Achievement;
import com.telsaren.colorbook.ui.widget.FitScreenSizeTextView;
import com.telsaren.colorbook.ui.widget.TapShrinkImageButton;

public  class AchievementShareBinding extends ShareDialogBindingBase  {

    /**
     * Five ids are mapped to slots 3 through 7; those views receive no data here and are reached
     * only through the base fields.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.up, 3);
        sViewsWithIds.put(com.telsaren.colorbook.release.R.id.badge_iv, 4);
        sViewsWithIds.put(com.telsaren.colorbook.release.R.id.go_btn, 5);
        sViewsWithIds.put(com.telsaren.colorbook.release.R.id.downview, 6);
        sViewsWithIds.put(com.telsaren.colorbook.release.R.id.fb_close_btn, 7);
    }
    // views
    private final ConstraintLayout mboundView0;

    public AchievementShareBinding(DataBindingComponent bindingComponent, View root) {
        // 8 slots: slot 0 is the root ConstraintLayout, and slots 1 and 2 are the two text views
        // bound to data.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private AchievementShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must follow ShareDialogBindingBase's parameter list; a type mismatch
        // throws ClassCastException during construction.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (FitScreenSizeTextView) bindings[2]
            , (RelativeLayout) bindings[6]
            , (TapShrinkImageButton) bindings[7]
            , (FitScreenSizeTextView) bindings[5]
            , (FitScreenSizeTextView) bindings[1]
            , (ConstraintLayout) bindings[3]
            );
        this.subtitleText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.goText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind and is covered by the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable; every other id returns false.
        if (1 == variableId) {
            setAchievement((Achievement) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAchievement(Achievement Achievement) {
        this.mAchievement = Achievement;
        synchronized(this) {
            // 0x1 marks the achievement; OR keeps the full-invalidation bit if it is still
            // pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the mask under the lock keeps a set that arrives during binding
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Achievement Achievement = mAchievement;
        // 0x3 matches either bit. After setAchievement, dirty is 0x1, and 0x1 & 0x3 = 1, so both
        // views rebind; a null achievement is passed to the adapter as it is.
        if ((dirtyFlags & 0x3L) != 0) {
        AchievementAdapter.bindTargetText(this.subtitleText, Achievement);
        AchievementAdapter.bindTargetText(this.goText, Achievement);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): achievement
        flag 1 (0x2L): null
    flag mapping end*/
}
