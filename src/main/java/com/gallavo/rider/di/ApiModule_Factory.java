/*
 * Creates an ApiModule from whatever Context the provider returns; each get() call builds a new
 * module around the context fetched at that moment.
 */
package com.gallavo.rider.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiModule_Factory implements Factory<ApiModule> {
  private final Provider<Context> contextProvider; 

  public ApiModule_Factory(Provider<Context> contextProvider) {  
    this.contextProvider = contextProvider;
  }

  @Override
  public ApiModule get() {    
    return new ApiModule(contextProvider.get());
  }

  public static Factory<ApiModule> create(Provider<Context> contextProvider) {  
    return new ApiModule_Factory(contextProvider);
  }
}
