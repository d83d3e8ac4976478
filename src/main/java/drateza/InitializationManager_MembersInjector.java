/*
 * Assigns the six package-private @Inject fields of an existing InitializationManager.
 * injectMembers asks each provider for a value and passes it to the matching static setter, and
 * InitializationManager_Factory calls those same setters right after construction. The initialize
 * methods use the session, billing, ticket, catalog and security managers, so they depend on these
 * assignments having run.
 */
package drateza;

import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.CatalogManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InitializationManager_MembersInjector implements MembersInjector<InitializationManager> {
  /**
   * One Provider per injected field; injectMembers reads each one exactly once per call.
   */
  private final Provider<BillingManager> billingManagerProvider;
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<com.gallavo.drateza.SecurityManager> securityManagerProvider;
  private final Provider<TicketManager> ticketManagerProvider;
  private final Provider<CatalogManager> catalogManagerProvider;
  private final Provider<ProviderToolbarInterface> toolbarPresenterProvider;

  public InitializationManager_MembersInjector(Provider<BillingManager> billingManagerProvider,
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
   * Static factory that binds the six providers, in the constructor's parameter order, to a new
   * injector.
   */
  public static MembersInjector<InitializationManager> create(Provider<BillingManager> billingManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<com.gallavo.drateza.SecurityManager> securityManagerProvider,
      Provider<TicketManager> ticketManagerProvider,
      Provider<CatalogManager> catalogManagerProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider) {
    return new InitializationManager_MembersInjector(billingManagerProvider, sessionManagerProvider, securityManagerProvider, ticketManagerProvider, catalogManagerProvider, toolbarPresenterProvider);
  }

  /**
   * Assigns billing, session, security, ticket, catalog and then toolbar, the same order the
   * factory uses, and replaces any values already set.
   */
  @Override
  public void injectMembers(InitializationManager instance) {
    injectBillingManager(instance, billingManagerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectSecurityManager(instance, securityManagerProvider.get());
    injectTicketManager(instance, ticketManagerProvider.get());
    injectCatalogManager(instance, catalogManagerProvider.get());
    injectToolbarPresenter(instance, toolbarPresenterProvider.get());
  }

  /**
   * Each static setter writes one field directly, which relies on the field being package-private
   * in this package.
   */
  public static void injectBillingManager(InitializationManager instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectSessionManager(InitializationManager instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  /**
   * Written with the full package path for SecurityManager, as in the fields that hold it.
   */
  public static void injectSecurityManager(InitializationManager instance,
      com.gallavo.drateza.SecurityManager securityManager) {
    instance.securityManager = securityManager;
  }

  public static void injectTicketManager(InitializationManager instance, TicketManager ticketManager) {
    instance.ticketManager = ticketManager;
  }

  public static void injectCatalogManager(InitializationManager instance, CatalogManager catalogManager) {
    instance.catalogManager = catalogManager;
  }

  /**
   * The toolbar presenter is stored like the other five, but the InitializationManager methods
   * never read it.
   */
  public static void injectToolbarPresenter(InitializationManager instance, ProviderToolbarInterface toolbarPresenter) {
    instance.toolbarPresenter = toolbarPresenter;
  }
}
