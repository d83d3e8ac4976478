/*
 * Sets the five dependency fields of an existing MobileWebManager, either all at once through
 * injectMembers using stored providers, or one at a time through the static inject methods. The
 * factory calls the static methods right after construction, so both paths write the same fields.
 * Because these methods assign the fields directly, those fields in MobileWebManager must stay
 * non-private and this class must stay in the same package.
 */
package drateza.mobileweb;

import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.drateza.rest.services.gamma.GammaProvider;

import dagger.MembersInjector;

import drateza.CartManager;

import javax.inject.Provider;

public final class MobileWebManager_MembersInjector implements MembersInjector<MobileWebManager> {
  private final Provider<GammaProvider> gammaProvider;

  private final Provider<TicketManager> ticketManagerProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CartManager> cartManagerProvider;

  public MobileWebManager_MembersInjector(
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

  public static MembersInjector<MobileWebManager> create(
      Provider<GammaProvider> gammaProvider,
      Provider<TicketManager> ticketManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CartManager> cartManagerProvider) {
    return new MobileWebManager_MembersInjector(gammaProvider, ticketManagerProvider, billingManagerProvider, sessionManagerProvider, cartManagerProvider);
  }

  /**
   * Each call asks every provider again and overwrites fields that are already set, so calling it
   * twice can replace earlier dependencies.
   */
  @Override
  public void injectMembers(MobileWebManager instance) {
    injectGammaProvider(instance, gammaProvider.get());
    injectTicketManager(instance, ticketManagerProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectCartManager(instance, cartManagerProvider.get());
  }

  /**
   * Assigns without a null check; a null here leaves the field null, and every manager method that
   * calls the gamma provider will then throw.
   */
  public static void injectGammaProvider(MobileWebManager instance, GammaProvider gammaProvider) {
    instance.gammaProvider = gammaProvider;
  }

  public static void injectTicketManager(MobileWebManager instance, TicketManager ticketManager) {
    instance.ticketManager = ticketManager;
  }

  public static void injectBillingManager(MobileWebManager instance,
      BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectSessionManager(MobileWebManager instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCartManager(MobileWebManager instance, CartManager cartManager) {
    instance.cartManager = cartManager;
  }
}
