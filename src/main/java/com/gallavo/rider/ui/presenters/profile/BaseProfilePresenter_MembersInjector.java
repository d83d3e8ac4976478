/*
 * Sets the two @Inject fields of an existing BaseProfilePresenter. injectMembers pulls a fresh
 * value from each provider and assigns it. The static setters are also called directly by the
 * factories of this class and of TripsPresenter. The class sits in the presenter's package so it
 * can write the package-private destinationsManager field.
 */
package com.gallavo.rider.ui.presenters.profile;

import com.gallavo.rider.data.destinations.DestinationsManager;
import com.gallavo.rider.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseProfilePresenter_MembersInjector implements MembersInjector<BaseProfilePresenter> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<DestinationsManager> destinationsManagerProvider;

  public BaseProfilePresenter_MembersInjector(
      Provider<SessionManager> sessionManagerProvider,
      Provider<DestinationsManager> destinationsManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.destinationsManagerProvider = destinationsManagerProvider;
  }

  public static MembersInjector<BaseProfilePresenter> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<DestinationsManager> destinationsManagerProvider) {
    return new BaseProfilePresenter_MembersInjector(sessionManagerProvider, destinationsManagerProvider);
  }

  @Override
  public void injectMembers(BaseProfilePresenter instance) {
    // The order has no effect, since each setter writes a different field.
    injectSessionManager(instance, sessionManagerProvider.get());
    injectDestinationsManager(instance, destinationsManagerProvider.get());
  }

  /**
   * This assigns the field declared in BaseProfilePresenter; a subclass field with the same name
   * is set separately by that subclass's own injector.
   */
  public static void injectSessionManager(BaseProfilePresenter instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectDestinationsManager(BaseProfilePresenter instance, DestinationsManager destinationsManager) {
    instance.destinationsManager = destinationsManager;
  }
}
