/*
 * Creates PurchasedProductNetworkProvider instances: get() builds one through the no-argument
 * constructor and then writes its gammaProvider field through the members injector, drawing a
 * fresh value from the held provider on each call.
 */
package com.gallavo.drateza.providers.network;

import com.gallavo.drateza.rest.services.gamma.GammaProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchasedProductNetworkProvider_Factory
    implements Factory<PurchasedProductNetworkProvider> {
  private final Provider<GammaProvider> gammaProvider;

  public PurchasedProductNetworkProvider_Factory(Provider<GammaProvider> gammaProvider) {
    this.gammaProvider = gammaProvider;
  }

  @Override
  public PurchasedProductNetworkProvider get() {
    PurchasedProductNetworkProvider instance = new PurchasedProductNetworkProvider();
    PurchasedProductNetworkProvider_MembersInjector.injectGammaProvider(
        instance, gammaProvider.get());
    return instance;
  }

  public static Factory<PurchasedProductNetworkProvider> create(
      Provider<GammaProvider> gammaProvider) {
    return new PurchasedProductNetworkProvider_Factory(gammaProvider);
  }

  /**
   * Returns an instance without its GammaProvider; each method that delegates to it throws
   * NullPointerException until injection runs.
   */
  public static PurchasedProductNetworkProvider newPurchasedProductNetworkProvider() {
    return new PurchasedProductNetworkProvider();
  }
}
