/*
 * Fetches orders for the current session from the network, upserts them to disk and returns the
 * full disk list, falling back to the disk list when a network error occurs. initialize must run
 * before the disk store is used, and dispose finalizes the disk store after the parent cleanup.
 */
package com.gallavo.drateza.providers;

import android.content.Context;

import com.gallavo.drateza.BaseManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.providers.network.OrderNetworkProvider;
import com.gallavo.drateza.rest.models.orders.Order;
import com.gallavo.io.db.IDiskProvider;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.RetrofitError;

import rx.Observable;

import timber.log.Timber;

public class OrderSynchronizationManager extends BaseManager {
    @Inject
    OrderNetworkProvider networkProvider;
    @Inject @Named("orderProvider") IDiskProvider<Order> diskProvider;
    @Inject SessionManager sessionManager;

    /**
     * Kept for initialize, where the disk provider needs it.
     */
    private Context context;

    @Inject
    public OrderSynchronizationManager(Context context){
        this.context = context;
    }


    @Override
    public Observable<Boolean> initialize() {
        diskProvider.initialize(context);
        return Observable.just(Boolean.TRUE);
    }

    @Override
    public void dispose() {
        super.dispose();
        diskProvider._finalize();
    }

    /**
     * Query the network for new orders, upsert them to disk, query disk for complete list of orders and return it.
     * Falls back to the orders on disk when the network request fails.
     */
    public Observable<List<Order>> synchronize(){
        return sessionManager.getCurrentSession().switchMap(session -> {
            // Needs a session whose auth tuple is not null, because the uid is read here for the
            // log message.
            Timber.d("Fetching new orders for uid: '%s'", session.getAuthTuple().getUid());
            return networkProvider.fetch();
        }).switchMap(freshOrders -> {
            // The value emitted by upsertAll is ignored; it only makes the disk list wait until
            // the upsert has finished.
            return diskProvider.upsertAll(freshOrders);
        }).switchMap(upsertedOrder -> diskProvider.list())
          .onErrorResumeNext(e -> {
              // Only a RetrofitError falls back to the cached disk list, wherever it happens
              // upstream. Any other error, for example from the session or the disk, is passed on
              // unchanged.
              if(e instanceof RetrofitError){
                  Timber.w(e, "could not get orders from web, returning from disk");
                  return diskProvider.list();
              }
              return Observable.error(e);
          });
    }

}
