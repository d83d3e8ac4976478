/*
 * Dagger factory for BillingManager that holds one Provider per injected field. It constructs the
 * manager with its empty constructor, then sets sessionManager, orderSynchronizationManager, gson
 * and gammaProvider through BillingManager_MembersInjector. Each get call asks every Provider for
 * a value, so whether instances are shared depends on how those Providers are scoped.
 */
package com.gallavo.drateza;

import com.google.gson.Gson;
import com.gallavo.drateza.providers.OrderSynchronizationManager;
import com.gallavo.drateza.rest.services.gamma.GammaProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingManager_Factory implements Factory<BillingManager> {
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<OrderSynchronizationManager> orderSynchronizationManagerProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<GammaProvider> gammaProvider;

  public BillingManager_Factory(
      Provider<SessionManager> sessionManagerProvider,
      Provider<OrderSynchronizationManager> orderSynchronizationManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<GammaProvider> gammaProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.orderSynchronizationManagerProvider = orderSynchronizationManagerProvider;
    this.gsonProvider = gsonProvider;
    this.gammaProvider = gammaProvider;
  }

  @Override
  public BillingManager get() {
    // The fields are written after construction, so the constructor and the field initializers
    // that create the two subjects run before any dependency is present.
    BillingManager instance = new BillingManager();
    BillingManager_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    BillingManager_MembersInjector.injectOrderSynchronizationManager(
        instance, orderSynchronizationManagerProvider.get());
    BillingManager_MembersInjector.injectGson(instance, gsonProvider.get());
    BillingManager_MembersInjector.injectGammaProvider(instance, gammaProvider.get());
    return instance;
  }

  public static Factory<BillingManager> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<OrderSynchronizationManager> orderSynchronizationManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<GammaProvider> gammaProvider) {
    return new BillingManager_Factory(
        sessionManagerProvider,
        orderSynchronizationManagerProvider,
        gsonProvider,
        gammaProvider);
  }

  /**
   * Returns an instance whose four injected fields are all null; they must be set before
   * initialize or any billing call.
   */
  public static BillingManager newBillingManager() {
    return new BillingManager();
  }
}
