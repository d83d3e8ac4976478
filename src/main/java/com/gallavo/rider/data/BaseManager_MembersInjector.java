/*
 * Sets BaseManager's gson field from a provider, either through injectMembers or through the
 * static injectGson, which the subclass factories and injectors call directly.
 */
package com.gallavo.rider.data;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
  private final Provider<Gson> gsonProvider;

  public BaseManager_MembersInjector(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<BaseManager> create(Provider<Gson> gsonProvider) {
    return new BaseManager_MembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(BaseManager instance) {
    injectGson(instance, gsonProvider.get());
 
  }

  public static void injectGson(BaseManager instance, Gson gson) {
    instance.gson = gson;
  }
}
