/*
 * Builds InitializationManager instances for Dagger. get() runs the no-argument constructor, which
 * sets up the state subject, and then assigns six @Inject fields, including the toolbar presenter,
 * through InitializationManager_MembersInjector's static setters. Each get() pulls a fresh value
 * from every Provider.
 */
package drateza;

import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.CatalogManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InitializationManager_Factory implements Factory<InitializationManager> {
  /**
   * Six providers, one for each injected InitializationManager field; SecurityManager is written
   * with its full package path throughout.
   */
  private final Provider<BillingManager> billingManagerProvider;
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<com.gallavo.drateza.SecurityManager> securityManagerProvider;
  private final Provider<TicketManager> ticketManagerProvider;
  private final Provider<CatalogManager> catalogManagerProvider;
  private final Provider<ProviderToolbarInterface> toolbarPresenterProvider;

  public InitializationManager_Factory(Provider<BillingManager> billingManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<com.gallavo.drateza.SecurityManager> securityManagerProvider,
      Provider<TicketManager> ticketManagerProvider,
      Provider<CatalogManager> catalogManagerProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider) {
    this.billingManagerProvider = billingManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.securityManagerProvider = securityManagerProvider;
    this.ticketManagerProvider = ticketManagerProvider;
    this.catalogManagerProvider = catalogManagerProvider;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
  }

  /**
   * Constructs first, so the BehaviorSubject state exists before any dependency is assigned, then
   * injects all six fields before returning.
   */
  @Override
  public InitializationManager get() {
    InitializationManager instance = new InitializationManager();
    InitializationManager_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    InitializationManager_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    InitializationManager_MembersInjector.injectSecurityManager(instance, securityManagerProvider.get());
    InitializationManager_MembersInjector.injectTicketManager(instance, ticketManagerProvider.get());
    InitializationManager_MembersInjector.injectCatalogManager(instance, catalogManagerProvider.get());
    InitializationManager_MembersInjector.injectToolbarPresenter(instance, toolbarPresenterProvider.get());
    return instance;
  }

  /**
   * Static entry point that hands the six providers to a new factory in the constructor's
   * parameter order.
   */
  public static Factory<InitializationManager> create(Provider<BillingManager> billingManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<com.gallavo.drateza.SecurityManager> securityManagerProvider,
      Provider<TicketManager> ticketManagerProvider,
      Provider<CatalogManager> catalogManagerProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider) {
    return new InitializationManager_Factory(billingManagerProvider, sessionManagerProvider, securityManagerProvider, ticketManagerProvider, catalogManagerProvider, toolbarPresenterProvider);
  }

  /**
   * Returns an instance with its state subject set but all six manager fields null; it must be
   * injected before any initialize method is called.
   */
  public static InitializationManager newInitializationManager() {
    return new InitializationManager();
  }
}
