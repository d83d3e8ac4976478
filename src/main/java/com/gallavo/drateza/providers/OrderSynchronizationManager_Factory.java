/*
 * Factory that builds an OrderSynchronizationManager from a context and then sets its disk
 * provider, network provider and session manager through the members injector's static setters.
 * Each get resolves every Provider again, so whether instances are shared depends on the Providers
 * supplied.
 */
package com.gallavo.drateza.providers;

import android.content.Context;

import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.providers.network.OrderNetworkProvider;
import com.gallavo.drateza.rest.models.orders.Order;
import com.gallavo.io.db.IDiskProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderSynchronizationManager_Factory implements Factory<OrderSynchronizationManager> {
  /**
   * Supplies the constructor argument; the other three Providers feed field injection.
   */
  private final Provider<Context> contextProvider;

  private final Provider<IDiskProvider<Order>> diskProvider;

  private final Provider<OrderNetworkProvider> networkProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public OrderSynchronizationManager_Factory(
      Provider<Context> contextProvider,
      Provider<IDiskProvider<Order>> diskProvider,
      Provider<OrderNetworkProvider> networkProvider,
      Provider<SessionManager> sessionManagerProvider) {  
    this.contextProvider = contextProvider;
    this.diskProvider = diskProvider;
    this.networkProvider = networkProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Construction comes before field injection, so the constructor cannot rely on the disk, network
   * or session fields.
   */
  @Override
  public OrderSynchronizationManager get() {    OrderSynchronizationManager instance =
        new OrderSynchronizationManager(contextProvider.get());
    OrderSynchronizationManager_MembersInjector.injectDiskProvider(instance, diskProvider.get());
    OrderSynchronizationManager_MembersInjector.injectNetworkProvider(instance, networkProvider.get());
    OrderSynchronizationManager_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    return instance;
  }

  /**
   * Just wraps the Providers; resolution is deferred to get.
   */
  public static Factory<OrderSynchronizationManager> create(
      Provider<Context> contextProvider,
      Provider<IDiskProvider<Order>> diskProvider,
      Provider<OrderNetworkProvider> networkProvider,
      Provider<SessionManager> sessionManagerProvider) {  
    return new OrderSynchronizationManager_Factory(
        contextProvider, diskProvider, networkProvider, sessionManagerProvider);
  }

  /** Proxies {@link OrderSynchronizationManager#OrderSynchronizationManager}. */
  public static OrderSynchronizationManager newOrderSynchronizationManager(Context context) {
    // Returns a manager with only its context set; its injected fields remain null.
    return new OrderSynchronizationManager(context);
  }
}
