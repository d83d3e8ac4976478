package com.gallavo.rider.ui.misc;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a handler and then sets its context field.
 */
public final class ProviderHandler_Factory implements Factory<ProviderHandler> {
  private final Provider<com.gallavo.rider.rest.model.Provider> providerProvider;
  private final Provider<Context> contextProvider;

  public ProviderHandler_Factory(
      Provider<com.gallavo.rider.rest.model.Provider> providerProvider,
      Provider<Context> contextProvider) {  
    this.providerProvider = providerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProviderHandler get() {    
    // The constructor runs before the context is injected on the next line, so initialize sees a
    // null context; the @Inject method then recomputes the flags with it.
    ProviderHandler instance = new ProviderHandler(providerProvider.get());
    ProviderHandler_MembersInjector.injectContext(instance, contextProvider.get());
    instance.onContextInjected();
    return instance;
  }

  public static Factory<ProviderHandler> create(
      Provider<com.gallavo.rider.rest.model.Provider> providerProvider,
      Provider<Context> contextProvider) {  
    return new ProviderHandler_Factory(providerProvider, contextProvider);
  }

  /** Proxies {@link ProviderHandler#ProviderHandler} */
  public static ProviderHandler newProviderHandler(
      com.gallavo.rider.rest.model.Provider provider) {
    // Returns a handler without a context set.
    return new ProviderHandler(provider);
  }
}
