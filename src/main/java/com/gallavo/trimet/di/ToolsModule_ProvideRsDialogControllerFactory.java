/*
 * Factory for the dialog-controller binding: get calls provideRsDialogController, which returns a
 * new DialogController, and throws NullPointerException on null.
 */
package com.gallavo.trimet.di;

import com.gallavo.rider.interfaces.RSDialogController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ToolsModule_ProvideRsDialogControllerFactory implements Factory<RSDialogController> {
  private final ToolsModule module;

  public ToolsModule_ProvideRsDialogControllerFactory(ToolsModule module) {
    this.module = module;
  }

  @Override
  public RSDialogController get() {
    // Every call runs the provider method again, so repeated get calls on this factory return
    // different controllers.
    return Preconditions.checkNotNull(
        module.provideRsDialogController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RSDialogController> create(ToolsModule module) {
    return new ToolsModule_ProvideRsDialogControllerFactory(module);
  }
}
