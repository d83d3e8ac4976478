/*
 * Creates DayCodeNetworkProvider instances: get() constructs one and then sets its GammaProvider
 * field from the held provider, so the returned object is ready for fetch().
 */
package com.gallavo.drateza.providers.network;

import com.gallavo.drateza.rest.services.gamma.GammaProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DayCodeNetworkProvider_Factory implements Factory<DayCodeNetworkProvider> {
  private final Provider<GammaProvider> gammaProvider;

  public DayCodeNetworkProvider_Factory(Provider<GammaProvider> gammaProvider) {
    this.gammaProvider = gammaProvider;
  }

  @Override
  public DayCodeNetworkProvider get() {
    DayCodeNetworkProvider instance = new DayCodeNetworkProvider();
    DayCodeNetworkProvider_MembersInjector.injectGammaProvider(instance, gammaProvider.get());
    return instance;
  }

  public static Factory<DayCodeNetworkProvider> create(Provider<GammaProvider> gammaProvider) {
    return new DayCodeNetworkProvider_Factory(gammaProvider);
  }

  /**
   * Skips injection; gammaProvider stays null, so fetch() on this instance throws
   * NullPointerException until a members injector runs.
   */
  public static DayCodeNetworkProvider newDayCodeNetworkProvider() {
    return new DayCodeNetworkProvider();
  }
}
