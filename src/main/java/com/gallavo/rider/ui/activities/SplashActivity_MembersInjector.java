/*
 * Dagger members injector for SplashActivity. It holds one javax.inject Provider per @Inject
 * field. injectMembers fetches a value from each provider and writes it straight into the
 * activity's package-visible fields through the static inject methods. The activity's onCreate
 * triggers this through the app component right after super.onCreate, before any injected field is
 * read.
 */
package com.gallavo.rider.ui.activities;

import com.gallavo.interfaces.IEventManager;
import com.gallavo.interfaces.ITelneRex;
import com.gallavo.rider.ClassHandlerRegistry;
import com.gallavo.rider.interfaces.ILocationManager;
import com.gallavo.rider.interfaces.RSDialogController;
import com.gallavo.rider.rest.providers.EulaProvider;
import com.gallavo.rider.rest.providers.RidesProvider;
import com.gallavo.rider.session.SessionManager;
import com.gallavo.rider.system.PermissionManager;
import com.gallavo.rider.ui.util.UIUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  /**
   * The injector stores providers, not values, so every injectMembers call fetches its results at
   * that moment instead of reusing objects captured at construction.
   */
  private final Provider<ClassHandlerRegistry> classHandlerRegistryProvider;

  private final Provider<EulaProvider> eulaProviderProvider;

  private final Provider<IEventManager> eventManagerProvider;

  private final Provider<ILocationManager> locationManagerProvider;

  private final Provider<RidesProvider> ridesProviderProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<UIUtils> uiUtilsProvider;

  private final Provider<RSDialogController> dialogControllerProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  private final Provider<ITelneRex> telneRexProvider;

  /**
   * Each parameter has a distinct type, so passing the providers in the wrong order fails to
   * compile instead of injecting the wrong object.
   */
  public SplashActivity_MembersInjector(
      Provider<ClassHandlerRegistry> classHandlerRegistryProvider,
      Provider<EulaProvider> eulaProviderProvider,
      Provider<IEventManager> eventManagerProvider,
      Provider<ILocationManager> locationManagerProvider,
      Provider<RidesProvider> ridesProviderProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<UIUtils> uiUtilsProvider,
      Provider<RSDialogController> dialogControllerProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<ITelneRex> telneRexProvider) {
    this.classHandlerRegistryProvider = classHandlerRegistryProvider;
    this.eulaProviderProvider = eulaProviderProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.ridesProviderProvider = ridesProviderProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.uiUtilsProvider = uiUtilsProvider;
    this.dialogControllerProvider = dialogControllerProvider;
    this.permissionManagerProvider = permissionManagerProvider;
    this.telneRexProvider = telneRexProvider;
  }

  /**
   * Static factory for component code; it only forwards to the constructor and adds no caching.
   */
  public static MembersInjector<SplashActivity> create(
      Provider<ClassHandlerRegistry> classHandlerRegistryProvider,
      Provider<EulaProvider> eulaProviderProvider,
      Provider<IEventManager> eventManagerProvider,
      Provider<ILocationManager> locationManagerProvider,
      Provider<RidesProvider> ridesProviderProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<UIUtils> uiUtilsProvider,
      Provider<RSDialogController> dialogControllerProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<ITelneRex> telneRexProvider) {
    return new SplashActivity_MembersInjector(
        classHandlerRegistryProvider, eulaProviderProvider, eventManagerProvider, locationManagerProvider, ridesProviderProvider, sessionManagerProvider, uiUtilsProvider, dialogControllerProvider, permissionManagerProvider, telneRexProvider);
  }

  /**
   * Assigns all ten fields in declaration order. No assignment reads another field, so the order
   * does not change the outcome.
   */
  @Override
  public void injectMembers(SplashActivity instance) {
    // Each get may build a new object or return a shared one; which it does depends on how the
    // binding is scoped in the component.
    injectClassHandlerRegistry(instance, classHandlerRegistryProvider.get());
    injectEulaProvider(instance, eulaProviderProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectRidesProvider(instance, ridesProviderProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectUiUtils(instance, uiUtilsProvider.get());
    injectDialogController(instance, dialogControllerProvider.get());
    injectPermissionManager(instance, permissionManagerProvider.get());
    // After this line, each of the activity's ten @Inject fields holds what its provider returned,
    // null included if a provider returns null.
    injectTelneRex(instance, telneRexProvider.get());
  }

  /**
   * The static setters let other generated code inject one field at a time without building this
   * injector.
   */
  public static void injectClassHandlerRegistry(
      SplashActivity instance, ClassHandlerRegistry classHandlerRegistry) {
    // A direct field write: it works only because the field is non-private and in the same package
    // as this class.
    instance.classHandlerRegistry = classHandlerRegistry;
  }

  public static void injectEulaProvider(
      SplashActivity instance, EulaProvider eulaProvider) {
    instance.eulaProvider = eulaProvider;
  }

  public static void injectEventManager(
      SplashActivity instance, IEventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectLocationManager(
      SplashActivity instance, ILocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectRidesProvider(
      SplashActivity instance, RidesProvider ridesProvider) {
    instance.ridesProvider = ridesProvider;
  }

  public static void injectSessionManager(
      SplashActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectUiUtils(
      SplashActivity instance, UIUtils uiUtils) {
    instance.uiUtils = uiUtils;
  }

  public static void injectDialogController(
      SplashActivity instance, RSDialogController dialogController) {
    instance.dialogController = dialogController;
  }

  public static void injectPermissionManager(
      SplashActivity instance, PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }

  public static void injectTelneRex(
      SplashActivity instance, ITelneRex telneRex) {
    instance.telneRex = telneRex;
  }
}
