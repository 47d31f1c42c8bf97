/*
 * Holds a fixed set of request parameters: three key-name constants, a names list, six string
 * fields, a defaults object, and an extras object and a queue that both start empty. The constants
 * and the six strings come from StringFog.decrypt when the class loads and when an instance is
 * built.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestParams {

    public static final String PARAM_KEY = StringFog.decrypt("", "");
    public static final String PARAM_VALUE = StringFog.decrypt("", "");
    public static final String PARAM_TYPE = StringFog.decrypt("", "");

    public final List names;
    public final String title;
    public final String subtitle;
    public final String tag;
    public final String source;
    public final String medium;
    public final String campaign;
    public final JSONObject defaults;
    public JSONObject extras;
    /**
     * Starts empty. It is a raw ArrayList, so the compiler does not check the element type.
     */
    public final ArrayList queue;

    {
        names = Arrays.asList(
                StringFog.decrypt("", ""),
                StringFog.decrypt("", ""),
                ""
        );
        queue = new ArrayList<>();
    }

    public RequestParams() {
        // These four keys are used only to seed defaults; the list is local and is not kept after
        // construction.
        final List stringList = Arrays.asList(
                StringFog.decrypt("", ""),
                StringFog.decrypt("", ""),
                StringFog.decrypt("", ""),
                StringFog.decrypt("", "")
        );
        title = StringFog.decrypt("", "");
        subtitle = StringFog.decrypt("", "");
        tag = StringFog.decrypt("", "");
        source = StringFog.decrypt("", "");
        medium = StringFog.decrypt("", "");
        campaign = StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        // extras is the only non-final JSON field, so callers can replace it; defaults stays the
        // same object.
        extras = new JSONObject();
        defaults = new JSONObject();
        // A JSONException from put is swallowed, which leaves defaults holding whatever keys were
        // added before the failure.
        try {
            for (Object key : stringList) {
                defaults.put((String) key, StringFog.decrypt("", ""));
            }
        } catch (JSONException e) {
        }
    }

}
