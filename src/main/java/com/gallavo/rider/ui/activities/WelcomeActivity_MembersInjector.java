/*
 * Fills WelcomeActivity's four @Inject fields from Dagger providers. The constructor, or create,
 * stores one provider per dependency. Each injectMembers call asks every provider for an instance
 * and writes it into its field, in the order registry, session manager, presenter, telneRex. The
 * static inject methods each set a single field, and they work only because those fields are not
 * private and live in the same package.
 */
package com.gallavo.rider.ui.activities;

import com.gallavo.interfaces.ITelneRex;
import com.gallavo.rider.ClassHandlerRegistry;
import com.gallavo.rider.session.SessionManager;
import com.gallavo.rider.ui.presenters.WelcomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<ClassHandlerRegistry> classHandlerRegistryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<WelcomePresenter> welcomePresenterProvider;

  private final Provider<ITelneRex> telneRexProvider;

  /**
   * Providers are stored exactly as given, with no null checks.
   */
  public WelcomeActivity_MembersInjector(
      Provider<ClassHandlerRegistry> classHandlerRegistryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<WelcomePresenter> welcomePresenterProvider,
      Provider<ITelneRex> telneRexProvider) {
    this.classHandlerRegistryProvider = classHandlerRegistryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.welcomePresenterProvider = welcomePresenterProvider;
    this.telneRexProvider = telneRexProvider;
  }

  public static MembersInjector<WelcomeActivity> create(
      Provider<ClassHandlerRegistry> classHandlerRegistryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<WelcomePresenter> welcomePresenterProvider,
      Provider<ITelneRex> telneRexProvider) {
    return new WelcomeActivity_MembersInjector(
        classHandlerRegistryProvider, sessionManagerProvider, welcomePresenterProvider, telneRexProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    // get() runs on every injectMembers call, and whether it returns a new or a shared instance
    // depends on the provider's scope.
    injectClassHandlerRegistry(instance, classHandlerRegistryProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectWelcomePresenter(instance, welcomePresenterProvider.get());
    injectTelneRex(instance, telneRexProvider.get());
  }

  /**
   * This writes the given value directly and skips the providers.
   */
  public static void injectClassHandlerRegistry(
      WelcomeActivity instance, ClassHandlerRegistry classHandlerRegistry) {
    instance.classHandlerRegistry = classHandlerRegistry;
  }

  public static void injectSessionManager(
      WelcomeActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectWelcomePresenter(
      WelcomeActivity instance, WelcomePresenter welcomePresenter) {
    instance.welcomePresenter = welcomePresenter;
  }

  public static void injectTelneRex(
      WelcomeActivity instance, ITelneRex telneRex) {
    instance.telneRex = telneRex;
  }
}
