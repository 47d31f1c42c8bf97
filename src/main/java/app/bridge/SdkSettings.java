/*
 * Reads two flags and a URL from a JSON object once, at construction, passing the URL through
 * UrlNormalizer.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

public final class SdkSettings {

    public final boolean enabled;
    public final boolean trackingEnabled;
    public final String url;

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    /**
     * The opt getters return defaults for absent keys instead of throwing, so a sparse object
     * still builds; a null rawSettings throws.
     */
    public SdkSettings(JSONObject rawSettings) {
        this.enabled = rawSettings.optBoolean(StringFog.decrypt("", ""));
        this.trackingEnabled = rawSettings.optBoolean(StringFog.decrypt("", ""));
        this.url = UrlNormalizer.normalize(rawSettings.optString(StringFog.decrypt("", "")));
    }
}
