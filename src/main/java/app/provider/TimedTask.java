/*
 * Declares a task that exposes a timeout, a Double scale and a Boolean enabled flag, with run
 * taking a continuation. NoOpHelper.doNothing ignores both its arguments and returns
 * Unit.INSTANCE.
 */
package app.provider;

import kotlin.Unit;

import app.coroutines.Continuation2;

public interface TimedTask {

    public abstract class NoOpHelper {
        public static Object doNothing(TimedTask ignoredInstance, Continuation2 cont) {
            return Unit.INSTANCE;
        }
    }


    kotlin.time.b_2 getTimeout();

    Double getScale();

    Object run(Continuation2 continuation);

    Boolean isEnabled();
}
