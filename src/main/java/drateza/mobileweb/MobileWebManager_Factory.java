/*
 * Creates a MobileWebManager by calling its no-argument constructor and then setting each of its
 * five dependency fields from a provider. Every get() call builds a new instance and asks each
 * provider for a fresh value, so any sharing of instances depends on the providers and the
 * surrounding scope. The static create method builds the factory; newMobileWebManager skips
 * injection entirely.
 */
package drateza.mobileweb;

import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.drateza.rest.services.gamma.GammaProvider;

import dagger.internal.Factory;

import drateza.CartManager;

import javax.inject.Provider;

public final class MobileWebManager_Factory implements Factory<MobileWebManager> {
  private final Provider<GammaProvider> gammaProvider;

  private final Provider<TicketManager> ticketManagerProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CartManager> cartManagerProvider;

  public MobileWebManager_Factory(
      Provider<GammaProvider> gammaProvider,
      Provider<TicketManager> ticketManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CartManager> cartManagerProvider) {
    this.gammaProvider = gammaProvider;
    this.ticketManagerProvider = ticketManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.cartManagerProvider = cartManagerProvider;
  }

  @Override
  public MobileWebManager get() {
    // The instance has to exist before the inject calls below can write its fields; until they
    // run, every dependency is null.
    MobileWebManager instance = new MobileWebManager();
    MobileWebManager_MembersInjector.injectGammaProvider(instance, gammaProvider.get());
    MobileWebManager_MembersInjector.injectTicketManager(instance, ticketManagerProvider.get());
    MobileWebManager_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    MobileWebManager_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    MobileWebManager_MembersInjector.injectCartManager(instance, cartManagerProvider.get());
    return instance;
  }

  public static Factory<MobileWebManager> create(
      Provider<GammaProvider> gammaProvider,
      Provider<TicketManager> ticketManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CartManager> cartManagerProvider) {
    return new MobileWebManager_Factory(gammaProvider, ticketManagerProvider, billingManagerProvider, sessionManagerProvider, cartManagerProvider);
  }

  /**
   * Returns an instance whose dependency fields are all null; its methods throw a
   * NullPointerException until the fields are set, for example through the members injector.
   */
  public static MobileWebManager newMobileWebManager() {
    return new MobileWebManager();
  }
}
