/*
 * Dagger factory for NotAvailablePresenter. get() calls the no-argument constructor, then fills
 * the geocoder and session-manager fields from their providers, so each get returns a newly built,
 * fully injected presenter. newNotAvailablePresenter only constructs the presenter and leaves both
 * fields null.
 */
package com.gallavo.rider.ui.presenters;

import com.gallavo.rider.location.IGeocoder;
import com.gallavo.rider.session.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotAvailablePresenter_Factory implements Factory<NotAvailablePresenter> {
  private final Provider<IGeocoder> geocoderProvider;
  private final Provider<SessionManager> sessionManagerProvider;

  public NotAvailablePresenter_Factory(
      Provider<IGeocoder> geocoderProvider,
      Provider<SessionManager> sessionManagerProvider) {  
    this.geocoderProvider = geocoderProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public NotAvailablePresenter get() {    
    NotAvailablePresenter instance = new NotAvailablePresenter();
    // The fields stay null until these assignments, so nothing may use the instance before they
    // run.
    NotAvailablePresenter_MembersInjector.injectGeocoder(instance, geocoderProvider.get());
    NotAvailablePresenter_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    return instance;
  }

  public static Factory<NotAvailablePresenter> create(
      Provider<IGeocoder> geocoderProvider,
      Provider<SessionManager> sessionManagerProvider) {  
    return new NotAvailablePresenter_Factory(geocoderProvider, sessionManagerProvider);
  }

  /** Proxies {@link NotAvailablePresenter#NotAvailablePresenter} */
  public static NotAvailablePresenter newNotAvailablePresenter() {
    // No injection happens here, so geocoder and sessionManager are both null on the returned
    // instance.
    return new NotAvailablePresenter();
  }
}
