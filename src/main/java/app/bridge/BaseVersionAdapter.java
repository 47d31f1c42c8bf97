/*
 * Adapter base whose final getSdkVersion gets the SDK version out of a longer version string.
 * Subclasses therefore shape only that string and the name they pass up to AdAdapter2.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

public abstract class BaseVersionAdapter extends AdAdapter2 {
    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("",
                "");
        StringFog.decrypt("", "");
    }

    /**
     * Splits the full version string and returns the second piece, so A<sep>B<sep>C gives B.
     * String.split treats the separator as a regular expression. Because index 1 is read directly,
     * the string must contain the separator at least once. A null version string returns null
     * without splitting.
     */
    @Override
    public final String getSdkVersion() {
        String version = getVersionString();
        if (version != null) {
            return version.split(StringFog.decrypt("", ""))[1];
        }
        return null;
    }

    /**
     * Passes the name straight to AdAdapter2 and sets no state of its own.
     */
    public BaseVersionAdapter(String str) {
        super(str);
    }
}
