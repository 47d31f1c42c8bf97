/*
 * Builds a new Component on every get() by pulling a coroutine context, Settings2, Repository2,
 * SuspendRunner and Config from five injected InstanceProviders and casting each value to its
 * type. create() only wraps the constructor. newInstance() builds a Component directly from values
 * already at hand, with no providers involved.
 */
package app.provider;

import kotlin.coroutines.CoroutineContext;

import app.config.Config;
import app.di.Provider;
import app.inject.InstanceProvider;
import app.repository.Repository2;
import app.settings.Settings2;

public final class ComponentFactory implements Provider {
    private final InstanceProvider contextProvider;

    private final InstanceProvider settingsProvider;

    private final InstanceProvider repositoryProvider;

    private final InstanceProvider sessionProvider;

    private final InstanceProvider configProvider;

    /**
     * All five parameters have the same type, so swapping two of them still compiles. The mistake
     * only shows up as a ClassCastException when get() casts the values.
     */
    public ComponentFactory(InstanceProvider contextProvider,
                            InstanceProvider settingsProvider,
                            InstanceProvider repositoryProvider,
                            InstanceProvider sessionProvider,
                            InstanceProvider configProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.repositoryProvider = repositoryProvider;
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
    }

    public static ComponentFactory create(InstanceProvider contextProvider,
                                          InstanceProvider settingsProvider,
                                          InstanceProvider repositoryProvider,
                                          InstanceProvider sessionProvider,
                                          InstanceProvider configProvider) {
        return new ComponentFactory(contextProvider, settingsProvider, repositoryProvider,
                sessionProvider, configProvider);
    }

    public static Component newInstance(CoroutineContext context,
                                        Settings2 settings,
                                        Repository2 repository,
                                        SuspendRunner session,
                                        Config config) {
        return new Component(context, settings, repository, session, config);
    }

    @Override
    public Component get() {
        // Each call asks every provider again, from context to config in argument order, and
        // returns a distinct Component. Nothing is cached here.
        return newInstance((CoroutineContext) contextProvider.get(),
                (Settings2) settingsProvider.get(),
                (Repository2) repositoryProvider.get(),
                (SuspendRunner) sessionProvider.get(),
                (Config) configProvider.get());
    }
}
