/*
 * Factory for the toolbar binding: get delegates to ToolsModule.provideProviderToolbarInterface,
 * which creates a new TriMetToolbarPresenter, and rejects a null return.
 */
package com.gallavo.trimet.di;

import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ToolsModule_ProvideProviderToolbarInterfaceFactory implements Factory<ProviderToolbarInterface> {
  private final ToolsModule module;

  public ToolsModule_ProvideProviderToolbarInterfaceFactory(ToolsModule module) {
    this.module = module;
  }

  @Override
  public ProviderToolbarInterface get() {
    return Preconditions.checkNotNull(
        module.provideProviderToolbarInterface(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the module without calling it, so the provider method runs when get is called.
   */
  public static Factory<ProviderToolbarInterface> create(ToolsModule module) {
    return new ToolsModule_ProvideProviderToolbarInterfaceFactory(module);
  }
}
