/*
 * Injects the GammaProvider field into an already built DayCodeNetworkProvider; injectMembers
 * pulls one value from the held provider and passes it to the static setter the factory also uses.
 */
package com.gallavo.drateza.providers.network;

import com.gallavo.drateza.rest.services.gamma.GammaProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DayCodeNetworkProvider_MembersInjector
    implements MembersInjector<DayCodeNetworkProvider> {
  private final Provider<GammaProvider> gammaProvider;

  public DayCodeNetworkProvider_MembersInjector(Provider<GammaProvider> gammaProvider) {
    this.gammaProvider = gammaProvider;
  }

  public static MembersInjector<DayCodeNetworkProvider> create(
      Provider<GammaProvider> gammaProvider) {
    return new DayCodeNetworkProvider_MembersInjector(gammaProvider);
  }

  @Override
  public void injectMembers(DayCodeNetworkProvider instance) {
    injectGammaProvider(instance, gammaProvider.get());
  }

  /**
   * Direct field write, possible because the field is package-private and this class shares its
   * package.
   */
  public static void injectGammaProvider(
      DayCodeNetworkProvider instance, GammaProvider gammaProvider) {
    instance.gammaProvider = gammaProvider;
  }
}
