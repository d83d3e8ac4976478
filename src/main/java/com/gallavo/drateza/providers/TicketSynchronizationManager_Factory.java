/*
 * Builds fully wired TicketSynchronizationManager objects. Each get() call first constructs a
 * manager with a Context, then sets its nine other collaborators one by one through the members
 * injector's static setters. The factory keeps ten Provider references and asks each one for a
 * value on every get(), so whether collaborators are shared between managers depends on how those
 * providers are scoped. create() and the public constructor are interchangeable ways to build the
 * factory. newTicketSynchronizationManager skips field setting and returns a manager holding only
 * its Context.
 */
package com.gallavo.drateza.providers;

import android.content.Context;

import com.gallavo.drateza.AgencyManager;
import com.gallavo.drateza.CatalogManager;
import com.gallavo.drateza.MigrationManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.providers.network.PurchasedProductNetworkProvider;
import com.gallavo.drateza.rest.models.inventory.PurchasedProduct;
import com.gallavo.drateza.rest.services.gamma.GammaProvider;
import com.gallavo.io.db.IDiskProvider;
import com.gallavo.rider.interfaces.ILocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so the graph calls get() each time a TicketSynchronizationManager
 * is requested.
 */
public final class TicketSynchronizationManager_Factory implements Factory<TicketSynchronizationManager> {
  private final Provider<Context> contextProvider;

  /**
   * This is a Provider of a disk provider: calling get() on it yields the IDiskProvider that ends
   * up in the manager's diskProvider field.
   */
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
   * Only stores the providers. None of them is asked for a value until this factory's get() runs,
   * so dependencies are resolved once per built instance.
   */
  public TicketSynchronizationManager_Factory(Provider<Context> contextProvider,
      Provider<IDiskProvider<PurchasedProduct>> diskProvider,
      Provider<PurchasedProductNetworkProvider> networkProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ILocationManager> locationManagerProvider,
      Provider<GammaProvider> gammaProvider,
      Provider<MigrationManager> ticketMigratorProvider,
      Provider<CatalogManager> catalogManagerProvider,
      Provider<com.gallavo.drateza.SecurityManager> securityManagerProvider,
      Provider<AgencyManager> agencyManagerProvider) {
    this.contextProvider = contextProvider;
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

  @Override
  public TicketSynchronizationManager get() {
    // Context is the only constructor argument. Every other collaborator is assigned afterwards,
    // so the instance exists briefly with those fields unset.
    TicketSynchronizationManager instance = new TicketSynchronizationManager(contextProvider.get());
    // Each setter call first invokes its provider's get(). If any provider throws, the partly
    // filled instance is never returned and is dropped.
    TicketSynchronizationManager_MembersInjector.injectDiskProvider(instance, diskProvider.get());
    TicketSynchronizationManager_MembersInjector.injectNetworkProvider(instance, networkProvider.get());
    TicketSynchronizationManager_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    TicketSynchronizationManager_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    TicketSynchronizationManager_MembersInjector.injectGammaProvider(instance, gammaProvider.get());
    TicketSynchronizationManager_MembersInjector.injectTicketMigrator(instance, ticketMigratorProvider.get());
    TicketSynchronizationManager_MembersInjector.injectCatalogManager(instance, catalogManagerProvider.get());
    TicketSynchronizationManager_MembersInjector.injectSecurityManager(instance, securityManagerProvider.get());
    TicketSynchronizationManager_MembersInjector.injectAgencyManager(instance, agencyManagerProvider.get());
    return instance;
  }

  public static Factory<TicketSynchronizationManager> create(Provider<Context> contextProvider,
      Provider<IDiskProvider<PurchasedProduct>> diskProvider,
      Provider<PurchasedProductNetworkProvider> networkProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ILocationManager> locationManagerProvider,
      Provider<GammaProvider> gammaProvider,
      Provider<MigrationManager> ticketMigratorProvider,
      Provider<CatalogManager> catalogManagerProvider,
      Provider<com.gallavo.drateza.SecurityManager> securityManagerProvider,
      Provider<AgencyManager> agencyManagerProvider) {
    // Same result as calling the public constructor with the ten providers in the same order.
    return new TicketSynchronizationManager_Factory(contextProvider, diskProvider, networkProvider, sessionManagerProvider, locationManagerProvider, gammaProvider, ticketMigratorProvider, catalogManagerProvider, securityManagerProvider, agencyManagerProvider);
  }

  /**
   * Returns a manager with only its Context set. Callers must fill the nine other fields
   * themselves, for example through the members injector, before the manager is used.
   */
  public static TicketSynchronizationManager newTicketSynchronizationManager(Context context) {
    return new TicketSynchronizationManager(context);
  }
}
