/*
 * Pairs one travel-options emission with one location so combineLatest can hand both to switchMap.
 */
package com.gallavo.rider.data;

import android.location.Location;

import com.gallavo.rider.data.destinations.TravelOptions;

class CombineHolder {
	TravelOptions travelOptions;
	Location location;

	CombineHolder(TravelOptions travelOptions, Location location) {
		this.travelOptions = travelOptions;
		this.location = location;
	}
}
