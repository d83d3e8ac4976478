/*
 * Dagger factory for RSDialogController from DialogModule: each get() calls
 * provideRSDialogControllerInterface, which returns a new BaseDialogController, and rejects null.
 */
package com.gallavo.rider.di;

import com.gallavo.rider.interfaces.RSDialogController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DialogModule_ProvideRSDialogControllerInterfaceFactory
    implements Factory<RSDialogController> {
  private final DialogModule module;

  public DialogModule_ProvideRSDialogControllerInterfaceFactory(DialogModule module) {
    this.module = module;
  }

  @Override
  public RSDialogController get() {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideRSDialogControllerInterface(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RSDialogController> create(DialogModule module) {
    return new DialogModule_ProvideRSDialogControllerInterfaceFactory(module);
  }
}
