/*
 * Fills the injected fields of a TicketSynchronizationManager that already exists. There are two
 * routes. injectMembers pulls a value from each of nine stored providers and writes it to the
 * matching field. The static inject methods each write one value the caller supplies and need no
 * injector instance; the factory in this package uses them right after construction. Fields are
 * assigned directly, so they must be visible to this package. The Context passed to the manager's
 * constructor is never touched here. Calling injectMembers again replaces every field with fresh
 * provider values.
 */
package com.gallavo.drateza.providers;

import com.gallavo.drateza.AgencyManager;
import com.gallavo.drateza.CatalogManager;
import com.gallavo.drateza.MigrationManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.providers.network.PurchasedProductNetworkProvider;
import com.gallavo.drateza.rest.models.inventory.PurchasedProduct;
import com.gallavo.drateza.rest.services.gamma.GammaProvider;
import com.gallavo.io.db.IDiskProvider;
import com.gallavo.rider.interfaces.ILocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector, which sets fields on an instance created elsewhere instead
 * of constructing one.
 */
public final class TicketSynchronizationManager_MembersInjector implements MembersInjector<TicketSynchronizationManager> {
  private final Provider<IDiskProvider<PurchasedProduct>> diskProvider;

  private final Provider<PurchasedProductNetworkProvider> networkProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ILocationManager> locationManagerProvider;

  private final Provider<GammaProvider> gammaProvider;

  private final Provider<MigrationManager> ticketMigratorProvider;

  private final Provider<CatalogManager> catalogManagerProvider;

  private final Provider<com.gallavo.drateza.SecurityManager> securityManagerProvider;

  private final Provider<AgencyManager> agencyManagerProvider;

  /**
   * Holds the nine providers and calls none of them until injectMembers runs.
   */
  public TicketSynchronizationManager_MembersInjector(
      Provider<IDiskProvider<PurchasedProduct>> diskProvider,
      Provider<PurchasedProductNetworkProvider> networkProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ILocationManager> locationManagerProvider,
      Provider<GammaProvider> gammaProvider,
      Provider<MigrationManager> ticketMigratorProvider,
      Provider<CatalogManager> catalogManagerProvider,
      Provider<com.gallavo.drateza.SecurityManager> securityManagerProvider,
      Provider<AgencyManager> agencyManagerProvider) {
    this.diskProvider = diskProvider;
    this.networkProvider = networkProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.gammaProvider = gammaProvider;
    this.ticketMigratorProvider = ticketMigratorProvider;
    this.catalogManagerProvider = catalogManagerProvider;
    this.securityManagerProvider = securityManagerProvider;
    this.agencyManagerProvider = agencyManagerProvider;
  }

  /**
   * Static entry point with the same result as the constructor.
   */
  public static MembersInjector<TicketSynchronizationManager> create(
      Provider<IDiskProvider<PurchasedProduct>> diskProvider,
      Provider<PurchasedProductNetworkProvider> networkProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ILocationManager> locationManagerProvider,
      Provider<GammaProvider> gammaProvider,
      Provider<MigrationManager> ticketMigratorProvider,
      Provider<CatalogManager> catalogManagerProvider,
      Provider<com.gallavo.drateza.SecurityManager> securityManagerProvider,
      Provider<AgencyManager> agencyManagerProvider) {
    return new TicketSynchronizationManager_MembersInjector(diskProvider, networkProvider, sessionManagerProvider, locationManagerProvider, gammaProvider, ticketMigratorProvider, catalogManagerProvider, securityManagerProvider, agencyManagerProvider);
  }

  /**
   * Assigns the fields in a fixed order, and each provider's get() runs once per call. If one
   * provider throws, the fields written before it hold new values and the fields after it keep
   * their old ones.
   */
  @Override
  public void injectMembers(TicketSynchronizationManager instance) {
    // A direct field write, which requires the manager's field to have package-private or wider
    // access.
    instance.diskProvider = diskProvider.get();
    instance.networkProvider = networkProvider.get();
    instance.sessionManager = sessionManagerProvider.get();
    instance.locationManager = locationManagerProvider.get();
    instance.gammaProvider = gammaProvider.get();
    instance.ticketMigrator = ticketMigratorProvider.get();
    instance.catalogManager = catalogManagerProvider.get();
    instance.securityManager = securityManagerProvider.get();
    instance.agencyManager = agencyManagerProvider.get();
  }

  /**
   * Writes one field from a value that is already resolved. The factory calls every setter in
   * turn, so a newly injected field needs both a setter here and a matching call in the factory's
   * get().
   */
  public static void injectDiskProvider(TicketSynchronizationManager instance,
      IDiskProvider<PurchasedProduct> diskProvider) {
    instance.diskProvider = diskProvider;
  }

  public static void injectNetworkProvider(TicketSynchronizationManager instance,
      PurchasedProductNetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectSessionManager(TicketSynchronizationManager instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectLocationManager(TicketSynchronizationManager instance,
      ILocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectGammaProvider(TicketSynchronizationManager instance,
      GammaProvider gammaProvider) {
    instance.gammaProvider = gammaProvider;
  }

  public static void injectTicketMigrator(TicketSynchronizationManager instance,
      MigrationManager ticketMigrator) {
    instance.ticketMigrator = ticketMigrator;
  }

  public static void injectCatalogManager(TicketSynchronizationManager instance,
      CatalogManager catalogManager) {
    instance.catalogManager = catalogManager;
  }

  /**
   * The fully qualified name keeps com.gallavo.drateza.SecurityManager apart from
   * java.lang.SecurityManager, which every file sees without an import.
   */
  public static void injectSecurityManager(TicketSynchronizationManager instance,
      com.gallavo.drateza.SecurityManager securityManager) {
    instance.securityManager = securityManager;
  }

  public static void injectAgencyManager(TicketSynchronizationManager instance,
      AgencyManager agencyManager) {
    instance.agencyManager = agencyManager;
  }
}
