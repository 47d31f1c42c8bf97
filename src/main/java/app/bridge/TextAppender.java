/*
 * Helper that appends a StringFog-decrypted string and then a separator to the given builder, and
 * returns that same builder for chaining.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

public abstract class TextAppender {
    public static StringBuilder appendDecrypted(String encrypted, String k, StringBuilder buf, String sep) {
        buf.append(StringFog.decrypt(encrypted, k));
        buf.append(sep);
        return buf;
    }
}
