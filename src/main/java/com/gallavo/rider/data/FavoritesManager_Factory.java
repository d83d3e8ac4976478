/*
 * Builds a FavoritesManager for dependency injection. get() calls the no-arg constructor, then
 * sets the Gson field inherited from BaseManager and the three FavoritesManager fields, calling
 * each provider once per get().
 */
package com.gallavo.rider.data;

import com.google.gson.Gson;
import com.gallavo.rider.interfaces.ILocationManager;
import com.gallavo.rider.rest.providers.NetworkProvider;
import com.gallavo.rider.session.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoritesManager_Factory implements Factory<FavoritesManager> {
  /**
   * Providers are stored rather than resolved, so dependencies are fetched on each get() and not
   * when the factory is built.
   */
  private final Provider<Gson> gsonProvider;
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<NetworkProvider> networkProvider;
  private final Provider<ILocationManager> locationManagerProvider;

  public FavoritesManager_Factory(
      Provider<Gson> gsonProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<NetworkProvider> networkProvider,
      Provider<ILocationManager> locationManagerProvider) {
    this.gsonProvider = gsonProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.networkProvider = networkProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public FavoritesManager get() {
    // The instance is usable only after all four injections below; the base-class field is set
    // first.
    FavoritesManager instance = new FavoritesManager();
    BaseManager_MembersInjector.injectGson(instance, gsonProvider.get());
    FavoritesManager_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    FavoritesManager_MembersInjector.injectNetworkProvider(instance, networkProvider.get());
    FavoritesManager_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    return instance;
  }

  public static Factory<FavoritesManager> create(
      Provider<Gson> gsonProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<NetworkProvider> networkProvider,
      Provider<ILocationManager> locationManagerProvider) {
    return new FavoritesManager_Factory(
        gsonProvider, sessionManagerProvider, networkProvider, locationManagerProvider);
  }

  /**
   * Returns an instance with no fields injected, so the caller must inject members before using
   * it.
   */
  public static FavoritesManager newFavoritesManager() {
    return new FavoritesManager();
  }
}
