/*
 * Dagger factory around UiModule.provideObserveOnScheduler. get() calls the module on every
 * request and rejects null, while create builds the factory and the static proxy calls the module
 * method without that check.
 */
package com.gallavo.rider.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

public final class UiModule_ProvideObserveOnSchedulerFactory implements Factory<Scheduler> {
  private final UiModule module;

  public UiModule_ProvideObserveOnSchedulerFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    // A null scheduler throws NullPointerException carrying this message instead of being
    // injected.
    return Preconditions.checkNotNull(
        module.provideObserveOnScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Scheduler> create(UiModule module) {
    return new UiModule_ProvideObserveOnSchedulerFactory(module);
  }

  /**
   * Proxies {@link UiModule#provideObserveOnScheduler()}.
   */
  public static Scheduler proxyProvideObserveOnScheduler(UiModule instance) {
    return instance.provideObserveOnScheduler();
  }
}
