/*
 * Builds UserDetailsPresenter instances: get() calls the no-argument constructor, then sets the
 * session manager through UserDetailsPresenter_MembersInjector, because the constructor alone
 * leaves that field unset.
 */
package com.gallavo.trimet.ui.presenters;

import com.gallavo.drateza.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserDetailsPresenter_Factory implements Factory<UserDetailsPresenter> {
  private final Provider<SessionManager> sessionManagerProvider;

  public UserDetailsPresenter_Factory(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public UserDetailsPresenter get() {
    UserDetailsPresenter instance = new UserDetailsPresenter();
    UserDetailsPresenter_MembersInjector.injectSessionManager(
        instance, sessionManagerProvider.get());
    return instance;
  }

  public static Factory<UserDetailsPresenter> create(
      Provider<SessionManager> sessionManagerProvider) {
    return new UserDetailsPresenter_Factory(sessionManagerProvider);
  }

  /**
   * Skips injection, so the returned presenter has no session manager until one is set separately.
   */
  public static UserDetailsPresenter newUserDetailsPresenter() {
    return new UserDetailsPresenter();
  }
}
