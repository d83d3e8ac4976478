/*
 * Dagger members injector for ProviderHandler. It assigns the context field from its provider,
 * then calls onContextInjected so the flags are computed with a real context. The static
 * injectContext only assigns the field; callers that use it must call onContextInjected
 * themselves.
 */
package com.gallavo.rider.ui.misc;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProviderHandler_MembersInjector implements MembersInjector<ProviderHandler> {
  private final Provider<Context> contextProvider;

  public ProviderHandler_MembersInjector(Provider<Context> contextProvider) {  
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<ProviderHandler> create(Provider<Context> contextProvider) {  
    return new ProviderHandler_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(ProviderHandler instance) {    
    injectContext(instance, contextProvider.get());
    // Must follow the assignment so that initialize reads the injected context.
    instance.onContextInjected();
  }

  public static void injectContext(ProviderHandler instance, Context context) {
    instance.context = context;
  }
}
