/*
 * Sets the three injectable fields of the billing-edit presenter (session, billing and event
 * managers) from their providers. injectMembers takes one instance from each provider per call and
 * assigns them in a fixed order. The static inject methods write the package-private fields
 * directly, and the factory calls them after building a presenter.
 */
package com.gallavo.trimet.ui.presenters;

import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.interfaces.IEventManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditBillingPresenter_MembersInjector implements MembersInjector<EditBillingPresenter> {
    private final Provider<SessionManager> sessionManagerProvider;
    private final Provider<BillingManager> billingManagerProvider;
    private final Provider<IEventManager> eventManagerProvider;

    public EditBillingPresenter_MembersInjector(Provider<SessionManager> sessionManagerProvider,
                                                Provider<BillingManager> billingManagerProvider,
                                                Provider<IEventManager> eventManagerProvider) {
        this.sessionManagerProvider = sessionManagerProvider;
        this.billingManagerProvider = billingManagerProvider;
        this.eventManagerProvider = eventManagerProvider;
    }

    public static MembersInjector<EditBillingPresenter> create(Provider<SessionManager> sessionManagerProvider,
                                                               Provider<BillingManager> billingManagerProvider,
                                                               Provider<IEventManager> eventManagerProvider) {
        return new EditBillingPresenter_MembersInjector(
                sessionManagerProvider,
                billingManagerProvider, eventManagerProvider);
    }

    @Override
    public void injectMembers(EditBillingPresenter instance) {
        // Calls get() on each provider every time it runs, so how instances are shared depends on
        // each provider's scope.
        injectSessionManager(instance, sessionManagerProvider.get());
        injectBillingManager(instance, billingManagerProvider.get());
        injectEventManager(instance, eventManagerProvider.get());
    }

    public static void injectSessionManager(EditBillingPresenter instance, SessionManager sessionManager) {
        instance.sessionManager = sessionManager;
    }

    public static void injectBillingManager(EditBillingPresenter instance,
                                            BillingManager billingManager) {
        // Stores the value with no checks, so a null manager stays null until the presenter uses
        // it.
        instance.billingManager = billingManager;
    }

    public static void injectEventManager(EditBillingPresenter instance, IEventManager eventManager) {
        instance.eventManager = eventManager;
    }
}
