/*
 * Equality condition: a compare result matches only at 0, objects match only by reference
 * identity, and strings match by content, so equal but distinct objects do not match.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ComparatorPolicy extends ComparisonCondition {
    @Override
    public final boolean matchesCompareResult(int i) {
        return i == 0;
    }

    @Override
    public final boolean compareObjects(Object obj, Object obj2) {
        return obj == obj2;
    }

    @Override
    public final boolean compareStrings(String str, String str2) {
        return str.equals(str2);
    }

    @Override
    public final String getName() {
        return StringFog.decrypt("", "");
    }

    public ComparatorPolicy(ConfigSource2 configSource2, ConfigSource2 configSource22) {
        super(configSource2, configSource22);
    }
}
