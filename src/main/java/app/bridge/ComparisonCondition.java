package app.bridge;

import java.math.BigDecimal;

/**
 * An abstract describing a generic comparison condition in which case operand
 * types are resolved at runtime.
 */
public abstract class ComparisonCondition extends ConditionBase {

    /**
     * Constructs the condition from its two operand sources.
     *
     * @param condition     left operand source.
     * @param defaultResult right operand source.
     */
    public ComparisonCondition(ConfigSource2 condition, ConfigSource2 defaultResult) {
        super(condition, defaultResult);
    }

    /**
     * Compares both operands numerically where possible, otherwise as strings
     * or as plain objects, as specified by the sub-classes.
     *
     * @param map   placement configuration.
     * @param scope ad type specific objects.
     */
    @Override
    public final ConditionResult compare(AdRequest2 map, AdContext scope) {
        Object l = left.evaluate(map, scope).value;
        Object r = right.evaluate(map, scope).value;
        try {
            return new ConditionResult(matchesCompareResult(new BigDecimal(l.toString()).compareTo(new BigDecimal(r.toString()))));
        } catch (Exception e) {
            if (l instanceof String && r instanceof String) {
                return new ConditionResult(compareStrings((String) l, (String) r));
            }
            return new ConditionResult(compareObjects(l, r));
        }
    }

    public abstract boolean matchesCompareResult(int value);

    public abstract boolean compareObjects(Object l, Object r);

    public abstract boolean compareStrings(String l, String r);
}
