/*
 * Dagger factory for ReceiptPresenter. get() runs the no-argument constructor and then sets
 * sessionManager through ReceiptPresenter_MembersInjector's static setter, so each call yields a
 * new injected presenter. newReceiptPresenter only constructs one and injects nothing.
 */
package com.gallavo.rider.ui.presenters;

import com.gallavo.rider.session.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiptPresenter_Factory implements Factory<ReceiptPresenter> {
    private final Provider<SessionManager> sessionManagerProvider;

    public ReceiptPresenter_Factory(Provider<SessionManager> sessionManagerProvider) {
        this.sessionManagerProvider = sessionManagerProvider;
    }

    @Override
    public ReceiptPresenter get() {
        ReceiptPresenter instance = new ReceiptPresenter();
        ReceiptPresenter_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
        return instance;
    }

    public static Factory<ReceiptPresenter> create(Provider<SessionManager> sessionManagerProvider) {
        return new ReceiptPresenter_Factory(sessionManagerProvider);
    }

    public static ReceiptPresenter newReceiptPresenter() {
        return new ReceiptPresenter();
    }
}
