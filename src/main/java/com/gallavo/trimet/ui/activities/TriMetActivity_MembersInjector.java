/*
 * Fills the dependency fields of a TriMetActivity from eighteen javax.inject Providers, one per
 * field. The constructor and create only store the providers, so nothing is built until
 * injectMembers runs. injectMembers then calls get on each provider in a fixed order and hands the
 * result to a static injectX method. That method assigns the activity's field directly. The static
 * methods are public, so a caller can also set a single field without building the others. Whether
 * a call yields a new or a shared object depends on how each Provider is scoped.
 */
package com.gallavo.trimet.ui.activities;

import com.gallavo.drateza.AgencyManager;
import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.CatalogManager;
import com.gallavo.drateza.MigrationManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.drateza.providers.DayCodeSynchronizationManager;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.interfaces.ITelneRex;
import com.gallavo.rider.interfaces.ILocationManager;
import com.gallavo.rider.interfaces.RSDialogController;
import com.gallavo.rider.system.PermissionManager;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.trimet.ui.delegate.SignInDelegate;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;

import dagger.MembersInjector;

import drateza.InitializationManager;
import drateza.InventoryManager;

import javax.inject.Provider;

/**
 * Immutable after construction: every provider field is final and is assigned only in the
 * constructor.
 */
public final class TriMetActivity_MembersInjector implements MembersInjector<TriMetActivity> {
  /**
   * Each field holds a Provider rather than the dependency itself. get is called once per field on
   * every injectMembers call, not once per injector.
   */
  private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;

  private final Provider<ProviderToolbarInterface> toolbarPresenterProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Named after the activity field trimetTicketManager rather than after its type TicketManager.
   * The provider, the parameter and injectTrimetTicketManager all follow that field name.
   */
  private final Provider<TicketManager> trimetTicketManagerProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<CatalogManager> catalogManagerProvider;

  /**
   * Fully qualified because java.lang.SecurityManager is visible without an import, so the short
   * name would refer to that class.
   */
  private final Provider<com.gallavo.drateza.SecurityManager> securityManagerProvider;

  private final Provider<RSDialogController> dialogControllerProvider;

  private final Provider<IEventManager> eventManagerProvider;

  private final Provider<ITelneRex> telneRexProvider;

  private final Provider<SignInDelegate> signInDelegateProvider;

  private final Provider<ILocationManager> locationManagerProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  private final Provider<MigrationManager> migrationManagerProvider;

  /**
   * InitializationManager and InventoryManager are imported from the top-level drateza package,
   * unlike the managers under com.gallavo.drateza. Check the import before retyping either one.
   */
  private final Provider<InitializationManager> initializationManagerProvider;

  private final Provider<InventoryManager> inventoryManagerProvider;

  private final Provider<AgencyManager> agencyManagerProvider;

  private final Provider<DayCodeSynchronizationManager> daycodeManagerProvider;

  /**
   * Every parameter has a different Provider type argument, so passing two providers in swapped
   * positions fails to compile instead of wiring the wrong object. The parameter order here must
   * match create.
   */
  public TriMetActivity_MembersInjector(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TicketManager> trimetTicketManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<CatalogManager> catalogManagerProvider,
      Provider<com.gallavo.drateza.SecurityManager> securityManagerProvider,
      Provider<RSDialogController> dialogControllerProvider,
      Provider<IEventManager> eventManagerProvider,
      Provider<ITelneRex> telneRexProvider,
      Provider<SignInDelegate> signInDelegateProvider,
      Provider<ILocationManager> locationManagerProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<MigrationManager> migrationManagerProvider,
      Provider<InitializationManager> initializationManagerProvider,
      Provider<InventoryManager> inventoryManagerProvider,
      Provider<AgencyManager> agencyManagerProvider,
      Provider<DayCodeSynchronizationManager> daycodeManagerProvider) {
    this.navigationPresenterProvider = navigationPresenterProvider;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.trimetTicketManagerProvider = trimetTicketManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.catalogManagerProvider = catalogManagerProvider;
    this.securityManagerProvider = securityManagerProvider;
    this.dialogControllerProvider = dialogControllerProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.telneRexProvider = telneRexProvider;
    this.signInDelegateProvider = signInDelegateProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.permissionManagerProvider = permissionManagerProvider;
    this.migrationManagerProvider = migrationManagerProvider;
    this.initializationManagerProvider = initializationManagerProvider;
    this.inventoryManagerProvider = inventoryManagerProvider;
    this.agencyManagerProvider = agencyManagerProvider;
    this.daycodeManagerProvider = daycodeManagerProvider;
  }

