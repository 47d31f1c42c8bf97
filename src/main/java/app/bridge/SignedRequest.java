/*
 * A ConfigBase built from the context, the request and a text composed from the two strings, and
 * reporting a fixed signature.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class SignedRequest extends ConfigBase {
    public SignedRequest(AdContext adContext, AdRequest2 adRequest2, String str, String str2) {
        // The text is formed by appending str to str2 through TextAppender and then passing the
        // result through TextFormatter.
        super(adContext, adRequest2, TextFormatter.format("", "", TextAppender.appendDecrypted("", "", new StringBuilder().append(str2), str)), null);
    }

    @Override // app.bridge.ConfigBase
    public final String getSignature() {
        return StringFog.decrypt("", "");
    }
}
