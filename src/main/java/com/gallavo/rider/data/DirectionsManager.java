/*
 * Provides route directions as cached observables keyed by travel mode, coordinates and, for
 * destination routes, time and name. getDirections and getMyLocationsDirections return the key's
 * BehaviorSubject from BaseManager and trigger the matching update method only when no value or
 * request exists; the update methods fetch through DirectionsProvider and a RequestWatcher. Ride,
 * walking and transit lookups combine the current location or the selected travel option from
 * DestinationsManager with these calls, and re-run them whenever those sources emit.
 */
package com.gallavo.rider.data;

import android.content.Context;
import android.location.Location;

import com.gallavo.rider.data.destinations.DestinationTime;
import com.gallavo.rider.data.destinations.DestinationsManager;
import com.gallavo.rider.data.destinations.TimeMode;
import com.gallavo.rider.data.destinations.TravelOptions;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.interfaces.ILocationManager;
import com.gallavo.rider.rest.RequestWatcher;
import com.gallavo.rider.rest.model.Destination;
import com.gallavo.rider.rest.model.Directions;
import com.gallavo.rider.rest.model.Favorites;
import com.gallavo.rider.rest.model.Profile;
import com.gallavo.rider.rest.model.Provider;
import com.gallavo.rider.rest.model.Ride;
import com.gallavo.rider.rest.providers.DirectionsProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

@ApplicationScope
public class DirectionsManager extends BaseManager {

    @Inject
    DirectionsProvider directionsProvider;

    @Inject
    DestinationsManager destinationsManager;

    @Inject
    ILocationManager locationManager;

