/*
 * Adapter that always reports itself available and resolves no classes: each getParameters call
 * returns a new empty HashMap, and findClass returns null for any name.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

public final class EmptyAdAdapter extends AdAdapter2 {
    public EmptyAdAdapter(String name) {
        super(name);
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final HashMap getParameters() {
        return new HashMap<>();
    }

    @Override
    public final Class findClass(String className) {
        return null;
    }
}
