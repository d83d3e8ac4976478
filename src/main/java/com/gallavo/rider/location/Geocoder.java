/*
 * Resolves coordinates to addresses and address text to coordinates. Each lookup tries the app's
 * geocode REST service first. For two of the three lookups, it falls back to the platform geocoder
 * through ReactiveLocationProvider when the service gives nothing usable. Fallback results pass
 * through the inner mapper, so every lookup emits List<RSAddress>. Both collaborators are set by
 * field injection after the constructor runs, so lookups must wait until injection is done.
 */
package com.gallavo.rider.location;

import android.content.Context;
import android.location.Address;
import android.location.Location;

import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.rest.ParameterBuilder;
import com.gallavo.rider.rest.RequestWatcher;
import com.gallavo.rider.rest.model.RSAddress;
import com.gallavo.rider.rest.services.GeocodeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import rx.Observable;
import rx.functions.Func1;

@ApplicationScope
public class Geocoder implements IGeocoder
{
    @Inject
    ReactiveLocationProvider locationProvider;

    Context context;

    @Inject
    GeocodeService geocodeService;

    @Inject
    public Geocoder (Context c) {
        this.context = c;
    }


    /**
     * The service list is used only when it is non-null, non-empty and success is true. Otherwise
     * the platform reverse geocoder runs with the same coordinates, so maxResults limits only the
     * fallback.
     */
    @Override
    public Observable<List<RSAddress>> getFromLocation (final double latitude, final double longitude, final int maxResults)
    {
        HashMap<String, String> map = new ParameterBuilder()
                .add("lat", latitude)
                .add("lng", longitude)
                .add("response", "object")
                .build();
        return geocodeService.reverseGeocode(map)
                .switchMap(response -> {
                    if (response.getResult() != null && response.success == true && response.getResult().size() > 0) {
                        return Observable.just(response.getResult());
                    } else {
                        return locationProvider.getReverseGeocodeObservable(latitude, longitude, maxResults)
                                .map(new GoogleAddressToGallaVoAddress());
                    }
                });
    }

    /**
     * Success is not checked here: any non-empty service list is accepted. A null response, or a
     * null or empty list, triggers the platform lookup of addressStr.
     */
    @Override
    public Observable<List<RSAddress>> getFromLocationName (final String addressStr, final int maxResults)
    {
        HashMap<String, String> map = new ParameterBuilder()
                .add("address", addressStr)
                .build();
        return geocodeService.geocode(map)
                .switchMap(response -> {
                    if (response != null && response.getResult() != null && response.getResult().size() > 0) {
                        return Observable.just(response.getResult());
                    } else {
                        return locationProvider.getGeocodeObservable(addressStr, maxResults)
                                .map(new GoogleAddressToGallaVoAddress());
                    }
                });

    }

    /**
     * There is no fallback here. currentLocation must be non-null because its coordinates bias the
     * search.
     */
    @Override
    public Observable<List<RSAddress>> getFromLocationAndName (RequestWatcher<List<RSAddress>> watcher, String locationName, Location currentLocation) {
        HashMap<String, String> params = new ParameterBuilder()
                .add("address", locationName)
                .add("lat", currentLocation.getLatitude())
                .add("lng", currentLocation.getLongitude())
                .build();
        return watcher.dispatch(geocodeService.geocode(params));
    }

    /**
     * Keeps input order, using each Address's toString() as the text, plus the fixed 100.0 and the
     * Address coordinates. Empty input gives an empty list.
     */
    class GoogleAddressToGallaVoAddress implements Func1<List<Address>, List<RSAddress>> {
        @Override
        public List<RSAddress> call (List<Address> addresses)
        {
            List<RSAddress> rsAddresses = new ArrayList<RSAddress>();

            for (Address address : addresses) {
                rsAddresses.add(new RSAddress(address.toString(), 100.0, address.getLatitude(), address.getLongitude(),null));
            }
            return rsAddresses;
        }
    }
}
