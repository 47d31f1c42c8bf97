package views;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lookup used by the view bindings: the first descendant of rootView's children with the id.
 */
public final class ViewFinder {

    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
