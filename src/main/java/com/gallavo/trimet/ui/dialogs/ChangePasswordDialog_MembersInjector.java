/*
 * Fills the dialog's injected sessionManager field from a Dagger Provider. injectMembers asks the
 * provider for a value and passes it to the static injectSessionManager, which writes the
 * package-private field directly.
 */
package com.gallavo.trimet.ui.dialogs;

import com.gallavo.drateza.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordDialog_MembersInjector
    implements MembersInjector<ChangePasswordDialog> {
  private final Provider<SessionManager> sessionManagerProvider;

  public ChangePasswordDialog_MembersInjector(
      Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<ChangePasswordDialog> create(
      Provider<SessionManager> sessionManagerProvider) {
    return new ChangePasswordDialog_MembersInjector(sessionManagerProvider);
  }

  @Override
  public void injectMembers(ChangePasswordDialog instance) {
    // Provider.get runs on each injection; whether every dialog shares one session manager depends
    // on how the binding is scoped.
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(
      ChangePasswordDialog instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
