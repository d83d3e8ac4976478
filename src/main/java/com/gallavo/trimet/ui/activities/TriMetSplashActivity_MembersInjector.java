/*
 * Sets the three injected fields of TriMetSplashActivity. eventManager and permissionManager are
 * fetched from their providers right away, while the MigrationManager provider is wrapped so that
 * no instance is built during injection. Each static injectX helper writes one field directly and
 * can be called alone.
 */
package com.gallavo.trimet.ui.activities;

import com.gallavo.drateza.MigrationManager;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.system.PermissionManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class TriMetSplashActivity_MembersInjector implements MembersInjector<TriMetSplashActivity> {
  private final Provider<IEventManager> eventManagerProvider;

  private final Provider<MigrationManager> migrationmanagerProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  public TriMetSplashActivity_MembersInjector(Provider<IEventManager> eventManagerProvider,
      Provider<MigrationManager> migrationmanagerProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.migrationmanagerProvider = migrationmanagerProvider;
    this.permissionManagerProvider = permissionManagerProvider;
  }

  public static MembersInjector<TriMetSplashActivity> create(
      Provider<IEventManager> eventManagerProvider,
      Provider<MigrationManager> migrationmanagerProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    return new TriMetSplashActivity_MembersInjector(eventManagerProvider, migrationmanagerProvider, permissionManagerProvider);
  }

  @Override
  public void injectMembers(TriMetSplashActivity instance) {
    injectEventManager(instance, eventManagerProvider.get());
    // DoubleCheck.lazy returns a Lazy that calls the provider's get on the first Lazy.get and
    // returns that same instance on every later call, even across threads.
    injectMigrationmanager(instance, DoubleCheck.lazy(migrationmanagerProvider));
    injectPermissionManager(instance, permissionManagerProvider.get());
  }

  public static void injectEventManager(TriMetSplashActivity instance,
      IEventManager eventManager) {
    instance.eventManager = eventManager;
  }

  /**
   * The helper name keeps the lower-case "manager" of the field migrationmanager, so renaming that
   * field changes this method's name too.
   */
  public static void injectMigrationmanager(TriMetSplashActivity instance,
      Lazy<MigrationManager> migrationmanager) {
    instance.migrationmanager = migrationmanager;
  }

  public static void injectPermissionManager(TriMetSplashActivity instance,
      PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }
}
