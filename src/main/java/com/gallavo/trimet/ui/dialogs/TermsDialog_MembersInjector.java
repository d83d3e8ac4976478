/*
 * Fills TermsDialog's injected gammaEndpoints field from a Dagger Provider; injectMembers gets a
 * value on each call and the static injectGammaEndpoints writes it straight into the field.
 */
package com.gallavo.trimet.ui.dialogs;

import com.gallavo.drateza.GammaEndpoints;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TermsDialog_MembersInjector implements MembersInjector<TermsDialog> {
  private final Provider<GammaEndpoints> gammaEndpointsProvider;

  public TermsDialog_MembersInjector(Provider<GammaEndpoints> gammaEndpointsProvider) {
    this.gammaEndpointsProvider = gammaEndpointsProvider;
  }

  public static MembersInjector<TermsDialog> create(
      Provider<GammaEndpoints> gammaEndpointsProvider) {
    return new TermsDialog_MembersInjector(gammaEndpointsProvider);
  }

  @Override
  public void injectMembers(TermsDialog instance) {
    injectGammaEndpoints(instance, gammaEndpointsProvider.get());
  }

  public static void injectGammaEndpoints(TermsDialog instance,
      GammaEndpoints gammaEndpoints) {
    instance.gammaEndpoints = gammaEndpoints;
  }
}
