/*
 * Dagger members injector that copies a value from each of its four Providers into the matching
 * package-visible field of BillingManager. injectMembers fills all four fields of an instance that
 * already exists. The static inject methods set one field each, and BillingManager_Factory calls
 * them after construction.
 */
package com.gallavo.drateza;

import com.google.gson.Gson;
import com.gallavo.drateza.providers.OrderSynchronizationManager;
import com.gallavo.drateza.rest.services.gamma.GammaProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BillingManager_MembersInjector implements MembersInjector<BillingManager> {
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<OrderSynchronizationManager> orderSynchronizationManagerProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<GammaProvider> gammaProvider;

  public BillingManager_MembersInjector(
      Provider<SessionManager> sessionManagerProvider,
      Provider<OrderSynchronizationManager> orderSynchronizationManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<GammaProvider> gammaProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.orderSynchronizationManagerProvider = orderSynchronizationManagerProvider;
    this.gsonProvider = gsonProvider;
    this.gammaProvider = gammaProvider;
  }

  public static MembersInjector<BillingManager> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<OrderSynchronizationManager> orderSynchronizationManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<GammaProvider> gammaProvider) {
    return new BillingManager_MembersInjector(
        sessionManagerProvider,
        orderSynchronizationManagerProvider,
        gsonProvider,
        gammaProvider);
  }

  @Override
  public void injectMembers(BillingManager instance) {
    // The order of these calls does not matter to BillingManager, because its injected fields are
    // read only inside its methods, never during construction.
    injectSessionManager(instance, sessionManagerProvider.get());
    injectOrderSynchronizationManager(instance, orderSynchronizationManagerProvider.get());
    injectGson(instance, gsonProvider.get());
    injectGammaProvider(instance, gammaProvider.get());
  }

  /**
   * Direct field assignment; the value is stored as given, with no null check, and a later call
   * replaces it.
   */
  public static void injectSessionManager(
      BillingManager instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectOrderSynchronizationManager(
      BillingManager instance,
      OrderSynchronizationManager orderSynchronizationManager) {
    instance.orderSynchronizationManager = orderSynchronizationManager;
  }

  /**
   * Same direct assignment, into the gson field.
   */
  public static void injectGson(BillingManager instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectGammaProvider(
      BillingManager instance, GammaProvider gammaProvider) {
    instance.gammaProvider = gammaProvider;
  }
}
