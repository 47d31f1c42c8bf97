/*
 * Builds a kotlin Pair from the receiver and the argument, in that order.
 */
package util.lazy;

import kotlin.Pair;

@SuppressWarnings("unused")
public abstract class PairsKt {
    public static final Pair to(Object $this$to, Object that) {
        return new Pair($this$to, that);
    }
}
