/*
 * Defines NONE as 0; the static initializers run once, in textual order, when the class is first
 * initialized.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

public abstract class Constants {
    public static final int NONE;

    static {
        NONE = 0;
        StringFog.decrypt("", "");
    }

    static {
        new HashMap();
    }

    static {
        new HashMap();
    }

    static {
        new HashMap();
    }
}
