/*
 * Builds a new Pair2 on each get() from two TimedTask values, one from each injected provider.
 */
package app.provider;

import app.di.Provider;
import app.inject.InstanceProvider;

public final class PairFactory implements Provider {
    private final InstanceProvider firstProvider;

    private final InstanceProvider secondProvider;

    public PairFactory(InstanceProvider firstProvider,
                       InstanceProvider secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static PairFactory create(InstanceProvider firstProvider,
                                     InstanceProvider secondProvider) {
        return new PairFactory(firstProvider, secondProvider);
    }

    public static Pair2 newInstance(TimedTask first, TimedTask second) {
        return new Pair2(first, second);
    }

    @Override
    public Pair2 get() {
        // The first provider always fills the first slot. Both values must be TimedTask instances,
        // or the cast throws a ClassCastException.
        return newInstance((TimedTask) firstProvider.get(), (TimedTask) secondProvider.get());
    }
}
