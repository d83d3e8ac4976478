/*
 * Fills the injectable fields of a cart presenter from seven providers, one per field.
 * injectMembers takes one instance from each provider on every call and assigns them in a fixed
 * order. The static inject methods write the presenter's package-private fields directly, so they
 * can also be called alone, and they only work because this class shares the presenter's package.
 * Nothing is checked or defaulted: whatever a provider returns is stored as it is.
 */
package com.gallavo.trimet.ui.presenters;

import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.interfaces.IEventManager;

import dagger.MembersInjector;

import drateza.CartManager;
import drateza.mobileweb.MobileWebManager;

import javax.inject.Provider;

/**
 * Holds no state apart from the seven providers, which are given once and never replaced.
 */
public final class CartPresenter_MembersInjector implements MembersInjector<CartPresenter> {
    private final Provider<CartManager> cartManagerProvider;
    private final Provider<BillingManager> billingManagerProvider;
    private final Provider<MobileWebManager> mobileWebManagerProvider;
    private final Provider<TicketManager> ticketManagerProvider;
    private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;
    private final Provider<SessionManager> sessionManagerProvider;
    private final Provider<IEventManager> eventManagerProvider;

    /**
     * The parameter order here differs from the field order in the presenter; create passes its
     * arguments on in this same order, so callers must match it.
     */
    public CartPresenter_MembersInjector(Provider<CartManager> cartManagerProvider,
                                         Provider<BillingManager> billingManagerProvider,
                                         Provider<MobileWebManager> mobileWebManagerProvider,
                                         Provider<TicketManager> ticketManagerProvider,
                                         Provider<TrimetNavigationPresenter> navigationPresenterProvider,
                                         Provider<SessionManager> sessionManagerProvider,
                                         Provider<IEventManager> eventManagerProvider) {
        this.cartManagerProvider = cartManagerProvider;
        this.billingManagerProvider = billingManagerProvider;
        this.mobileWebManagerProvider = mobileWebManagerProvider;
        this.ticketManagerProvider = ticketManagerProvider;
        this.navigationPresenterProvider = navigationPresenterProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.eventManagerProvider = eventManagerProvider;
    }

    /**
     * Static entry point that only forwards its providers to the constructor.
     */
    public static MembersInjector<CartPresenter> create(Provider<CartManager> cartManagerProvider,
                                                        Provider<BillingManager> billingManagerProvider,
                                                        Provider<MobileWebManager> mobileWebManagerProvider,
                                                        Provider<TicketManager> ticketManagerProvider,
                                                        Provider<TrimetNavigationPresenter> navigationPresenterProvider,
                                                        Provider<SessionManager> sessionManagerProvider,
                                                        Provider<IEventManager> eventManagerProvider) {
        return new CartPresenter_MembersInjector(
            cartManagerProvider,
            billingManagerProvider,
            mobileWebManagerProvider,
            ticketManagerProvider,
            navigationPresenterProvider,
            sessionManagerProvider,
            eventManagerProvider);
    }

    @Override
    public void injectMembers(CartPresenter instance) {
        injectCartManager(instance, cartManagerProvider.get());
        injectBillingManager(instance, billingManagerProvider.get());
        injectMobileWebManager(instance, mobileWebManagerProvider.get());
        injectTicketManager(instance, ticketManagerProvider.get());
        injectNavigationPresenter(instance, navigationPresenterProvider.get());
        injectSessionManager(instance, sessionManagerProvider.get());
        injectEventManager(instance, eventManagerProvider.get());
    }

    /**
     * Writes the field straight into the instance, with no null check, so a null value stays in
     * place until the presenter uses it.
     */
    public static void injectCartManager(CartPresenter instance, CartManager cartManager) {
        instance.cartManager = cartManager;
    }

    public static void injectBillingManager(CartPresenter instance, BillingManager billingManager) {
        instance.billingManager = billingManager;
    }

    public static void injectMobileWebManager(CartPresenter instance, MobileWebManager mobileWebManager) {
        // The presenter receives this manager, but no method shown here calls it.
        instance.mobileWebManager = mobileWebManager;
    }

    public static void injectTicketManager(CartPresenter instance, TicketManager ticketManager) {
        instance.ticketManager = ticketManager;
    }

    public static void injectNavigationPresenter(CartPresenter instance,
                                                 TrimetNavigationPresenter navigationPresenter) {
        // The navigation presenter is used by every checkout, sign-in and account-creation route.
        instance.navigationPresenter = navigationPresenter;
    }

    public static void injectSessionManager(CartPresenter instance, SessionManager sessionManager) {
        instance.sessionManager = sessionManager;
    }

    public static void injectEventManager(CartPresenter instance, IEventManager eventManager) {
        instance.eventManager = eventManager;
    }
}
