/*
 * Dagger factory for RSDialogController from ToolsModule; each get() returns the module's new
 * DialogController after a null check.
 */
package com.gallavo.rider.di;

import com.gallavo.rider.interfaces.RSDialogController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ToolsModule_ProvideRSDialogControllerFactory
    implements Factory<RSDialogController> {
  private final ToolsModule module;

  public ToolsModule_ProvideRSDialogControllerFactory(ToolsModule module) {
    this.module = module;
  }

  @Override
  public RSDialogController get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideRSDialogController(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RSDialogController> create(ToolsModule module) {
    return new ToolsModule_ProvideRSDialogControllerFactory(module);
  }
}
