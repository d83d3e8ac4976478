/*
 * Fills the two @Inject fields of TrimetErrorActivity from Dagger Providers. injectMembers asks
 * each provider for a value at injection time and passes it to a static setter that writes the
 * package-visible field directly.
 */
package com.gallavo.trimet.ui.activities;

import com.gallavo.drateza.GammaEndpoints;
import com.gallavo.drateza.SecurityManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrimetErrorActivity_MembersInjector
    implements MembersInjector<TrimetErrorActivity> {
  private final Provider<SecurityManager> securityManagerProvider;

  private final Provider<GammaEndpoints> gammaEndpointsProvider;

  public TrimetErrorActivity_MembersInjector(
      Provider<SecurityManager> securityManagerProvider,
      Provider<GammaEndpoints> gammaEndpointsProvider) {
    this.securityManagerProvider = securityManagerProvider;
    this.gammaEndpointsProvider = gammaEndpointsProvider;
  }

  public static MembersInjector<TrimetErrorActivity> create(
      Provider<SecurityManager> securityManagerProvider,
      Provider<GammaEndpoints> gammaEndpointsProvider) {
    return new TrimetErrorActivity_MembersInjector(securityManagerProvider, gammaEndpointsProvider);
  }

  @Override
  public void injectMembers(TrimetErrorActivity instance) {
    // A provider is queried on each injection, so whether instances are shared depends on that
    // provider's scope.
    injectSecurityManager(instance, securityManagerProvider.get());
    injectGammaEndpoints(instance, gammaEndpointsProvider.get());
  }

  public static void injectSecurityManager(
      TrimetErrorActivity instance, SecurityManager securityManager) {
    instance.securityManager = securityManager;
  }

  public static void injectGammaEndpoints(
      TrimetErrorActivity instance, GammaEndpoints gammaEndpoints) {
    instance.gammaEndpoints = gammaEndpoints;
  }
}
