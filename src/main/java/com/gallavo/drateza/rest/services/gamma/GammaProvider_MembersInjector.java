/*
 * Assigns the two injected fields of GammaProvider, either from its providers through
 * injectMembers or through the static setters that the factory calls. The direct field writes work
 * because both fields are package-private and this class shares their package.
 */
package com.gallavo.drateza.rest.services.gamma;

import com.gallavo.drateza.MigrationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GammaProvider_MembersInjector implements MembersInjector<GammaProvider> {
  private final Provider<GammaService> gammaServiceProvider;

  private final Provider<MigrationManager> ticketMigratorProvider;

  public GammaProvider_MembersInjector(
      Provider<GammaService> gammaServiceProvider,
      Provider<MigrationManager> ticketMigratorProvider) {
    this.gammaServiceProvider = gammaServiceProvider;
    this.ticketMigratorProvider = ticketMigratorProvider;
  }

  public static MembersInjector<GammaProvider> create(
      Provider<GammaService> gammaServiceProvider,
      Provider<MigrationManager> ticketMigratorProvider) {
    return new GammaProvider_MembersInjector(gammaServiceProvider, ticketMigratorProvider);
  }

  @Override
  public void injectMembers(GammaProvider instance) {
    // Each call fetches values from the providers again and overwrites whatever the fields held.
    injectGammaService(instance, gammaServiceProvider.get());
    injectTicketMigrator(instance, ticketMigratorProvider.get());
  }

  public static void injectGammaService(
      GammaProvider instance, GammaService gammaService) {
    instance.gammaService = gammaService;
  }

  public static void injectTicketMigrator(
      GammaProvider instance, MigrationManager ticketMigrator) {
    instance.ticketMigrator = ticketMigrator;
  }
}
