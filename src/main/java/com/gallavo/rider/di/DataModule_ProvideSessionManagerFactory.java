/*
 * Dagger factory for the SessionManager binding. Each get() fetches a GammaProvider and an
 * IEventManager from their providers, in that order, passes both to
 * DataModule.provideSessionManager and null-checks the result. The class keeps only the module and
 * the two providers, never a SessionManager.
 */
package com.gallavo.rider.di;

import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.rest.services.gamma.GammaProvider;
import com.gallavo.interfaces.IEventManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideSessionManagerFactory
    implements Factory<SessionManager> {
  private final DataModule module;

  /**
   * Both dependencies are kept as Providers and read only inside get(), so the factory can be
   * created before either object exists.
   */
  private final Provider<GammaProvider> gammaProvider;

  private final Provider<IEventManager> eventManagerProvider;

  public DataModule_ProvideSessionManagerFactory(
      DataModule module,
      Provider<GammaProvider> gammaProvider,
      Provider<IEventManager> eventManagerProvider) {
    this.module = module;
    this.gammaProvider = gammaProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public SessionManager get() {
    // Both providers are read before the module is called; if either one fails, no SessionManager
    // is built. A null result throws NullPointerException with the message.
    return Preconditions.checkNotNull(
        module.provideSessionManager(
            gammaProvider.get(), eventManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionManager> create(
      DataModule module,
      Provider<GammaProvider> gammaProvider,
      Provider<IEventManager> eventManagerProvider) {
    return new DataModule_ProvideSessionManagerFactory(
        module, gammaProvider, eventManagerProvider);
  }

  /** Proxies {@link DataModule#provideSessionManager(GammaProvider, IEventManager)}. */
  public static SessionManager proxyProvideSessionManager(
      DataModule instance, GammaProvider gammaProvider, IEventManager eventManager) {
    // Takes ready-made dependencies and skips the null check that get() performs.
    return instance.provideSessionManager(gammaProvider, eventManager);
  }
}
