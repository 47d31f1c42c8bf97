/*
 * A config node that delegates resolution to a single optional config source, with equality and
 * hashing based only on that source.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

public class ResponseWrapper extends ConfigNode {
    public final ConfigSource2 config;

    public ResponseWrapper(ConfigSource2 configSource2) {
        config = configSource2;
    }

    @Override
    public ConfigResult resolve(AdRequest2 request, AdContext ctx) {
        ConfigSource2 configSource2 = config;
        // With no source, resolve returns a ConfigResult wrapping null instead of throwing.
        return configSource2 != null ? configSource2.load(request, ctx) : new ConfigResult(null);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The cast below relies on super.equals having returned false for objects of any other
        // type.
        if (!super.equals(other)) {
            return false;
        }
        ResponseWrapper other2 = (ResponseWrapper) other;
        ConfigSource2 configSource2 = config;
        ConfigSource2 configSource22 = other2.config;
        // Two wrappers with null sources count as equal, matching the hash of 0 that hashCode
        // returns for a null source.
        return configSource2 != null ? configSource2.equals(configSource22) : configSource22 == null;
    }

    @Override
    public final int hashCode() {
        ConfigSource2 source = config;
        return source != null ? source.hashCode() : 0;
    }

    @Override
    public String toString() {
        // With a source, the text is built from the source's own string form, and without one a
        // fixed string is returned.
        if (config != null) {
            return TextFormatter.format("", "", new StringBuilder().append(config));
        }
        return StringFog.decrypt("", "");
    }
}
