/*
 * Exposes the order list as an Observable by forwarding fetch() to the injected GammaProvider
 * without caching or transforming the result.
 */
package com.gallavo.drateza.providers.network;

import com.gallavo.drateza.rest.models.orders.Order;
import com.gallavo.drateza.rest.services.gamma.GammaProvider;
import com.gallavo.rider.interfaces.ApplicationScope;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

@ApplicationScope
public class OrderNetworkProvider {

    @Inject GammaProvider gammaProvider;

    @Inject
    public OrderNetworkProvider() {

    }

    public Observable<List<Order>> fetch() {
        return gammaProvider.getOrders();
    }
}
