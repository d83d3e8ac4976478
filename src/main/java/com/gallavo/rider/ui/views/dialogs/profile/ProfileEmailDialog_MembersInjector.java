/*
 * Sets a ProfileEmailDialog's inputUtils field from a provider, either through injectMembers or
 * through the static helper.
 */
package com.gallavo.rider.ui.views.dialogs.profile;

import com.gallavo.rider.util.InputUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileEmailDialog_MembersInjector
    implements MembersInjector<ProfileEmailDialog> {
  private final Provider<InputUtils> inputUtilsProvider;

  public ProfileEmailDialog_MembersInjector(Provider<InputUtils> inputUtilsProvider) {
    this.inputUtilsProvider = inputUtilsProvider;
  }

  public static MembersInjector<ProfileEmailDialog> create(
      Provider<InputUtils> inputUtilsProvider) {
      return new ProfileEmailDialog_MembersInjector(inputUtilsProvider);
  }

  @Override
  public void injectMembers(ProfileEmailDialog instance) {
    // Fetches a value from the provider on each call; whether that value is reused depends on the
    // provider.
    injectInputUtils(instance, inputUtilsProvider.get());
  }

  public static void injectInputUtils(
      ProfileEmailDialog instance, InputUtils inputUtils) {
    // Writes the field directly, so the field must stay non-private.
    instance.inputUtils = inputUtils;
  }
}
