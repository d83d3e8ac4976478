/*
 * Keeps supported cities and nearby ride options in the inherited cache. A stored value is
 * returned directly; otherwise the data is fetched through RidesProvider and the response is
 * stored as it is emitted. Cities use one fixed key and rides use one key per coordinate pair,
 * while refreshRidesNearby neither reads nor writes the cache.
 */
package com.gallavo.rider.data;

import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.rest.RequestWatcher;
import com.gallavo.rider.rest.model.City;
import com.gallavo.rider.rest.model.RideOptions;
import com.gallavo.rider.rest.providers.RidesProvider;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

@ApplicationScope
public class RidesManager extends BaseManager {

    @Inject RidesProvider ridesProvider;

    @Inject public RidesManager() {}

    /**
     * Returns the supported cities, cached after the first fetch.
     */
    public Observable<List<City>> getSupportedCities(RequestWatcher<List<City>> apiWatcher) {
        // Null means nothing is cached yet; on a hit the returned Observable completes without
        // touching apiWatcher or the network.
        List<City> cities = cache.get(List.class, "supported-cities");
        if (cities != null) {
            return Observable.just(cache.get(List.class, "supported-cities"));
        }
        else {
            return ridesProvider
                    .getSupportedCities(apiWatcher)
                    .doOnNext(response -> {
                        // Stored only once a subscriber receives a response; a failed fetch leaves
                        // the entry empty, so the next call tries the network again.
                        cache.put(List.class, "supported-cities", response);
                    });
        }
    }

    /**
     * Fetches rides near the given coordinates, cached per location.
     */
    public Observable<RideOptions> fetchRidesNearBy(final RequestWatcher<RideOptions> apiWatcher, double latitude, double longitude) {
        // The key joins both coordinates at 8 decimals with no separator, in the default locale.
        // For example, 1.5 and 2.25 give "1.500000002.25000000", so a difference in the eighth
        // decimal is a cache miss.
        String key = String.format("%.8f%.8f", latitude, longitude);
        RideOptions rideOptions = cache.get(RideOptions.class, key);
        if (rideOptions != null) {
            return Observable.just(rideOptions);
        }
        else {
            return ridesProvider
                    .fetchRidesNearBy(apiWatcher, latitude, longitude)
                    .doOnNext(response -> {
                        cache.put(RideOptions.class, key, response);
                    });
        }
    }

    /**
     * Fetches rides near the given coordinates without using the cache.
     */
    public Observable<RideOptions> refreshRidesNearby(final RequestWatcher<RideOptions> apiWatcher, double latitude, double longitude, String sessionId) {
        // Uses the provider overload that takes a session id and never writes the result to the
        // cache, so fetchRidesNearBy for the same point can still return the earlier cached value.
        return ridesProvider.fetchRidesNearBy(apiWatcher, latitude, longitude, sessionId);
    }
}
