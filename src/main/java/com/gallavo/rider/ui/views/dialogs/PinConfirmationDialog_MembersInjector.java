/*
 * Supplies the InputUtils dependency to a PinConfirmationDialog by writing it into the dialog's
 * package-visible field.
 */
package com.gallavo.rider.ui.views.dialogs;

import com.gallavo.rider.util.InputUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PinConfirmationDialog_MembersInjector implements MembersInjector<PinConfirmationDialog> {
  private final Provider<InputUtils> inputUtilsProvider;

  public PinConfirmationDialog_MembersInjector(Provider<InputUtils> inputUtilsProvider) {
    this.inputUtilsProvider = inputUtilsProvider;
  }

  public static MembersInjector<PinConfirmationDialog> create(
      Provider<InputUtils> inputUtilsProvider) {
    return new PinConfirmationDialog_MembersInjector(inputUtilsProvider);
  }

  @Override
  public void injectMembers(PinConfirmationDialog instance) {
    // A fresh value is requested from the provider on each injection.
    injectInputUtils(instance, inputUtilsProvider.get());
  }

  public static void injectInputUtils(PinConfirmationDialog instance, InputUtils inputUtils) {
    instance.inputUtils = inputUtils;
  }
}
