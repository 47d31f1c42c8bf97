/*
 * Declares one operation that takes a parameter map, two two-argument functions and a
 * continuation, and returns an untyped Object.
 */
package app.provider;

import java.util.Map;

import app.coroutines.Continuation2;
import kotlin.jvm.functions.Function2;

public interface SuspendRunner {
    Object execute(final Map params,
                                  final Function2 predicate,
                                  final Function2 action,
                                  final Continuation2 continuation);
}
