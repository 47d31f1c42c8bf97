/*
 * Creates a new Wrapper2 around whatever Store its single provider returns, once per get().
 * newInstance() wraps a Store the caller already has.
 */
package app.provider;

import app.di.Provider;
import app.inject.InstanceProvider;
import app.store.Store;

public final class WrapperFactory implements Provider {
    private final InstanceProvider storeProvider;

    public WrapperFactory(InstanceProvider storeProvider) {
        this.storeProvider = storeProvider;
    }

    public static WrapperFactory create(InstanceProvider storeProvider) {
        return new WrapperFactory(storeProvider);
    }

    public static Wrapper2 newInstance(Store store) {
        return new Wrapper2(store);
    }

    @Override
    public Wrapper2 get() {
        // The value is cast to Store, so a provider that returns anything else throws a
        // ClassCastException here.
        return newInstance((Store) storeProvider.get());
    }
}
