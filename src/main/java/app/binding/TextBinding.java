/*
 * Binds one string into a text view through AchievementAdapter.bindText. setText stores the
 * string, raises bit 0x1 and requests a rebind. executeBindings calls the adapter when either that
 * bit or the full-invalidation bit 0x2 is set, which includes the first pass after construction.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.achievement2.AchievementAdapter;

public  class TextBinding extends TextBindingBase   {

    private static final SparseIntArray sViewsWithIds;
    static {
        // No views are mapped by id, so mapBindings fills its 2 slots without an id table.
        sViewsWithIds = null;
    }
    // views
    private final ConstraintLayout mboundView0;

    public TextBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root ConstraintLayout and slot 1 the bound TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private TextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 test, so the first pass binds the text even when none
                // has been set (the adapter then gets null).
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
        // Id 5 is the only variable; other ids return false.
        if (5 == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setText(String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the mask under the lock keeps a concurrent setText for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String Text = mText;
        // After setText, dirty is 0x1, and 0x1 & 0x3 = 1, so the adapter runs with the new string.
        if ((dirtyFlags & 0x3L) != 0) {
        AchievementAdapter.bindText(this.textView, Text);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): text
        flag 1 (0x2L): null
    flag mapping end*/
}
