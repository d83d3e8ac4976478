/*
 * Fills the injected fields of an existing FavoritesManager. injectMembers reads each provider
 * once, assigns Gson through BaseManager_MembersInjector, then assigns sessionManager,
 * networkProvider and locationManager through the static setters below. FavoritesManager_Factory
 * uses the same static setters after constructing an instance, so both paths write the same
 * fields.
 */
package com.gallavo.rider.data;

import com.google.gson.Gson;
import com.gallavo.rider.interfaces.ILocationManager;
import com.gallavo.rider.rest.providers.NetworkProvider;
import com.gallavo.rider.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritesManager_MembersInjector implements MembersInjector<FavoritesManager> {
  private final Provider<Gson> gsonProvider;
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<NetworkProvider> networkProvider;
  private final Provider<ILocationManager> locationManagerProvider;

  public FavoritesManager_MembersInjector(
      Provider<Gson> gsonProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<NetworkProvider> networkProvider,
      Provider<ILocationManager> locationManagerProvider) {
    this.gsonProvider = gsonProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.networkProvider = networkProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<FavoritesManager> create(
      Provider<Gson> gsonProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<NetworkProvider> networkProvider,
      Provider<ILocationManager> locationManagerProvider) {
    return new FavoritesManager_MembersInjector(
        gsonProvider, sessionManagerProvider, networkProvider, locationManagerProvider);
  }

  /**
   * Overwrites any values already set; calling it a second time replaces all four fields with new
   * provider results.
   */
  @Override
  public void injectMembers(FavoritesManager instance) {
    BaseManager_MembersInjector.injectGson(instance, gsonProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectNetworkProvider(instance, networkProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * Writes the package-private field directly, which works only because this class is in the same
   * package as FavoritesManager.
   */
  public static void injectSessionManager(FavoritesManager instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectNetworkProvider(FavoritesManager instance, NetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectLocationManager(FavoritesManager instance, ILocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
