/*
 * Holds one ad's metadata fields and exposes them through a string-keyed call interface.
 * invokeMethod maps each known key to a getter, to a setter that reads the first argument, or to
 * one of the two builders. Setters type-check their argument through getCheckedAt and return null,
 * and getters return the current field value. toJson packs the fields that are set into a nested
 * metadata object, and buildSignature derives a string from token and the test flag. Unknown keys
 * are reported through StringifyCallback and exceptions through ErrorReporter, and both paths
 * return null.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdMetadata extends ListUtils implements RequestCallback {
    /**
     * Tag passed along with an unrecognized key when it is reported at the end of invokeMethod.
     */
    public static final String EVENT_TAG = StringFog.decrypt("", "");
    /**
     * Call names matched in invokeMethod; each SET_ name assigns a field and its paired name reads
     * that field back.
     */
    public static final String SET_AD_ID = StringFog.decrypt("", "");
    public static final String AD_ID = StringFog.decrypt("", "");
    public static final String SET_TOKEN = StringFog.decrypt("", "");
    public static final String TOKEN = StringFog.decrypt("", "");
    public static final String SET_PRICE = StringFog.decrypt("", "");
    public static final String PRICE = StringFog.decrypt("", "");
    public static final String SET_IS_TEST = StringFog.decrypt("", "");
    public static final String IS_TEST = StringFog.decrypt("", "");
    public static final String SET_CREATIVE_ID = StringFog.decrypt("", "");
    public static final String CREATIVE_ID = StringFog.decrypt("", "");
    public static final String SET_ENABLED = StringFog.decrypt("", "");
    public static final String ENABLED = StringFog.decrypt("", "");
    public static final String SET_EXTRA = StringFog.decrypt("", "");
    public static final String EXTRA = StringFog.decrypt("", "");
    public static final String GET_SIGNATURE = StringFog.decrypt("", "");
    public static final String GET_JSON = StringFog.decrypt("", "");
    public String adId;
    /**
     * Starts non-null; SET_TOKEN replaces it with whatever getCheckedAt returns for the first
     * argument.
     */
    public String token = "";
    public boolean isTest;
    /**
     * -1.0 marks the price as unset: toJson writes price only when it is above -1.0, so 0.0 is
     * written but the default or -2.5 is left out.
     */
    public double price = -1.0d;
    public String creativeId;
    public JSONObject extra;
    /**
     * Written into JSON, as true, only when set and the metadata object already has some other
     * entry; false is never written.
     */
    public boolean enabled = false;

    /**
     * values carries arguments for setters only, and getters ignore it. Every matched key returns
     * inside the switch, so reaching the report line means no case matched. A hash match alone is
     * not enough: colliding strings fail equals, fall to break and count as unknown.
     */
    @Override
    public final Object invokeMethod(AdContext adUnit, String key, ArrayList values, ExtractorContext rootsHandler, AdRequest2 requests) {
        try {
            // Dispatches on the hash of the decrypted method name.
            switch (key.hashCode()) {
                case -2010356102:
                    if (key.equals(GET_SIGNATURE)) {
                        return buildSignature();
                    }
                    break;
                case -1879931215:
                    if (key.equals(EXTRA)) {
                        return this.extra;
                    }
                    break;
                case -1679773410:
                    if (key.equals(SET_CREATIVE_ID)) {
                        this.creativeId = (String) getCheckedAt(values, 0, String.class);
                        return null;
                    }
                    break;
                case -1457409854:
                    if (key.equals(AD_ID)) {
                        return this.adId;
                    }
                    break;
                case -1105800003:
                    if (key.equals(SET_EXTRA)) {
                        this.extra = (JSONObject) getCheckedAt(values, 0, JSONObject.class);
                        return null;
                    }
                    break;
                case -1033133001:
                    if (key.equals(SET_PRICE)) {
                        // The Double from getCheckedAt is unboxed into a primitive field, and so
                        // are the Boolean setters' values; if getCheckedAt yields null, unboxing
                        // throws and the catch reports it.
                        this.price = (Double) getCheckedAt(values, 0, Double.class);
                        return null;
                    }
                    break;
                case -869156349:
                    if (key.equals(GET_JSON)) {
                        return toJson();
                    }
                    break;
                case -303276684:
                    if (key.equals(TOKEN)) {
                        return this.token;
                    }
                    break;
                case 91962794:
                    if (key.equals(CREATIVE_ID)) {
                        return this.creativeId;
                    }
                    break;
                case 701278346:
                    if (key.equals(SET_IS_TEST)) {
                        this.isTest = (Boolean) getCheckedAt(values, 0, Boolean.class);
                        return null;
                    }
                    break;
                case 1006114614:
                    if (key.equals(SET_AD_ID)) {
                        this.adId = (String) getCheckedAt(values, 0, String.class);
                        return null;
                    }
                    break;
                case 1009851624:
                    if (key.equals(SET_TOKEN)) {
                        this.token = (String) getCheckedAt(values, 0, String.class);
                        return null;
                    }
                    break;
                case 1314266045:
                    if (key.equals(SET_ENABLED)) {
                        this.enabled = (Boolean) getCheckedAt(values, 0, Boolean.class);
                        return null;
                    }
                    break;
                case 1402845873:
                    if (key.equals(ENABLED)) {
                        return this.enabled;
                    }
                    break;
                case 1641431166:
                    if (key.equals(IS_TEST)) {
                        return this.isTest;
                    }
                    break;
                case 1712841667:
                    if (key.equals(PRICE)) {
                        return this.price;
                    }
                    break;
                default:
                    break;
            }
            // Reached only when no case returned: the unmatched key is handed with EVENT_TAG to a
            // StringifyCallback and reported against the ad unit's context.
            new StringifyCallback(adUnit, requests, EVENT_TAG, key).report(adUnit.getContext());
        } catch (Exception e) {
            // Any exception from a cast, getCheckedAt or the builders is reported with a message
            // built from key. The method still returns null, so callers cannot tell a failure from
            // a setter's null.
            ErrorReporter.report(adUnit.getContext(), MessageFormatter.format("", "", TextAppender.appendDecrypted("", "", new StringBuilder(), key)), e, null);
        }
        return null;
    }

    /**
     * Returns an object holding a single METADATA entry, or an empty object when none of adId,
     * price, creativeId or extra is present. org.json's put with a null value removes or skips the
     * key, so a null adId or creativeId adds nothing.
     */
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        JSONObject metadata = new JSONObject();
        // A JSONException here stops the remaining puts in this block, but entries already added
        // are kept; an infinite price passes the check and is rejected by put(double). A NaN price
        // fails the comparison and is skipped.
        try {
            metadata.put(ActivityKeys.AD_ID, this.adId);
            if (this.price > -1.0d) {
                metadata.put(ActivityKeys.PRICE, this.price);
            }
            metadata.put(ActivityKeys.CREATIVE_ID, this.creativeId);
            if (this.extra != null) {
                metadata.put(ActivityKeys.EXTRA, this.extra);
            }
        } catch (JSONException ignored) {
        }
        try {
            // enabled is checked only after metadata is known to be non-empty, so the flag alone
            // never produces output; for example, enabled true with everything else unset returns
            // {}.
            if (metadata.length() > 0) {
                if (this.enabled) {
                    metadata.put(ActivityKeys.ENABLED, true);
                }
                json.put(ActivityKeys.METADATA, metadata);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    /**
     * Picks one of two fixed environment strings by isTest and passes it to MessageBuilder.build,
     * together with a builder that holds a fixed prefix followed by token.
     */
    public final String buildSignature() {
        String env = this.isTest ? StringFog.decrypt("", "") : StringFog.decrypt("", "");
        return MessageBuilder.build("", "", new StringBuilder().append(StringFog.decrypt("", "")).append(this.token), env);
    }
}
