/*
 * Static view-lookup helpers that read positional arguments from a list through getCheckedAt and
 * then query Android views. They cover visibility, the first matching descendant, an activity's
 * content root and the first WebView in an activity. The search helpers return null when nothing
 * matches.
 */
package app.bridge;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

public final class ViewFinder extends ListUtils {

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    /**
     * Both calls write into the shared ViewUtils.SHARED_RECT; the result is getGlobalVisibleRect's
     * return value, which is true when some part of the view is visible on screen.
     */
    public static boolean isViewVisible(ArrayList args) {
        View view = (View) getCheckedAt(args, 0, View.class);
        Rect r = ViewUtils.SHARED_RECT;
        view.getHitRect(r);
        return view.getGlobalVisibleRect(r);
    }

    /**
     * Arguments are the root view, the view class to match and a clickable flag; only the first
     * match that ViewUtils.findViews collects is returned.
     */
    public static View findView(ArrayList args) {
        View view = (View) getCheckedAt(args, 0, View.class);
        Class clazz = (Class) getCheckedAt(args, 1, Class.class);
        boolean clickable = (Boolean) getCheckedAt(args, 2, Boolean.class);
        Rect rect = ViewUtils.SHARED_RECT;
        ArrayList<View> list = new ArrayList<>();
        ViewUtils.findViews(view, clazz, null, true, clickable, null, null, list);
        View result = null;
        if (!list.isEmpty()) {
            result = list.get(0);
        }
        return result;
    }

    public static View getContentView(ArrayList args) {
        Activity activity = (Activity) getCheckedAt(args, 0, Activity.class);
        Rect rect = ViewUtils.SHARED_RECT;
        // android.R.id.content is the activity's content frame; findViewById returns null if the
        // activity has no such view.
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Optional arguments are positional: depth at 1, parent at 2 and ids at 3. Each is read only
     * when every argument before it is present, so ids cannot be given alone. The defaults are a
     * depth of -1, a null parent and an empty id list.
     */
    public static WebView findWebView(ArrayList args) {
        Activity activity = (Activity) getCheckedAt(args, 0, Activity.class);
        int depth = -1;
        String parent = null;
        List<String> ids = new ArrayList<>();
        if (args.size() > 1) {
            depth = (Integer) getCheckedAt(args, 1, Integer.class);
            if (args.size() > 2) {
                parent = (String) getCheckedAt(args, 2, String.class);
                if (args.size() > 3) {
                    ids = (List) getCheckedAt(args, 3, List.class);
                }
            }
        }
        Rect rect = ViewUtils.SHARED_RECT;
        ArrayList<WebView> list = new ArrayList<>();
        ViewUtils.findViewsInActivity(activity, WebView.class, depth, parent, true, false, null, ids, list);
        WebView result = null;
        if (list.size() > 0) {
            result = list.get(0);
        }
        return result;
    }
}
