/*
 * Construction only calls getApplicationContext and stores nothing; the static block runs two
 * StringFog lookups when the class loads.
 */
package app.bridge;

import android.content.Context;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class AdQualityContext {

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    public AdQualityContext(Context context) {
        context.getApplicationContext();
    }
}
