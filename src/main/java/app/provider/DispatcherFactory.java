/*
 * Builds a new DispatcherHolder on each get() from a Repository2 and a CoroutineContext taken from
 * two providers. create() and newInstance() offer the same construction without and with ready
 * values.
 */
package app.provider;

import kotlin.coroutines.CoroutineContext;

import app.di.Provider;
import app.inject.InstanceProvider;
import app.repository.Repository2;

public final class DispatcherFactory implements Provider {
  private final InstanceProvider sourceProvider;

  private final InstanceProvider contextProvider;

  /**
   * Both parameters are InstanceProviders, so their order is checked only by the casts in get().
   * The source provider must yield a Repository2 and the context provider a CoroutineContext.
   */
  public DispatcherFactory(InstanceProvider sourceProvider,
                           InstanceProvider contextProvider) {
    this.sourceProvider = sourceProvider;
    this.contextProvider = contextProvider;
  }

  public static DispatcherFactory create(InstanceProvider sourceProvider,
                                         InstanceProvider contextProvider) {
    return new DispatcherFactory(sourceProvider, contextProvider);
  }

  public static DispatcherHolder newInstance(Repository2 source,
                                             CoroutineContext context) {
    return new DispatcherHolder(source, context);
  }

  @Override
  public DispatcherHolder get() {
    return newInstance((Repository2) sourceProvider.get(), (CoroutineContext) contextProvider.get());
  }
}
