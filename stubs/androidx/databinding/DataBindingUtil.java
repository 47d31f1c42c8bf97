package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx.databinding (databinding-runtime, not served here): inflates a layout and
 * builds its binding through the app's DataBinderMapperImpl.
 */
public class DataBindingUtil {
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent) root = parent.getChildAt(parent.getChildCount() - 1);
        return (T) DataBinderMapperImpl.getDataBinder(root, layoutId);
    }
}
