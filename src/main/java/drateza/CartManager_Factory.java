/*
 * Builds CartManager instances for Dagger. get() calls the no-argument constructor and then fills
 * each of the five @Inject fields through CartManager_MembersInjector's static setters. Each get()
 * pulls a value from every Provider, so how dependencies are shared depends on how those providers
 * are bound. create() is the static entry point that wires the providers in.
 */
package drateza;

import com.gallavo.drateza.AgencyManager;
import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.drateza.rest.services.gamma.GammaProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartManager_Factory implements Factory<CartManager> {
  /**
   * One Provider for each injected CartManager field; get() asks each of them for a value every
   * time it runs.
   */
  private final Provider<TicketManager> ticketManagerProvider;
  private final Provider<BillingManager> billingManagerProvider;
  private final Provider<GammaProvider> gammaProvider;
  private final Provider<InventoryManager> inventoryManagerProvider;
  private final Provider<AgencyManager> agencyManagerProvider;

  public CartManager_Factory(Provider<TicketManager> ticketManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<GammaProvider> gammaProvider,
      Provider<InventoryManager> inventoryManagerProvider,
      Provider<AgencyManager> agencyManagerProvider) {
    this.ticketManagerProvider = ticketManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.gammaProvider = gammaProvider;
    this.inventoryManagerProvider = inventoryManagerProvider;
    this.agencyManagerProvider = agencyManagerProvider;
  }

  /**
   * Builds a new CartManager on every call and assigns the five fields before returning it, so no
   * caller sees it half-injected.
   */
  @Override
  public CartManager get() {
    CartManager instance = new CartManager();
    CartManager_MembersInjector.injectTicketManager(instance, ticketManagerProvider.get());
    CartManager_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    CartManager_MembersInjector.injectGammaProvider(instance, gammaProvider.get());
    CartManager_MembersInjector.injectInventoryManager(instance, inventoryManagerProvider.get());
    CartManager_MembersInjector.injectAgencyManager(instance, agencyManagerProvider.get());
    return instance;
  }

  public static Factory<CartManager> create(Provider<TicketManager> ticketManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<GammaProvider> gammaProvider,
      Provider<InventoryManager> inventoryManagerProvider,
      Provider<AgencyManager> agencyManagerProvider) {
    return new CartManager_Factory(ticketManagerProvider, billingManagerProvider, gammaProvider, inventoryManagerProvider, agencyManagerProvider);
  }

  /**
   * Returns a CartManager whose injected fields are all still null; the caller must inject them
   * before using it.
   */
  public static CartManager newCartManager() {
    return new CartManager();
  }
}
