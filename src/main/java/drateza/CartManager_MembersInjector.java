/*
 * Fills the package-private @Inject fields of an existing CartManager. injectMembers pulls one
 * value from each of five providers and passes it to the matching static setter. The same static
 * setters are called directly by CartManager_Factory, which lets a factory-built instance and a
 * separately injected one receive their fields the same way.
 */
package drateza;

import com.gallavo.drateza.AgencyManager;
import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.drateza.rest.services.gamma.GammaProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CartManager_MembersInjector implements MembersInjector<CartManager> {
  /**
   * Provider fields mirror CartManager's injected fields one for one; each is read only inside
   * injectMembers.
   */
  private final Provider<TicketManager> ticketManagerProvider;
  private final Provider<BillingManager> billingManagerProvider;
  private final Provider<GammaProvider> gammaProvider;
  private final Provider<InventoryManager> inventoryManagerProvider;
  private final Provider<AgencyManager> agencyManagerProvider;

  public CartManager_MembersInjector(Provider<TicketManager> ticketManagerProvider,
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
   * Static factory that lets Dagger obtain the injector with its five providers bound.
   */
  public static MembersInjector<CartManager> create(Provider<TicketManager> ticketManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<GammaProvider> gammaProvider,
      Provider<InventoryManager> inventoryManagerProvider,
      Provider<AgencyManager> agencyManagerProvider) {
    return new CartManager_MembersInjector(ticketManagerProvider, billingManagerProvider, gammaProvider, inventoryManagerProvider, agencyManagerProvider);
  }

  /**
   * Calls Provider.get() once per field and assigns the results in declaration order; any earlier
   * field values are overwritten.
   */
  @Override
  public void injectMembers(CartManager instance) {
    injectTicketManager(instance, ticketManagerProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
    injectGammaProvider(instance, gammaProvider.get());
    injectInventoryManager(instance, inventoryManagerProvider.get());
    injectAgencyManager(instance, agencyManagerProvider.get());
  }

  public static void injectTicketManager(CartManager instance, TicketManager ticketManager) {
    instance.ticketManager = ticketManager;
  }

  public static void injectBillingManager(CartManager instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectGammaProvider(CartManager instance, GammaProvider gammaProvider) {
    instance.gammaProvider = gammaProvider;
  }

  public static void injectInventoryManager(CartManager instance, InventoryManager inventoryManager) {
    instance.inventoryManager = inventoryManager;
  }

  /**
   * The last of the five setters; like the others it does no null check, so a null from a provider
   * is stored as is.
   */
  public static void injectAgencyManager(CartManager instance, AgencyManager agencyManager) {
    instance.agencyManager = agencyManager;
  }
}