    /**
     * Formats the requested date into cache keys to the second, so two dates within the same
     * second share an entry; Locale.US keeps the digits ASCII.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);

    @Inject
    public DirectionsManager() {
    }

    public Observable<List<Directions.Step>> getDirections(RequestWatcher<List<Directions.Step>> requestWatcher, Provider.Type type, double originLat, double originLng, double destLat, double destLng) {
        // %f keeps six decimals, so origins of 40.1234561 and 40.1234564 both become 40.123456 and
        // share one cached result.
        String cacheKey = String.format("directions:%s,%f,%f,%f,%f", type.toString(), originLat, originLng, destLat, destLng);

        return initCache(cacheKey, () -> {
            updateDirections(requestWatcher, type, originLat, originLng, destLat, destLng);
        });
    }

    public void updateDirections(RequestWatcher<List<Directions.Step>> requestWatcher, Provider.Type type, double originLat, double originLng, double destLat, double destLng) {
        // Must build exactly the same key as getDirections; otherwise results land in a subject
        // that no caller observes.
        String cacheKey = String.format("directions:%s,%f,%f,%f,%f", type.toString(), originLat, originLng, destLat, destLng);

        updateCache(cacheKey, requestWatcher, directionsProvider.getDirections(type, originLat, originLng, destLat, destLng));
    }

    public Observable<List<Directions>> getMyLocationsDirections(RequestWatcher<List<Directions>> requestWatcher, Provider.Type type, double originLat, double originLng, Date date, TimeMode timeMode, String name) {
        // The key adds the formatted date, the time mode and the destination name;
        // updateMyLocationsDirections must build the identical string.
        String cacheKey = String.format("directions:%s,%f,%f,%s,%s,%s", type.toString(), originLat, originLng, formatter.format(date), timeMode.toString(), name);
        return initCache(cacheKey, () -> {
            updateMyLocationsDirections(requestWatcher, type, originLat, originLng, date, timeMode, name);
        });
    }

    public void updateMyLocationsDirections(RequestWatcher<List<Directions>> requestWatcher, Provider.Type type, double originLat, double originLng, Date date, TimeMode timeMode, String name) {
        String cacheKey = String.format("directions:%s,%f,%f,%s,%s,%s", type.toString(), originLat, originLng, formatter.format(date), timeMode.toString(), name);
        updateCache(cacheKey, requestWatcher, directionsProvider.getMyLocationsDirections(type, originLat, originLng, date, timeMode, name));
    }

    public Observable<List<Directions.Step>> getWalkingDirections(RequestWatcher<List<Directions.Step>> requestWatcher, Ride ride) {

        // switchMap starts a lookup for each new location and drops the previous one; the ride's
        // coordinates are the destination, and Provider.Type.DRIVING is passed as the mode.
        return locationManager.getCurrentLocation()
                .switchMap(location -> {
                    RSLatLng latLng = new RSLatLng(ride.lat, ride.lng);
                    return getDirections(requestWatcher, Provider.Type.DRIVING, location.getLatitude(), location.getLongitude(), latLng.lat, latLng.lng);
                });

    }

    public Observable<List<Directions>> getDirectionsForRide(Context context, RequestWatcher<List<Directions>> requestWatcher, RequestWatcher<Profile> profileRequestWatcher, RequestWatcher<Favorites> favoritesRequestWatcher, Provider provider, Ride ride) {
        // Options with a negative selected position are filtered out, so nothing is requested
        // until one is selected; the ride's coordinates serve as the origin.
        return destinationsManager.getCurrentTravelOptions(profileRequestWatcher, favoritesRequestWatcher)
                .filter(o -> o.getSelectedPosition() >= 0)
                .switchMap(option -> {
                    return internalGetDirections(requestWatcher, provider.type, option, new RSLatLng(ride.lat, ride.lng));
                });
    }

    public Observable<List<Directions>> getDirectionsForTransit(RequestWatcher<List<Directions>> requestWatcher, RequestWatcher<Profile> profileRequestWatcher, RequestWatcher<Favorites> favoritesRequestWatcher) {
        // combineLatest first emits once both sources have emitted, then again whenever either
        // changes, so the transit lookup follows both the selected option and the device location.
        return Observable.combineLatest(
                destinationsManager
                        .getCurrentTravelOptions(profileRequestWatcher, favoritesRequestWatcher)
                        .filter(o -> o.getSelectedPosition() >= 0),
                locationManager.getCurrentLocation(),
                (travelOptions, location) -> {
                    return new CombineHolder(travelOptions, location);
                })
                .switchMap(combine -> {
                    return internalGetDirections(requestWatcher, Provider.Type.TRANSIT, combine.travelOptions, new RSLatLng(combine.location.getLatitude(), combine.location.getLongitude()));
                });
    }

    private Observable<List<Directions>> internalGetDirections(RequestWatcher<List<Directions>> requestWatcher, Provider.Type type, TravelOptions travelOptions, RSLatLng origin) {
        Destination destination = travelOptions.getDestination();
        DestinationTime destinationTime = travelOptions.getDestinationTime();
        // A missing time is stored back into travelOptions, so later calls with the same object
        // reuse this default instead of creating a new one.
        if (destinationTime == null) {
            /* default to departing one minute from now */
            destinationTime = new DestinationTime(new Date(System.currentTimeMillis() + 60000),
                                                  TimeMode.DEPART_AT);
            travelOptions.setDestinationTime(destinationTime);
        }
        Date date = destinationTime.getTime();
        // The past-time adjustment changes only the local date and is not stored, so each call
        // with a past time gets a new time and, once the second changes, a new cache key.
        if (date.compareTo(new Date(System.currentTimeMillis())) < 0) {
            /* a time in the past is moved to one minute from now */
            date = new Date(System.currentTimeMillis() + 60000);
        }


        // The destination is checked only after the time defaulting, so travelOptions may receive
        // a default time even when this returns an error.
        if (destination == null) {
            return Observable.error(new Exception("No favorites destination"));
        }

        Timber.d("(Location)getDirections %.6f,%.6f", origin.lat, origin.lng);
        Observable<List<Directions>> lookup = getMyLocationsDirections(requestWatcher, type, origin.lat, origin.lng, date, destinationTime.getMode(), destination.getName())
                .switchMap(directions -> {
                    // drop routes that have no step with transit info
                    for (Directions direction : directions) {
                        // Removing at i shifts later items left, so i is decremented to recheck
                        // the same index; with [no-info, info], index 0 is removed and the former
                        // index 1 is then checked at 0. The lists are changed in place.
                        for (int i = 0; i < direction.directions.size(); i++) {
                            if (!stepsHasInfo(direction.directions.get(i))) {
                                direction.directions.remove(i);
                                i--;
                            }
                        }
                    }

                    return Observable.just(directions);
                });
        return lookup
                .onErrorResumeNext(error -> {
                    // Matches the message text exactly; this error retries once with the same
                    // arguments, and a second such error is passed on.
                    if (Exception.class.isInstance(error) && "minimum provider distance".equals(((Exception) error).getMessage())) {
                        return lookup;
                    } else {
                        return Observable.error(error);
                    }
                });
    }


    /**
     * True when any step carries transit info; an empty list returns false, so its route is
     * removed.
     */
    private boolean stepsHasInfo(List<Directions.Step> steps) {
        for (Directions.Step step : steps) {
            if (step.transitInfo != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pairs the two combineLatest inputs so that switchMap receives both.
     */
    private class CombineHolder {
        TravelOptions travelOptions;
        Location location;

        CombineHolder(TravelOptions to, Location l) {
            travelOptions = to;
            location = l;
        }
    }
}
