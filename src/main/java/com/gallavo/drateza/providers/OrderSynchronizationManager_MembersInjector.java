/*
 * Assigns the disk provider, network provider and session manager fields of
 * OrderSynchronizationManager. injectMembers takes values from stored Providers, and the static
 * setters take values already resolved. Both write the fields directly, which relies on them being
 * package-private and on this class being in the same package.
 */
package com.gallavo.drateza.providers;

import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.providers.network.OrderNetworkProvider;
import com.gallavo.drateza.rest.models.orders.Order;
import com.gallavo.io.db.IDiskProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderSynchronizationManager_MembersInjector implements MembersInjector<OrderSynchronizationManager> {
  private final Provider<IDiskProvider<Order>> diskProvider;

  private final Provider<OrderNetworkProvider> networkProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public OrderSynchronizationManager_MembersInjector(
      Provider<IDiskProvider<Order>> diskProvider,
      Provider<OrderNetworkProvider> networkProvider,
      Provider<SessionManager> sessionManagerProvider) {  
    this.diskProvider = diskProvider;
    this.networkProvider = networkProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Keeps the Providers unresolved until injectMembers is called.
   */
  public static MembersInjector<OrderSynchronizationManager> create(
      Provider<IDiskProvider<Order>> diskProvider,
      Provider<OrderNetworkProvider> networkProvider,
      Provider<SessionManager> sessionManagerProvider) {  
    return new OrderSynchronizationManager_MembersInjector(
        diskProvider, networkProvider, sessionManagerProvider);
  }

  /**
   * Each call asks every Provider for a value and overwrites the three fields, including any
   * values set earlier through the static setters.
   */
  @Override
  public void injectMembers(OrderSynchronizationManager instance) {    
    instance.diskProvider = diskProvider.get();
    instance.networkProvider = networkProvider.get();
    instance.sessionManager = sessionManagerProvider.get();
  }

  /**
   * Lets the factory set one field from an already resolved value without creating an injector.
   */
  public static void injectDiskProvider(
      OrderSynchronizationManager instance, IDiskProvider<Order> diskProvider) {
    instance.diskProvider = diskProvider;
  }

  public static void injectNetworkProvider(
      OrderSynchronizationManager instance, OrderNetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectSessionManager(
      OrderSynchronizationManager instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
