/*
 * Declares the lookups Geocoder implements: coordinates to addresses, address text to coordinates,
 * and an address search near a current location, each emitting a List<RSAddress>.
 */
package com.gallavo.rider.location;

import android.location.Location;

import com.gallavo.rider.rest.RequestWatcher;
import com.gallavo.rider.rest.model.RSAddress;

import java.util.List;

import rx.Observable;

public interface IGeocoder
{
    Observable<List<RSAddress>> getFromLocation(double latitude, double longitude, int maxResults);
    Observable<List<RSAddress>> getFromLocationName (String locationName, int maxResults);
    Observable<List<RSAddress>> getFromLocationAndName (RequestWatcher<List<RSAddress>> watcher, String locationName, Location currentLocation);
}
