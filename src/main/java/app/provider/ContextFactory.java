/*
 * Supplies a new ContextHolder on each get(), wrapping the Context that the single injected
 * provider returns. newInstance() does the same for a Context the caller already holds.
 */
package app.provider;

import android.content.Context;

import app.di.Provider;
import app.inject.InstanceProvider;

public final class ContextFactory implements Provider {
  private final InstanceProvider contextProvider;

  public ContextFactory(InstanceProvider contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextFactory create(InstanceProvider contextProvider) {
    return new ContextFactory(contextProvider);
  }

  public static ContextHolder newInstance(Context context) {
    return new ContextHolder(context);
  }

  @Override
  public ContextHolder get() {
    // A provider value that is not a Context fails here with a ClassCastException.
    return newInstance((Context) contextProvider.get());
  }
}
