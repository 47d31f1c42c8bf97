/*
 * A ThrowingMatcher rule built from two config sources that accepts strictly positive values and
 * reports a fixed description.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ConfigurableRule extends ThrowingMatcher {
    public ConfigurableRule(ConfigSource2 configSource2, ConfigSource2 configSource22) {
        super(configSource2, configSource22);
    }

    @Override // app.bridge.ThrowingMatcher
    public final String describe() {
        return StringFog.decrypt("", "");
    }

    @Override // app.bridge.ThrowingMatcher
    public final boolean matches(int i2) {
        // The rule accepts 1 and up and rejects 0 and every negative value.
        return i2 > 0;
    }
}
