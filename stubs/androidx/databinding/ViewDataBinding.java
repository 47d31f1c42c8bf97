package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx.databinding (databinding-runtime, not served here): the base of the app's
 * hand-kept binding classes. Views are found by their "binding_N" tags and by id; a rebind runs
 * on the next frame of the root view, or at once through executePendingBindings.
 */
public abstract class ViewDataBinding {
    private final View root;
    private final Runnable rebind = this::executePendingBindings;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    /** Slot 0 is the root; slot N a view tagged "binding_N"; viewsWithIds maps ids to slots. */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          Object includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        mapViews(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapViews(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            bindings[Integer.parseInt(((String) tag).substring(8))] = view;
        } else if (viewsWithIds != null && viewsWithIds.get(view.getId(), -1) >= 0) {
            bindings[viewsWithIds.get(view.getId())] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) mapViews(group.getChildAt(i), bindings, viewsWithIds);
        }
    }

    protected void setRootTag(View view) {
    }

    protected void requestRebind() {
        root.removeCallbacks(rebind);
        root.post(rebind);
    }

    public void notifyPropertyChanged(int fieldId) {
    }

    public View getRoot() {
        return root;
    }

    public void executePendingBindings() {
        root.removeCallbacks(rebind);
        if (hasPendingBindings()) executeBindings();
    }

    public abstract boolean setVariable(int variableId, Object value);

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();
}
