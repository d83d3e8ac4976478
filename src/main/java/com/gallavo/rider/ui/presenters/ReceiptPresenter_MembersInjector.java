/*
 * Sets ReceiptPresenter's sessionManager field for Dagger in one of two ways. injectMembers uses
 * the provider held since construction. The static setter is the one ReceiptPresenter_Factory
 * calls right after building an instance. Either way the field is written directly, so it must be
 * reachable from this package.
 */
package com.gallavo.rider.ui.presenters;

import com.gallavo.rider.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceiptPresenter_MembersInjector implements MembersInjector<ReceiptPresenter> {
    private final Provider<SessionManager> sessionManagerProvider;

    public ReceiptPresenter_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
        this.sessionManagerProvider = sessionManagerProvider;
    }

    public static MembersInjector<ReceiptPresenter> create(Provider<SessionManager> sessionManagerProvider) {
        return new ReceiptPresenter_MembersInjector(sessionManagerProvider);
    }

    @Override
    public void injectMembers(ReceiptPresenter instance) {
        injectSessionManager(instance, sessionManagerProvider.get());
    }

    public static void injectSessionManager(ReceiptPresenter instance, SessionManager sessionManager) {
        instance.sessionManager = sessionManager;
    }
}
