/*
 * Creates BaseProfilePresenter instances for Dagger. get builds one with the no-argument
 * constructor and then sets its session and destinations managers through the members injector's
 * static setters. Each get asks both providers again, so whether instances share managers depends
 * on how those providers are scoped. create wraps the two providers in a new factory.
 */
package com.gallavo.rider.ui.presenters.profile;

import com.gallavo.rider.data.destinations.DestinationsManager;
import com.gallavo.rider.session.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseProfilePresenter_Factory implements Factory<BaseProfilePresenter> {
  /**
   * Read on every get call, not when the factory is constructed.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<DestinationsManager> destinationsManagerProvider;

  public BaseProfilePresenter_Factory(
      Provider<SessionManager> sessionManagerProvider,
      Provider<DestinationsManager> destinationsManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.destinationsManagerProvider = destinationsManagerProvider;
  }

  @Override
  public BaseProfilePresenter get() {
    // The injected fields stay null between this construction and the two injections that follow.
    BaseProfilePresenter instance = new BaseProfilePresenter();
    BaseProfilePresenter_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    BaseProfilePresenter_MembersInjector.injectDestinationsManager(instance, destinationsManagerProvider.get());
    return instance;
  }

  public static Factory<BaseProfilePresenter> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<DestinationsManager> destinationsManagerProvider) {
    return new BaseProfilePresenter_Factory(sessionManagerProvider, destinationsManagerProvider);
  }

  /** Proxies {@link BaseProfilePresenter#BaseProfilePresenter()}. */
  public static BaseProfilePresenter newBaseProfilePresenter() {
    // The instance returned here has no fields injected.
    return new BaseProfilePresenter();
  }
}
