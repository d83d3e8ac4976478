/*
 * Sets the dialog's package-private inputUtils field from a Provider, asking the provider for a
 * fresh value on each injectMembers call; the static injectInputUtils makes the same assignment
 * with a value already in hand.
 */
package com.gallavo.rider.ui.views.dialogs.profile;

import com.gallavo.rider.util.InputUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileNameDialog_MembersInjector implements MembersInjector<ProfileNameDialog> {
  private final Provider<InputUtils> inputUtilsProvider;

  public ProfileNameDialog_MembersInjector(Provider<InputUtils> inputUtilsProvider) {
    this.inputUtilsProvider = inputUtilsProvider;
  }

  public static MembersInjector<ProfileNameDialog> create(Provider<InputUtils> inputUtilsProvider) {
    return new ProfileNameDialog_MembersInjector(inputUtilsProvider);
  }

  @Override
  public void injectMembers(ProfileNameDialog instance) {
    injectInputUtils(instance, inputUtilsProvider.get());
  }

  public static void injectInputUtils(ProfileNameDialog instance, InputUtils inputUtils) {
    instance.inputUtils = inputUtils;
  }
}
