/*
 * A comparison condition whose object and string comparisons never return a result. Both throw a
 * RuntimeException whose message includes the two operands, and both are final, so subclasses
 * cannot change this.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

public abstract class ThrowingMatcher extends ComparisonCondition {
    public ThrowingMatcher(ConfigSource2 configSource2, ConfigSource2 configSource22) {
        super(configSource2, configSource22);
    }

    @Override
    public final boolean compareObjects(Object obj, Object obj2) {
        throw new RuntimeException(StringFog.decrypt("", "") + obj
                + StringFog.decrypt("", "") + obj2);
    }

    @Override
    public final boolean compareStrings(String str, String str2) {
        throw new RuntimeException(MessageBuilder.build("", "",
                MessageParts.append("", "", new StringBuilder(), str), str2));
    }
}
