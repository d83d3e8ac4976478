/*
 * Contract for RxJava Observables of device location: one-shot current or last-known fixes, with
 * overloads taking an Activity and a permission-request flag, and tracking bounded by a timeout.
 */
package com.gallavo.rider.interfaces;

import android.app.Activity;
import android.location.Location;

import rx.Observable;

/**
 * Interface for Location management
 */
public interface ILocationManager {
	Observable<Location> getCurrentLocation();
	Observable<Location> getCurrentLocation(Activity context);
	Observable<Location> getCurrentLocation(Activity context, boolean requestPermission);
	Observable<Location> getLastKnownLocation(Activity context, Location newLocation);
	/**
	 * Adds a timeout in seconds to the last-known lookup.
	 */
	Observable<Location> getLastKnownLocation(Activity context, Location newLocation, int timeoutSec);
	Observable<Location> trackCurrentLocation(long timeoutSec);
	/**
	 * Adds an update interval, also in seconds.
	 */
	Observable<Location> trackCurrentLocation(long timeoutSec, long intervalSec);
}
