/*
 * Injects the GammaProvider field into an existing PurchasedProductNetworkProvider; injectMembers
 * asks the held provider for one value and writes it via the static setter that the factory also
 * relies on.
 */
package com.gallavo.drateza.providers.network;

import com.gallavo.drateza.rest.services.gamma.GammaProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchasedProductNetworkProvider_MembersInjector
    implements MembersInjector<PurchasedProductNetworkProvider> {
  private final Provider<GammaProvider> gammaProvider;

  public PurchasedProductNetworkProvider_MembersInjector(Provider<GammaProvider> gammaProvider) {
    this.gammaProvider = gammaProvider;
  }

  public static MembersInjector<PurchasedProductNetworkProvider> create(
      Provider<GammaProvider> gammaProvider) {
    return new PurchasedProductNetworkProvider_MembersInjector(gammaProvider);
  }

  @Override
  public void injectMembers(PurchasedProductNetworkProvider instance) {
    injectGammaProvider(instance, gammaProvider.get());
  }

  /**
   * Plain assignment into the package-private field, which ties this class to the provider's
   * package; a second call replaces the earlier value.
   */
  public static void injectGammaProvider(
      PurchasedProductNetworkProvider instance, GammaProvider gammaProvider) {
    instance.gammaProvider = gammaProvider;
  }
}
