/*
 * Reports an error described by a positional list: a message string, a Throwable, then an optional
 * JSONObject and/or boolean flag. The report is tagged with an id built from the controller name
 * and the message's hash.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ThrowableReporter extends ListUtils {
    static {
        StringFog.decrypt("", "");
    }

    public static void logThrowable(AdContext adController, ArrayList list) {
        String message = (String) ListUtils.getCheckedAt(list, 0, String.class);
        StringBuilder sb = new StringBuilder();
        sb.append(adController.getName());
        sb.append(StringFog.decrypt("", ""));
        // The id ends in the message hash as hex, for example "ff" for a hash of 255, so equal
        // messages under one controller share an id.
        sb.append(Integer.toHexString(message.hashCode()));
        String errorId = sb.toString();
        Throwable th = (Throwable) ListUtils.getCheckedAt(list, 1, Throwable.class);
        // Index 2 may hold a JSONObject, optionally followed by a Boolean at index 3, or a Boolean
        // alone. For example, [msg, th, json, true] sends json and true, [msg, th, true] sends
        // true and no JSON, and any other type at index 2 sends neither.
        if (list.size() > 2) {
            JSONObject jSONObject = null;
            boolean flag = false;
            if (ListUtils.isInstanceAt(list, 2, JSONObject.class)) {
                jSONObject = (JSONObject) ListUtils.getCheckedAt(list, 2, JSONObject.class);
                if (list.size() > 3 && ListUtils.isInstanceAt(list, 3, Boolean.class)) {
                    flag = ((Boolean) ListUtils.getCheckedAt(list, 3, Boolean.class)).booleanValue();
                }
            } else if (ListUtils.isInstanceAt(list, 2, Boolean.class)) {
                flag = ((Boolean) ListUtils.getCheckedAt(list, 2, Boolean.class)).booleanValue();
            }
            String name = adController.getName();
            try {
                ErrorReporter2.report(name, message, errorId, th, null, jSONObject, true, false, flag);
            } catch (Throwable ignored) {
                // Failures while reporting are ignored.
            }
            return;
        }
        // With only two elements, the report carries no JSON and a false flag.
        String name = adController.getName();
        try {
            ErrorReporter2.report(name, message, errorId, th, null, null, true, false, false);
        } catch (Throwable ignored) {
            // Failures while reporting are ignored.
        }
    }
}
