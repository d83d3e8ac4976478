/*
 * Dagger factory for the toolbar binding: each get() calls
 * ToolsModule.provideProviderToolbarInterface, which returns a new ToolbarPresenter, and throws if
 * the result is null.
 */
package com.gallavo.rider.di;

import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ToolsModule_ProvideProviderToolbarInterfaceFactory
    implements Factory<ProviderToolbarInterface> {
  private final ToolsModule module;

  public ToolsModule_ProvideProviderToolbarInterfaceFactory(ToolsModule module) {
    this.module = module;
  }

  @Override
  public ProviderToolbarInterface get() {
    // The message names the rule being enforced: a @Provides method not marked @Nullable may not
    // return null.
    return Preconditions.checkNotNull(
        module.provideProviderToolbarInterface(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProviderToolbarInterface> create(ToolsModule module) {
    return new ToolsModule_ProvideProviderToolbarInterfaceFactory(module);
  }
}
