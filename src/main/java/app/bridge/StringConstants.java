/*
 * Holds four strings produced by StringFog.decrypt in the constructor; the static block runs one
 * more decrypt, whose result is discarded, once at class initialization.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * Constants.
 */
public final class StringConstants {
    public final String valueOne;
    public final String valueTwo;
    public final String valueThree;
    public final String valueFour;

    static {
        StringFog.decrypt("", "");
    }

    public StringConstants() {
        valueOne = StringFog.decrypt("", "");
        valueTwo = StringFog.decrypt("", "");
        valueThree = StringFog.decrypt("", "");
        valueFour = StringFog.decrypt("", "");
    }

}
