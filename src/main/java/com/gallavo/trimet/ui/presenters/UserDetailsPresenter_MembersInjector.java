/*
 * Sets the one injected field of an existing UserDetailsPresenter, taking the value from the
 * stored Provider in injectMembers, or a given value in the static setter that the factory also
 * calls.
 */
package com.gallavo.trimet.ui.presenters;

import com.gallavo.drateza.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserDetailsPresenter_MembersInjector
    implements MembersInjector<UserDetailsPresenter> {
  private final Provider<SessionManager> sessionManagerProvider;

  public UserDetailsPresenter_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<UserDetailsPresenter> create(
      Provider<SessionManager> sessionManagerProvider) {
    return new UserDetailsPresenter_MembersInjector(sessionManagerProvider);
  }

  @Override
  public void injectMembers(UserDetailsPresenter instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  /**
   * A plain field write with no null check; it depends on the sessionManager field staying visible
   * within this package.
   */
  public static void injectSessionManager(
      UserDetailsPresenter instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
