/*
 * Maps the string at list index 0 to a Unity WebViewEventCategory constant and returns null for
 * any string that matches none of the nine cases.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.unity3d.services.core.webview.WebViewEventCategory;

import java.util.ArrayList;

public final class WebViewCategoryFunction implements ListFunction {
    public final UnityListenerSource owner;

    public WebViewCategoryFunction(UnityListenerSource unityIAdListener) {
        this.owner = unityIAdListener;
    }

    @Override // app.bridge.ListFunction
    public final Object invoke(ArrayList list, ExtractorContext extractorContext) {
        UnityListenerSource unityIAdListener = this.owner;
        // A null element throws NullPointerException at hashCode, and a non-String element throws
        // ClassCastException.
        String str = (String) list.get(0);
        unityIAdListener.getClass();
        // The hash selects at most one case, and equals then confirms the exact, case-sensitive
        // text; a string with a matching hash but different text breaks out to the null return.
        switch (str.hashCode()) {
            case -1810696374:
                if (str.equals(StringFog.decrypt("", ""))) {
                    return WebViewEventCategory.LIFECYCLE;
                }
                break;
            case -1166291365:
                if (str.equals(StringFog.decrypt("", ""))) {
                    return WebViewEventCategory.STORAGE;
                }
                break;
            case -276710660:
                if (str.equals(StringFog.decrypt("", ""))) {
                    return WebViewEventCategory.VIDEOPLAYER;
                }
                break;
            case -54373961:
                if (str.equals(StringFog.decrypt("", ""))) {
                    return WebViewEventCategory.CONNECTIVITY;
                }
                break;
            case 63879010:
                if (str.equals(StringFog.decrypt("", ""))) {
                    return WebViewEventCategory.CACHE;
                }
                break;
            case 1167718561:
                if (str.equals(StringFog.decrypt("", ""))) {
                    return WebViewEventCategory.BROADCAST;
                }
                break;
            case 1813675631:
                if (str.equals(StringFog.decrypt("", ""))) {
                    return WebViewEventCategory.REQUEST;
                }
                break;
            case 1815350732:
                if (str.equals(StringFog.decrypt("", ""))) {
                    return WebViewEventCategory.RESOLVE;
                }
                break;
            case 1926303783:
                if (str.equals(StringFog.decrypt("", ""))) {
                    return WebViewEventCategory.ADUNIT;
                }
                break;
        }
        // Unrecognized names yield null rather than an exception, so the caller cannot tell an
        // unknown name from a missing category.
        return null;
    }
}
