/*
 * Dagger factory around UiModule.provideSubscribeOnScheduler. get() asks the module for the
 * scheduler on each call and rejects null; create builds the factory, and the static proxy calls
 * the module method directly without the null check.
 */
package com.gallavo.rider.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

public final class UiModule_ProvideSubscribeOnSchedulerFactory implements Factory<Scheduler> {
  private final UiModule module;

  public UiModule_ProvideSubscribeOnSchedulerFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    // The module is called on every get() with no caching; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideSubscribeOnScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Scheduler> create(UiModule module) {
    return new UiModule_ProvideSubscribeOnSchedulerFactory(module);
  }

  /**
   * Proxies {@link UiModule#provideSubscribeOnScheduler()}.
   */
  public static Scheduler proxyProvideSubscribeOnScheduler(UiModule instance) {
    return instance.provideSubscribeOnScheduler();
  }
}
