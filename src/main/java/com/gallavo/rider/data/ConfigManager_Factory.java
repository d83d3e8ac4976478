/*
 * Builds a ConfigManager by calling its no-argument constructor and then setting gson and
 * configProvider from their providers. Each get() call yields a new instance and requests both
 * dependencies again.
 */
package com.gallavo.rider.data;

import com.google.gson.Gson;
import com.gallavo.rider.rest.providers.ConfigProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigManager_Factory implements Factory<ConfigManager> {
  private final Provider<Gson> gsonProvider;

  private final Provider<ConfigProvider> configProvider;

  public ConfigManager_Factory(
      Provider<Gson> gsonProvider, Provider<ConfigProvider> configProvider) {
    this.gsonProvider = gsonProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ConfigManager get() {
    ConfigManager instance = new ConfigManager();
    BaseManager_MembersInjector.injectGson(instance, gsonProvider.get());
    ConfigManager_MembersInjector.injectConfigProvider(instance, configProvider.get());
    return instance;
  }

  public static Factory<ConfigManager> create(
      Provider<Gson> gsonProvider, Provider<ConfigProvider> configProvider) {
    return new ConfigManager_Factory(gsonProvider, configProvider);
  }

  /**
   * Returns an instance with neither gson nor configProvider set; the caller has to inject them
   * before use.
   */
  public static ConfigManager newConfigManager() {
    return new ConfigManager();
  }
}
