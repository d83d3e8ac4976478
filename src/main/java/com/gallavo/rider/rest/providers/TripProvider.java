/*
 * Wraps the trip-related ApiService calls: each method builds a fresh parameter map with
 * ParameterBuilder, passes it with its own arguments to one ApiService endpoint, and hands the
 * resulting Observable to the caller's RequestWatcher, returning whatever dispatch gives back. The
 * Context and ApiService arrive through the injected constructor and go to RestClient, and the
 * methods use the inherited apiService field. Every rental and registration call sends the test
 * flag as false.
 */
package com.gallavo.rider.rest.providers;

import android.content.Context;

import com.gallavo.rider.rest.ParameterBuilder;
import com.gallavo.rider.rest.RequestWatcher;
import com.gallavo.rider.rest.model.Reservation;
import com.gallavo.rider.rest.model.Trip;
import com.gallavo.rider.rest.services.ApiService;

import java.util.HashMap;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;

/**
 * Providers related to trip requests.
 */
public class TripProvider extends RestClient {

    /**
     * TripProvider_Factory calls this same constructor, so a change to its parameters must be
     * matched there.
     */
    @Inject
    public TripProvider(Context context, ApiService apiService) {
        super(context, apiService);
    }

    /**
     * tripPoints goes out unchanged as the trip_points form field, so the caller decides its
     * format.
     */
    public Observable<Object> endTrip(RequestWatcher<Object> watcher, String tripId, String tripPoints) {
        HashMap<String, String> map = new ParameterBuilder().build();
        return watcher.dispatch(apiService.updateTrip(map, tripId, tripPoints));
    }

    public Observable<Reservation> car2goReservation(RequestWatcher<Reservation> watcher, String vin, double lat, double lng) {
        HashMap<String, String> map = new ParameterBuilder().build();
        // Both coordinates go in one "lat,lng" string with six decimals, e.g. 40.7128 and -74.006
        // become "40.712800,-74.006000". String.format uses Locale.US, so the decimal
        // separator is always a period.
        return watcher.dispatch(apiService.car2goReserve(map, vin, String.format(Locale.US, "%.6f,%.6f", lat, lng)));
    }

    /**
     * Only the common parameter map is sent, as a DELETE on the reserve path, so no reservation
     * identifier comes from this method.
     */
    public Observable<String> car2goCancel(RequestWatcher<String> watcher) {
        HashMap<String, String> map = new ParameterBuilder().build();
        return watcher.dispatch(apiService.car2goCancel(map));
    }

    /**
     * Unlike car2goReservation, lat and lng go out here as two separate numeric fields that are
     * not formatted in this method.
     */
    public Observable<Trip> car2goRental(RequestWatcher<Trip> watcher, String vin, String pin, double lat, double lng) {
        HashMap<String, String> map = new ParameterBuilder().build();
        return watcher.dispatch(apiService.car2goRent(map, vin, pin, false, lat, lng));
    }

    public Observable<String> bcycleRegister(RequestWatcher<String> watcher, boolean optInSMS, boolean optInEmail) {
        HashMap<String, String> map = new ParameterBuilder().build();
        return watcher.dispatch(apiService.bcycleRegister(map, optInSMS, optInEmail, false));
    }

    public Observable<Trip> bcycleRental(RequestWatcher<Trip> watcher, String pin, String kioskId, String dockNumber, double lat, double lng) {
        HashMap<String, String> map = new ParameterBuilder().build();
        // An empty pin selects the overload without a pin field, so the request leaves pin out
        // rather than sending it blank; for example "" takes the second call and "1234" the first.
        // A null pin throws NullPointerException here.
        if (pin.length() > 0) {
            return watcher.dispatch(apiService.bcycleRent(map, pin, kioskId, dockNumber, false, lat, lng));
        }
        return watcher.dispatch(apiService.bcycleRent(map, kioskId, dockNumber, false, lat, lng));
    }
}
