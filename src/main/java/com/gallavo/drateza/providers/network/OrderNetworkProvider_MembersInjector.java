/*
 * Sets the GammaProvider field on an existing OrderNetworkProvider; injectMembers reads the held
 * provider once per call and hands the value to the static setter, which the factory calls too.
 */
package com.gallavo.drateza.providers.network;

import com.gallavo.drateza.rest.services.gamma.GammaProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderNetworkProvider_MembersInjector
    implements MembersInjector<OrderNetworkProvider> {
  private final Provider<GammaProvider> gammaProvider;

  public OrderNetworkProvider_MembersInjector(Provider<GammaProvider> gammaProvider) {
    this.gammaProvider = gammaProvider;
  }

  public static MembersInjector<OrderNetworkProvider> create(Provider<GammaProvider> gammaProvider) {
    return new OrderNetworkProvider_MembersInjector(gammaProvider);
  }

  @Override
  public void injectMembers(OrderNetworkProvider instance) {
    injectGammaProvider(instance, gammaProvider.get());
  }

  /**
   * Overwrites the package-private field directly, so this class must stay in the provider's
   * package.
   */
  public static void injectGammaProvider(
      OrderNetworkProvider instance, GammaProvider gammaProvider) {
    instance.gammaProvider = gammaProvider;
  }
}
