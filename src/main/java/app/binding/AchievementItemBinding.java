/*
 * Binds one achievement row. It holds an Achievement and an AchievementViewModel, and setting
 * either one raises a bit in a dirty-flag mask and requests a rebind. On the next pass,
 * executeBindings hands each bound view plus the current achievement to an AchievementAdapter
 * helper and writes the title into finalText. The constructor maps 14 view slots, wires one
 * PositionClickListener with id 1, and ends with a full invalidation, so the first pass binds
 * every view and attaches the button listener. A tap on the button returns through
 * onPositionClick, which passes the current achievement to the listener's unlockAchievement.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.achievement2.AchievementAdapter;
import app.viewmodel.AchievementViewModel;
import com.airbnb.lottie.LottieAnimationView;
import com.telsaren.colorbook.db.entity.Achievement;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.widget.FitScreenSizeTextView;
import com.telsaren.colorbook.ui.widget.TapShrinkLayout;
import ui.click.PositionClickListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

public  class AchievementItemBinding extends AchievementItemBindingBase implements PositionClickListener.OnPositionClickCallback  {

    /**
     * Maps layout ids to slots in the bindings array, so views found by id land in slots 12 and 13
     * (spaceView and rootLayout in the base class).
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_left_space, 12);
        sViewsWithIds.put(R.id.claim_btn_inner, 13);
    }
    // views
    private final CardView mboundView0;
    // listeners
    private final View.OnClickListener mCallback;

    public AchievementItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 14 slots, one per view; slot 0 is the root CardView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private AchievementItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are cast in the exact order of the base constructor's parameters; a slot whose
        // view has another type would throw ClassCastException here.
        super(bindingComponent, root, 0
            , (LottieAnimationView) bindings[11]
            , (ImageView) bindings[1]
            , (Button) bindings[10]
            , (ConstraintLayout) bindings[13]
            , (ImageView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[4]
            , (Space) bindings[12]
            , (TextView) bindings[2]
            , (TapShrinkLayout) bindings[7]
            , (TextView) bindings[5]
            , (FitScreenSizeTextView) bindings[6]
            , (TextView) bindings[3]
            );
        this.animationView.setTag(null);
        this.imageView.setTag(null);
        this.button.setTag(null);
        this.badgeImage.setTag(null);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.claimText.setTag(null);
        this.shrinkLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.fitText.setTag(null);
        this.finalText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new PositionClickListener(this, 1);
        // Runs last, so every field and the callback already exist when the first rebind is
        // requested.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is set only by full invalidation. It matches both the 0x6 and the 0x4 tests
                // in executeBindings, so the first pass binds the views even with no achievement
                // set (the adapters then get null) and attaches the button listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidateAll until executeBindings zeroes the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 2 selects the listener and id 1 the achievement; any other id returns false to tell
        // the caller this binding has no such variable.
        if (2 == variableId) {
            setListener((AchievementViewModel) variable);
        }
        else if (1 == variableId) {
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
            // 0x2 marks the achievement; OR keeps bits that are already pending.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setListener(AchievementViewModel Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // 0x1 marks the listener, but no test in executeBindings covers 0x1 alone, so setting
            // only the listener updates no view; onPositionClick reads mListener at tap time
            // instead.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and zeroed under the same lock the setters use, so a value set
            // during binding raises a fresh bit rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String eventTitleTitle = null;
        Achievement Achievement = mAchievement;
        // 0x6 matches the achievement bit 0x2 or the full-invalidation bit 0x4. After
        // setAchievement alone, dirty is 0x2, and 0x2 & 0x6 = 2, so the views rebind.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null achievement leaves the title null, and the adapters below still run with
                // null.
                if (Achievement != null) {
                    // read Achievement.title
                    eventTitleTitle = Achievement.getTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            AchievementAdapter.playEffect(this.animationView, Achievement);
            AchievementAdapter.bindImage(this.imageView, Achievement);
            AchievementAdapter.playPulse(this.imageView, Achievement);
            AchievementAdapter.bindIcon(this.badgeImage, Achievement);
            AchievementAdapter.bindLabel(this.titleText, Achievement);
            AchievementAdapter.bindTargetText(this.descriptionText, Achievement);
            AchievementAdapter.bindClick(this.mboundView0, Achievement);
            AchievementAdapter.bindBadgeCount(this.claimText, Achievement);
            AchievementAdapter.updateVisibility(this.shrinkLayout, Achievement);
            AchievementAdapter.bindProgress(this.subtitleText, Achievement);
            AchievementAdapter.bindMileStones(this.fitText, Achievement);
            TextViewBindingAdapter.setText(this.finalText, eventTitleTitle);
        }
        // With dirty 0x2, 0x2 & 0x4 = 0, so the listener is attached only on a full invalidation,
        // such as the constructor's.
        if ((dirtyFlags & 0x4L) != 0) {

            this.button.setOnClickListener(mCallback);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int viewId, View view) {
        // Achievement
        Achievement Achievement = mAchievement;
        // listener
        app.viewmodel.AchievementViewModel listener = mListener;



        // With no listener set, the tap does nothing.
        if (listener != null) {
            // listener.unlockAchievement(Achievement)
            listener.unlockAchievement(Achievement);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): achievement
        flag 2 (0x4L): null
    flag mapping end*/
}
