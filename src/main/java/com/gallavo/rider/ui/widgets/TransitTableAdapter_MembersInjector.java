/*
 * Dagger members injector that sets TransitTableAdapter's package-private transitManager field
 * from a Provider; TransitTableAdapter's constructors trigger it through the app component after
 * building their rows.
 */
package com.gallavo.rider.ui.widgets;

import com.gallavo.rider.data.TransitManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransitTableAdapter_MembersInjector
    implements MembersInjector<TransitTableAdapter> {
  private final Provider<TransitManager> transitManagerProvider;

  public TransitTableAdapter_MembersInjector(Provider<TransitManager> transitManagerProvider) {
    this.transitManagerProvider = transitManagerProvider;
  }

  public static MembersInjector<TransitTableAdapter> create(
      Provider<TransitManager> transitManagerProvider) {
    return new TransitTableAdapter_MembersInjector(transitManagerProvider);
  }

  @Override
  public void injectMembers(TransitTableAdapter instance) {
    // Asks the provider for an instance on every injection; whether that is shared or new depends
    // on the provider's binding.
    injectTransitManager(instance, transitManagerProvider.get());
  }

  public static void injectTransitManager(
      TransitTableAdapter instance, TransitManager transitManager) {
    instance.transitManager = transitManager;
  }
}
