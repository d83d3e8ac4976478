/*
 * Builds an InventoryManager with its no-argument constructor and then sets nine collaborators on
 * it through InventoryManager_MembersInjector. Each collaborator comes from its own Provider at
 * the moment get() runs. The providers are stored exactly as passed in, and create is a static
 * shortcut to the constructor. Because get() asks every provider again on each call, whether two
 * InventoryManagers share a collaborator depends only on the providers supplied.
 */
package drateza;

import com.gallavo.drateza.AgencyManager;
import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.CatalogManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.drateza.providers.DayCodeSynchronizationManager;
import com.gallavo.drateza.rest.services.gamma.GammaProvider;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.interfaces.ILocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds an InventoryManager and fills its injected fields from the providers.
 */
public final class InventoryManager_Factory implements Factory<InventoryManager> {
  /**
   * There is one provider per injected field; none of them is null-checked here, so a null
   * provider fails only when get() reaches it.
   */
  private final Provider<TicketManager> ticketManagerProvider;
  private final Provider<BillingManager> billingManagerProvider;
  private final Provider<GammaProvider> gammaProvider;
  private final Provider<CatalogManager> catalogManagerProvider;
  private final Provider<AgencyManager> agencyManagerProvider;
  private final Provider<DayCodeSynchronizationManager> dayCodeSynchronizationManagerProvider;
  private final Provider<ILocationManager> locationManagerProvider;
  private final Provider<IEventManager> eventManagerProvider;
  private final Provider<SessionManager> sessionManagerProvider;

  public InventoryManager_Factory(Provider<TicketManager> ticketManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<GammaProvider> gammaProvider,
      Provider<CatalogManager> catalogManagerProvider,
      Provider<AgencyManager> agencyManagerProvider,
      Provider<DayCodeSynchronizationManager> dayCodeSynchronizationManagerProvider,
      Provider<ILocationManager> locationManagerProvider,
      Provider<IEventManager> eventManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.ticketManagerProvider = ticketManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.gammaProvider = gammaProvider;
    this.catalogManagerProvider = catalogManagerProvider;
    this.agencyManagerProvider = agencyManagerProvider;
    this.dayCodeSynchronizationManagerProvider = dayCodeSynchronizationManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public InventoryManager get() {
    // The constructor runs before any injection, so code inside the InventoryManager constructor
    // still sees all nine fields unset.
    InventoryManager instance = new InventoryManager();
    // Each provider is called once per get(), in this fixed order; if one throws, the partly
    // filled instance is dropped and never returned.
    InventoryManager_MembersInjector.injectTicketManager(instance, ticketManagerProvider.get());
    InventoryManager_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    InventoryManager_MembersInjector.injectGammaProvider(instance, gammaProvider.get());
    InventoryManager_MembersInjector.injectCatalogManager(instance, catalogManagerProvider.get());
    InventoryManager_MembersInjector.injectAgencyManager(instance, agencyManagerProvider.get());
    InventoryManager_MembersInjector.injectDayCodeSynchronizationManager(instance, dayCodeSynchronizationManagerProvider.get());
    InventoryManager_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    InventoryManager_MembersInjector.injectEventManager(instance, eventManagerProvider.get());
    InventoryManager_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    // By this point all nine fields hold whatever their providers returned, including null if a
    // provider gave null.
    return instance;
  }

  public static Factory<InventoryManager> create(Provider<TicketManager> ticketManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<GammaProvider> gammaProvider,
      Provider<CatalogManager> catalogManagerProvider,
      Provider<AgencyManager> agencyManagerProvider,
      Provider<DayCodeSynchronizationManager> dayCodeSynchronizationManagerProvider,
      Provider<ILocationManager> locationManagerProvider,
      Provider<IEventManager> eventManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    // This is the same as calling the constructor directly and returns it typed as the Factory
    // interface.
    return new InventoryManager_Factory(ticketManagerProvider, billingManagerProvider, gammaProvider,
        catalogManagerProvider, agencyManagerProvider, dayCodeSynchronizationManagerProvider,
        locationManagerProvider, eventManagerProvider, sessionManagerProvider);
  }

  /**
   * The instance comes back with nothing injected, so the caller must set its fields before using
   * it.
   */
  public static InventoryManager newInventoryManager() {
    return new InventoryManager();
  }
}
