/*
 * Fills SignInDialog's injected navigationPresenter field from a Dagger Provider. injectMembers
 * gets one value from the provider and passes it to the static injectNavigationPresenter, which
 * assigns the package-private field.
 */
package com.gallavo.trimet.ui.dialogs;

import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInDialog_MembersInjector implements MembersInjector<SignInDialog> {
  private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;

  public SignInDialog_MembersInjector(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider) {
    this.navigationPresenterProvider = navigationPresenterProvider;
  }

  public static MembersInjector<SignInDialog> create(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider) {
    return new SignInDialog_MembersInjector(navigationPresenterProvider);
  }

  @Override
  public void injectMembers(SignInDialog instance) {
    // The provider is asked for a value on each injection; whether dialogs share one presenter
    // depends on the binding's scope.
    injectNavigationPresenter(instance, navigationPresenterProvider.get());
  }

  public static void injectNavigationPresenter(
      SignInDialog instance, TrimetNavigationPresenter navigationPresenter) {
    instance.navigationPresenter = navigationPresenter;
  }
}
