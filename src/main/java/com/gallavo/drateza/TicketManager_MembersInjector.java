/*
 * Sets the dependency fields of an already-built TicketManager from nine Provider objects. The
 * constructor or the static create factory only stores the providers, and nothing is fetched until
 * injectMembers runs. injectMembers then calls get() on each provider in a fixed order and passes
 * the result to the matching static inject method. Each inject method writes exactly one field on
 * the instance, so a single field can also be set on its own, for example from a test.
 */
package com.gallavo.drateza;

import com.gallavo.drateza.providers.DayCodeSynchronizationManager;
import com.gallavo.drateza.providers.TicketSynchronizationManager;
import com.gallavo.drateza.rest.services.gamma.GammaProvider;
import com.gallavo.rider.interfaces.ILocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketManager_MembersInjector implements MembersInjector<TicketManager> {
  /**
   * Each field holds a provider, not a resolved dependency, so building this injector never
   * creates the managers themselves.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<TicketSynchronizationManager> synchronizationManagerProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<SecurityManager> securityManagerProvider;

  private final Provider<AgencyManager> agencyManagerProvider;

  private final Provider<CatalogManager> catalogManagerProvider;

  private final Provider<DayCodeSynchronizationManager> dayCodeSynchronizationManagerProvider;

  private final Provider<GammaProvider> gammaProvider;

  private final Provider<ILocationManager> locationManagerProvider;

  /**
   * Only assigns the providers; no get() is called here, so an unresolvable dependency surfaces at
   * injectMembers, not at construction.
   */
  public TicketManager_MembersInjector(
      Provider<SessionManager> sessionManagerProvider,
      Provider<TicketSynchronizationManager> synchronizationManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<SecurityManager> securityManagerProvider,
      Provider<AgencyManager> agencyManagerProvider,
      Provider<CatalogManager> catalogManagerProvider,
      Provider<DayCodeSynchronizationManager> dayCodeSynchronizationManagerProvider,
      Provider<GammaProvider> gammaProvider,
      Provider<ILocationManager> locationManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.synchronizationManagerProvider = synchronizationManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.securityManagerProvider = securityManagerProvider;
    this.agencyManagerProvider = agencyManagerProvider;
    this.catalogManagerProvider = catalogManagerProvider;
    this.dayCodeSynchronizationManagerProvider = dayCodeSynchronizationManagerProvider;
    this.gammaProvider = gammaProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor; callers use it to obtain the injector typed as
   * the MembersInjector interface.
   */
  public static MembersInjector<TicketManager> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<TicketSynchronizationManager> synchronizationManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<SecurityManager> securityManagerProvider,
      Provider<AgencyManager> agencyManagerProvider,
      Provider<CatalogManager> catalogManagerProvider,
      Provider<DayCodeSynchronizationManager> dayCodeSynchronizationManagerProvider,
      Provider<GammaProvider> gammaProvider,
      Provider<ILocationManager> locationManagerProvider) {
    return new TicketManager_MembersInjector(
        sessionManagerProvider,
        synchronizationManagerProvider,
        billingManagerProvider,
        securityManagerProvider,
        agencyManagerProvider,
        catalogManagerProvider,
        dayCodeSynchronizationManagerProvider,
        gammaProvider,
        locationManagerProvider);
  }

  /**
   * Every call asks each provider again, so whether two TicketManager instances receive the same
   * object depends on how each Provider is scoped.
   */
  @Override
  public void injectMembers(TicketManager instance) {
    // Fields are written in this order; if a get() throws, the fields before it are already set
    // and the later ones keep their previous values.
    injectSessionManager(instance, sessionManagerProvider.get());
    injectSynchronizationManager(instance, synchronizationManagerProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
    injectSecurityManager(instance, securityManagerProvider.get());
    injectAgencyManager(instance, agencyManagerProvider.get());
    injectCatalogManager(instance, catalogManagerProvider.get());
    injectDayCodeSynchronizationManager(instance, dayCodeSynchronizationManagerProvider.get());
    injectGammaProvider(instance, gammaProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * Writes the field directly rather than through a setter, so the TicketManager fields must be
   * reachable from this package and must not be final.
   */
  public static void injectSessionManager(
      TicketManager instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectSynchronizationManager(
      TicketManager instance,
      TicketSynchronizationManager synchronizationManager) {
    instance.synchronizationManager = synchronizationManager;
  }

  public static void injectBillingManager(
      TicketManager instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectSecurityManager(
      TicketManager instance, SecurityManager securityManager) {
    instance.securityManager = securityManager;
  }

  public static void injectAgencyManager(
      TicketManager instance, AgencyManager agencyManager) {
    instance.agencyManager = agencyManager;
  }

  public static void injectCatalogManager(
      TicketManager instance, CatalogManager catalogManager) {
    instance.catalogManager = catalogManager;
  }

  public static void injectDayCodeSynchronizationManager(
      TicketManager instance,
      DayCodeSynchronizationManager dayCodeSynchronizationManager) {
    instance.dayCodeSynchronizationManager = dayCodeSynchronizationManager;
  }

  /**
   * The field named gammaProvider in this class holds a Provider of GammaProvider, while the field
   * of the same name on TicketManager holds the GammaProvider value itself.
   */
  public static void injectGammaProvider(TicketManager instance, GammaProvider gammaProvider) {
    instance.gammaProvider = gammaProvider;
  }

  /**
   * The location manager is typed by the ILocationManager interface, so any implementation the
   * provider returns is accepted.
   */
  public static void injectLocationManager(
      TicketManager instance, ILocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
