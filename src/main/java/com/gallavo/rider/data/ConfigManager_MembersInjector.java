/*
 * Injects gson and configProvider into an existing ConfigManager. The inherited gson field is set
 * first through BaseManager_MembersInjector, then configProvider through this class's own static
 * setter.
 */
package com.gallavo.rider.data;

import com.google.gson.Gson;
import com.gallavo.rider.rest.providers.ConfigProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfigManager_MembersInjector implements MembersInjector<ConfigManager> {
  private final Provider<Gson> gsonProvider;

  private final Provider<ConfigProvider> configProvider;

  public ConfigManager_MembersInjector(
      Provider<Gson> gsonProvider, Provider<ConfigProvider> configProvider) {
    this.gsonProvider = gsonProvider;
    this.configProvider = configProvider;
  }

  public static MembersInjector<ConfigManager> create(
      Provider<Gson> gsonProvider, Provider<ConfigProvider> configProvider) {
    return new ConfigManager_MembersInjector(gsonProvider, configProvider);
  }

  @Override
  public void injectMembers(ConfigManager instance) {
    BaseManager_MembersInjector.injectGson(instance, gsonProvider.get());
    injectConfigProvider(instance, configProvider.get());
 
  }

  /**
   * Static setter also called by ConfigManager_Factory, so both creation paths assign the field
   * the same way.
   */
  public static void injectConfigProvider(
      ConfigManager instance, ConfigProvider configProvider) {
    instance.configProvider = configProvider;
  }
}