  /**
   * Static factory that returns the same injector as the constructor, typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<TriMetActivity> create(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TicketManager> trimetTicketManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<CatalogManager> catalogManagerProvider,
      Provider<com.gallavo.drateza.SecurityManager> securityManagerProvider,
      Provider<RSDialogController> dialogControllerProvider,
      Provider<IEventManager> eventManagerProvider,
      Provider<ITelneRex> telneRexProvider,
      Provider<SignInDelegate> signInDelegateProvider,
      Provider<ILocationManager> locationManagerProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<MigrationManager> migrationManagerProvider,
      Provider<InitializationManager> initializationManagerProvider,
      Provider<InventoryManager> inventoryManagerProvider,
      Provider<AgencyManager> agencyManagerProvider,
      Provider<DayCodeSynchronizationManager> daycodeManagerProvider) {
    return new TriMetActivity_MembersInjector(navigationPresenterProvider, toolbarPresenterProvider, sessionManagerProvider, trimetTicketManagerProvider, billingManagerProvider, catalogManagerProvider, securityManagerProvider, dialogControllerProvider, eventManagerProvider, telneRexProvider, signInDelegateProvider, locationManagerProvider, permissionManagerProvider, migrationManagerProvider, initializationManagerProvider, inventoryManagerProvider, agencyManagerProvider, daycodeManagerProvider);
  }

  /**
   * Calls each provider's get in field declaration order. If a get throws, the fields assigned
   * before it stay set and the later ones keep their earlier values, because nothing is rolled
   * back.
   */
  @Override
  public void injectMembers(TriMetActivity instance) {
    // The first assignment: the navigation presenter field is set before any of the managers.
    injectNavigationPresenter(instance, navigationPresenterProvider.get());
    injectToolbarPresenter(instance, toolbarPresenterProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectTrimetTicketManager(instance, trimetTicketManagerProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
    injectCatalogManager(instance, catalogManagerProvider.get());
    injectSecurityManager(instance, securityManagerProvider.get());
    injectDialogController(instance, dialogControllerProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectTelneRex(instance, telneRexProvider.get());
    injectSignInDelegate(instance, signInDelegateProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectPermissionManager(instance, permissionManagerProvider.get());
    injectMigrationManager(instance, migrationManagerProvider.get());
    injectInitializationManager(instance, initializationManagerProvider.get());
    injectInventoryManager(instance, inventoryManagerProvider.get());
    injectAgencyManager(instance, agencyManagerProvider.get());
    // The last assignment. Code that reads daycodeManager during injection would still see its
    // earlier value until this line runs.
    injectDaycodeManager(instance, daycodeManagerProvider.get());
  }

  /**
   * Every injectX helper writes the activity's field directly. Those fields must therefore be
   * accessible from this package, and making one private breaks compilation here.
   */
  public static void injectNavigationPresenter(TriMetActivity instance,
      TrimetNavigationPresenter navigationPresenter) {
    instance.navigationPresenter = navigationPresenter;
  }

  public static void injectToolbarPresenter(TriMetActivity instance,
      ProviderToolbarInterface toolbarPresenter) {
    instance.toolbarPresenter = toolbarPresenter;
  }

  public static void injectSessionManager(TriMetActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectTrimetTicketManager(TriMetActivity instance,
      TicketManager trimetTicketManager) {
    instance.trimetTicketManager = trimetTicketManager;
  }

  public static void injectBillingManager(TriMetActivity instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectCatalogManager(TriMetActivity instance, CatalogManager catalogManager) {
    instance.catalogManager = catalogManager;
  }

  /**
   * Takes the same fully qualified SecurityManager type as the provider field, so the java.lang
   * class cannot be passed in by mistake.
   */
  public static void injectSecurityManager(TriMetActivity instance,
      com.gallavo.drateza.SecurityManager securityManager) {
    instance.securityManager = securityManager;
  }

  public static void injectDialogController(TriMetActivity instance,
      RSDialogController dialogController) {
    instance.dialogController = dialogController;
  }

  public static void injectEventManager(TriMetActivity instance, IEventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectTelneRex(TriMetActivity instance, ITelneRex telneRex) {
    instance.telneRex = telneRex;
  }

  public static void injectSignInDelegate(TriMetActivity instance, SignInDelegate signInDelegate) {
    instance.signInDelegate = signInDelegate;
  }

  public static void injectLocationManager(TriMetActivity instance,
      ILocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectPermissionManager(TriMetActivity instance,
      PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }

  public static void injectMigrationManager(TriMetActivity instance,
      MigrationManager migrationManager) {
    instance.migrationManager = migrationManager;
  }

  public static void injectInitializationManager(TriMetActivity instance,
      InitializationManager initializationManager) {
    instance.initializationManager = initializationManager;
  }

  public static void injectInventoryManager(TriMetActivity instance,
      InventoryManager inventoryManager) {
    instance.inventoryManager = inventoryManager;
  }

  public static void injectAgencyManager(TriMetActivity instance,
      AgencyManager agencyManager) {
    instance.agencyManager = agencyManager;
  }

  /**
   * Named after the activity field daycodeManager; the DayCodeSynchronizationManager it receives
   * comes from the providers package of com.gallavo.drateza.
   */
  public static void injectDaycodeManager(TriMetActivity instance,
      DayCodeSynchronizationManager daycodeManager) {
    instance.daycodeManager = daycodeManager;
  }
}
