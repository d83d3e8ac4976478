/*
 * Builds GammaProvider for the dependency graph. get creates it through the constructor with the
 * context, then assigns the service and the migration manager through the members injector, so
 * both fields are set before the instance is returned. Every get call creates a new instance.
 */
package com.gallavo.drateza.rest.services.gamma;

import android.content.Context;

import com.gallavo.drateza.MigrationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GammaProvider_Factory implements Factory<GammaProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<GammaService> gammaServiceProvider;

  private final Provider<MigrationManager> ticketMigratorProvider;

  public GammaProvider_Factory(
      Provider<Context> contextProvider,
      Provider<GammaService> gammaServiceProvider,
      Provider<MigrationManager> ticketMigratorProvider) {
    this.contextProvider = contextProvider;
    this.gammaServiceProvider = gammaServiceProvider;
    this.ticketMigratorProvider = ticketMigratorProvider;
  }

  @Override
  public GammaProvider get() {
    GammaProvider instance = new GammaProvider(contextProvider.get());
    // The injection must follow construction, since these fields are not constructor parameters.
    GammaProvider_MembersInjector.injectGammaService(instance, gammaServiceProvider.get());
    GammaProvider_MembersInjector.injectTicketMigrator(instance, ticketMigratorProvider.get());
    return instance;
  }

  public static Factory<GammaProvider> create(
      Provider<Context> contextProvider,
      Provider<GammaService> gammaServiceProvider,
      Provider<MigrationManager> ticketMigratorProvider) {
    return new GammaProvider_Factory(contextProvider, gammaServiceProvider, ticketMigratorProvider);
  }

  /** Proxies {@link GammaProvider#GammaProvider(Context)}. */
  public static GammaProvider newGammaProvider(Context context) {
    // Skips field injection, so the returned instance has a null service and migration manager
    // until they are assigned separately.
    return new GammaProvider(context);
  }
}
