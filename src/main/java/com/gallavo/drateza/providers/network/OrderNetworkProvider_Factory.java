/*
 * Creates OrderNetworkProvider instances: get() calls the no-argument constructor, then sets
 * gammaProvider through the members injector, asking the held provider for a value on every call.
 */
package com.gallavo.drateza.providers.network;

import com.gallavo.drateza.rest.services.gamma.GammaProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderNetworkProvider_Factory implements Factory<OrderNetworkProvider> {
  private final Provider<GammaProvider> gammaProvider;

  public OrderNetworkProvider_Factory(Provider<GammaProvider> gammaProvider) {
    this.gammaProvider = gammaProvider;
  }

  @Override
  public OrderNetworkProvider get() {
    OrderNetworkProvider instance = new OrderNetworkProvider();
    OrderNetworkProvider_MembersInjector.injectGammaProvider(instance, gammaProvider.get());
    return instance;
  }

  public static Factory<OrderNetworkProvider> create(Provider<GammaProvider> gammaProvider) {
    return new OrderNetworkProvider_Factory(gammaProvider);
  }

  /**
   * Returns an uninjected instance; fetch() on it throws NullPointerException until gammaProvider
   * is set.
   */
  public static OrderNetworkProvider newOrderNetworkProvider() {
    return new OrderNetworkProvider();
  }
}
