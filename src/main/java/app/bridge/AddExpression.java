/*
 * Evaluates a binary plus node. Both operands are resolved against the same request and context,
 * left before right. They are joined as text if either value is a String; otherwise they are added
 * as numbers in the widest type among Double, Long and Integer.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class AddExpression extends BinaryExpression {
    public AddExpression(ConfigSource2 a, ConfigSource2 b) {
        super(a, b);
    }

    @Override
    public final RuntimeValue evaluate(AdRequest2 adRequest2, AdContext adContext) {
        RuntimeValue value_a = this.left.resolve(adRequest2, adContext);
        RuntimeValue value_b = this.right.resolve(adRequest2, adContext);
        if ((value_a.value instanceof String) || (value_b.value instanceof String)) {
            // String concat
            return new RuntimeValue("" + value_a.value + value_b.value);
        }

        // Number addition
        Number value_a_number = value_a.asNumber();
        Number value_b_number = value_b.asNumber();
        // Double wins over Long, and Long over Integer. For example, Integer 2 plus Long 3 gives
        // Long 5, while Integer 2 plus Double 1.5 gives Double 3.5.
        if ((value_a_number instanceof Double) || (value_b_number instanceof Double)) {
            return new RuntimeValue(Double.valueOf(value_a_number.doubleValue() + value_b_number.doubleValue()));
        }
        if ((value_a_number instanceof Long) || (value_b_number instanceof Long)) {
            return new RuntimeValue(Long.valueOf(value_a_number.longValue() + value_b_number.longValue()));
        }
        // This path uses int arithmetic, so it wraps on overflow: Integer.MAX_VALUE plus 1 yields
        // Integer.MIN_VALUE.
        return new RuntimeValue(Integer.valueOf(value_a_number.intValue() + value_b_number.intValue()));
    }

    @Override
    public final String getSymbol() {
        return StringFog.decrypt("", "");
    }
}
