/*
 * Gives InventoryManager its nine collaborators by field injection through Dagger's
 * MembersInjector contract. The injector keeps one javax.inject.Provider per dependency. Nothing
 * is resolved until injectMembers runs. That method calls get() on each provider in turn and hands
 * the result to a matching static setter, which writes the field straight into the
 * InventoryManager instance. The instance must already be built, because only its fields are
 * written, and injecting the same instance twice simply overwrites every field with fresh provider
 * results.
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

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InventoryManager_MembersInjector
    implements MembersInjector<InventoryManager> {
  /**
   * Each field holds the provider rather than a resolved value, so get() runs again on every
   * injectMembers call. Whether two injected InventoryManager objects share a collaborator
   * therefore depends on how each provider is scoped.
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

  /**
   * Stores the nine providers exactly as passed, in the same order as the fields, without calling
   * any of them.
   */
  public InventoryManager_MembersInjector(
      Provider<TicketManager> ticketManagerProvider,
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

  /**
   * Static factory that forwards its arguments unchanged to the constructor and returns the
   * injector typed as the MembersInjector interface.
   */
  public static MembersInjector<InventoryManager> create(
      Provider<TicketManager> ticketManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<GammaProvider> gammaProvider,
      Provider<CatalogManager> catalogManagerProvider,
      Provider<AgencyManager> agencyManagerProvider,
      Provider<DayCodeSynchronizationManager> dayCodeSynchronizationManagerProvider,
      Provider<ILocationManager> locationManagerProvider,
      Provider<IEventManager> eventManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new InventoryManager_MembersInjector(
        ticketManagerProvider,
        billingManagerProvider,
        gammaProvider,
        catalogManagerProvider,
        agencyManagerProvider,
        dayCodeSynchronizationManagerProvider,
        locationManagerProvider,
        eventManagerProvider,
        sessionManagerProvider);
  }

  /**
   * Resolves and assigns in a fixed order, from the ticket manager through to the session manager.
   * If one get() throws, the fields set before it keep their new values and the later ones keep
   * whatever they held before. Any value a provider returns, null included, is stored as is,
   * because the setters do no checking.
   */
  @Override
  public void injectMembers(InventoryManager instance) {
    injectTicketManager(instance, ticketManagerProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
    injectGammaProvider(instance, gammaProvider.get());
    injectCatalogManager(instance, catalogManagerProvider.get());
    injectAgencyManager(instance, agencyManagerProvider.get());
    injectDayCodeSynchronizationManager(instance, dayCodeSynchronizationManagerProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  /**
   * Each static setter assigns one field of InventoryManager directly, so that field must be
   * visible within this package. Callers can also use a setter on its own with any value, without
   * going through a provider.
   */
  public static void injectTicketManager(
      InventoryManager instance, TicketManager ticketManager) {
    instance.ticketManager = ticketManager;
  }

  public static void injectBillingManager(
      InventoryManager instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectGammaProvider(
      InventoryManager instance, GammaProvider gammaProvider) {
    instance.gammaProvider = gammaProvider;
  }

  public static void injectCatalogManager(
      InventoryManager instance, CatalogManager catalogManager) {
    instance.catalogManager = catalogManager;
  }

  public static void injectAgencyManager(
      InventoryManager instance, AgencyManager agencyManager) {
    instance.agencyManager = agencyManager;
  }

  public static void injectDayCodeSynchronizationManager(
      InventoryManager instance, DayCodeSynchronizationManager dayCodeSynchronizationManager) {
    instance.dayCodeSynchronizationManager = dayCodeSynchronizationManager;
  }

  public static void injectLocationManager(
      InventoryManager instance, ILocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectEventManager(
      InventoryManager instance, IEventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectSessionManager(
      InventoryManager instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
