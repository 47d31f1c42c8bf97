/*
 * Parses an ad markup JSON object into fields. String values pass through UrlNormalizer, the type
 * string becomes an ISAdQualityAdType, an optional nested object is kept as is, and an optional
 * array is turned into a list.
 */
package app.bridge;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdMarkup {
    public final String bidId;
    public ISAdQualityAdType adType;
    public final JSONObject extras;
    public final List items;
    public final String campaignId;
    public final String creativeId;

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    public AdMarkup(JSONObject adMarkupObj) {
        // Defaults to UNKNOWN, so a missing or empty type string leaves the type at UNKNOWN.
        adType = ISAdQualityAdType.UNKNOWN;
        bidId = UrlNormalizer.normalize(adMarkupObj.optString(StringFog.decrypt("", "")));
        String adTypeString = UrlNormalizer.normalize(adMarkupObj.optString(StringFog.decrypt("", "")));
        if (!TextUtils.isEmpty(adTypeString)) {
            // Integer.parseInt throws NumberFormatException on a non-numeric type string, and that
            // exception escapes the constructor.
            adType = ISAdQualityAdType.fromInt(Integer.parseInt(adTypeString));
        }
        // optJSONObject returns null when the key is missing or isn't an object, so extras can be
        // null.
        extras = adMarkupObj.optJSONObject(StringFog.decrypt("", ""));
        String itemsKey = StringFog.decrypt("", "");
        // Starting from an empty list means items is never null, even when the key is absent or
        // its value isn't an array.
        List items = new ArrayList();
        JSONArray jsonItems = adMarkupObj.optJSONArray(itemsKey);
        if (jsonItems != null) items = JsonUtils.toList(jsonItems);
        this.items = items;
        campaignId = UrlNormalizer.normalize(adMarkupObj.optString(StringFog.decrypt("", "")));
        creativeId = UrlNormalizer.normalize(adMarkupObj.optString(StringFog.decrypt("", "")));
    }
}
