/*
 * Fills a NotAvailablePresenter's injected fields for Dagger. It holds two providers from
 * construction, and injectMembers takes a value from each and passes it to a static setter that
 * writes the field directly. The presenter's geocoder and sessionManager fields must therefore be
 * reachable from this package. The static setters can also be called on their own with any
 * instance and value.
 */
package com.gallavo.rider.ui.presenters;

import com.gallavo.rider.location.IGeocoder;
import com.gallavo.rider.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotAvailablePresenter_MembersInjector implements MembersInjector<NotAvailablePresenter> {
    private final Provider<IGeocoder> geocoderProvider;

    private final Provider<SessionManager> sessionManagerProvider;

    public NotAvailablePresenter_MembersInjector(Provider<IGeocoder> geocoderProvider, Provider<SessionManager> sessionManagerProvider) {
        this.geocoderProvider = geocoderProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    public static MembersInjector<NotAvailablePresenter> create(Provider<IGeocoder> geocoderProvider, Provider<SessionManager> sessionManagerProvider) {
        return new NotAvailablePresenter_MembersInjector(geocoderProvider, sessionManagerProvider);
    }

    @Override
    public void injectMembers(NotAvailablePresenter instance) {
        // The geocoder is set before the session manager. Whether get() returns a new or shared
        // object depends on how each provider was bound.
        injectGeocoder(instance, geocoderProvider.get());
        injectSessionManager(instance, sessionManagerProvider.get());
    }

    public static void injectGeocoder(NotAvailablePresenter instance, IGeocoder geocoder) {
        instance.geocoder = geocoder;
    }

    public static void injectSessionManager(NotAvailablePresenter instance, SessionManager sessionManager) {
        instance.sessionManager = sessionManager;
    }
}
