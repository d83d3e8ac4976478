/*
 * Wraps the injected GammaProvider's ticket, refund and Rbc calls as Observables, mostly by plain
 * forwarding with a debug log. Only sync does work of its own, turning two PurchasedProduct lists
 * into GeoSyncTicket lists that all carry the same location. Besides the injected provider, the
 * class holds no state.
 */
package com.gallavo.drateza.providers.network;

import android.location.Location;
import android.support.v4.util.Pair;

import com.gallavo.drateza.rest.models.geosync.GeoSyncTicket;
import com.gallavo.drateza.rest.models.inventory.PurchasedProduct;
import com.gallavo.drateza.rest.models.tickets.TicketsResponse;
import com.gallavo.drateza.rest.services.gamma.GammaProvider;
import com.gallavo.drateza.rest.services.gamma.responses.CheckRefundsResponse;
import com.gallavo.drateza.rest.services.gamma.responses.GeoSyncResponse;
import com.gallavo.rider.interfaces.ApplicationScope;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

@ApplicationScope
public class PurchasedProductNetworkProvider {

    @Inject GammaProvider gammaProvider;

    @Inject
    public PurchasedProductNetworkProvider() {

    }

    public Observable<List<PurchasedProduct>> fetch() {
        Timber.d("SYNC-DEBUG, calling /tickets/ticket/v1/syncaccount");
        return gammaProvider.getTickets();
    }

    public Observable<GeoSyncResponse> sync(Location lastBestLocation, long now,
                                             List<PurchasedProduct> receiptTicketsUsed,
                                             List<PurchasedProduct> removedTicketsUsed) {

        // Both output lists are built even when an input list is empty, so geosync always receives
        // two non-null lists.
        List<GeoSyncTicket> used = new ArrayList<>();
        List<GeoSyncTicket> removed = new ArrayList<>();


        // lastBestLocation must be non-null; its latitude and longitude become decimal strings
        // once and are shared by every ticket in both lists, for example 52.5 becomes "52.5".
        final String lat = String.valueOf(lastBestLocation.getLatitude());
        final String lng = String.valueOf(lastBestLocation.getLongitude());
        final String timestamp = String.valueOf(now);

        for (final PurchasedProduct purchasedProduct : receiptTicketsUsed) {
            final String id = String.valueOf(purchasedProduct.getTicketId());
            final String useTimestamp = purchasedProduct.getDownloadDateTime();
            // GeoSyncTicket takes longitude before latitude; receipt tickets carry their download
            // time as the use time.
            GeoSyncTicket geoSyncTicket = new GeoSyncTicket(id, lng, lat, useTimestamp);
            used.add(geoSyncTicket);
        }
        for (final PurchasedProduct purchasedProduct : removedTicketsUsed) {
            final String id = String.valueOf(purchasedProduct.getTicketId());
            final String useTimestamp = purchasedProduct.getUsedDateTime();
            // Removed tickets carry their used time in the same slot.
            GeoSyncTicket geoSyncTicket = new GeoSyncTicket(id, lng, lat, useTimestamp);
            removed.add(geoSyncTicket);
        }

        Timber.d("SYNC-DEBUG, calling /tickets/ticket/geosync");
        return gammaProvider.geosync(used, removed);
    }

    public Observable<CheckRefundsResponse> checkRefunds() {
        Timber.d("SYNC-DEBUG, calling /tickets/ticket/v2/checkrefunds");
        return gammaProvider.checkRefunds();
    }

    public Observable<Void> confirmRefunds(List<String> ids) {
        return gammaProvider.confirmRefunds(ids);
    }


    public void initialize() {
    }

    public Observable<TicketsResponse> getRbcStatus() {
        return gammaProvider.getRbcStatus();
    }



    /**
     * Each pair is forwarded unchanged; the Boolean result comes straight from GammaProvider.
     */
    public Observable<Boolean> sendRbcAction(List<Pair<PurchasedProduct, PurchasedProduct>> successfulUnlocks) {
        return gammaProvider.sendRbcActions(successfulUnlocks);
    }
}
