/*
 * Builds directions requests as Rx streams from the selected travel options, the device location
 * and a ride's coordinates, and passes them to the injected directions manager. Both public
 * directions methods end in internalGetDirections, which fills in a default time, moves past times
 * one minute ahead, drops routes without transit steps and resubscribes once on one server error.
 * Through switchMap, each new upstream emission cancels the lookup still running. The three
 * managers are set by field injection after construction, so no method works before that.
 */
package com.gallavo.rider.data;

import android.content.Context;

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

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

@ApplicationScope
public class RouteManager extends BaseManager {

	@Inject
	DestinationsManager destinationsManager;
	@Inject
	DirectionsManager directionsManager;
	@Inject
	ILocationManager locationManager;

	@Inject
	public RouteManager() {
	}

	/**
	 * Return list of {@link Directions.Step} from current location to the requested location.
	 *
	 * @param requestWatcher request watcher
	 * @return a list of {@link Directions.Step}
	 */
	protected Observable<List<Directions.Step>> getWalkingDirections(RequestWatcher<List<Directions.Step>> requestWatcher, final Ride ride) {

		// switchMap drops the directions request for an older location when a newer one arrives,
		// so results follow the latest location.
		return locationManager.getCurrentLocation().switchMap(location -> {

			double currentLatitude = location.getLatitude();
			double currentLongitude = location.getLongitude();
			RSLatLng latLng = new RSLatLng(ride.lat, ride.lng);
			double destinationLatitude = latLng.lat;
			double destinationLongitude = latLng.lng;

			return directionsManager.getDirections(requestWatcher, Provider.Type.DRIVING, currentLatitude, currentLongitude, destinationLatitude, destinationLongitude);
		});

	}

	/**
	 * Get directions for a given ride.
	 */

	public Observable<List<Directions>> getDirectionsForRide(Context context, RequestWatcher<List<Directions>> directionsRequestWatcher, RequestWatcher<Profile> profileRequestWatcher, RequestWatcher<Favorites> favoritesRequestWatcher, Provider provider, Ride ride) {
		// Options with a negative selected position are filtered out, so nothing is requested
		// until a destination is selected; the ride's coordinates become the origin of the lookup.
		return destinationsManager.getCurrentTravelOptions(profileRequestWatcher, favoritesRequestWatcher)
			.filter(travelOptions -> travelOptions.getSelectedPosition() >= 0)
			.switchMap(travelOptions -> {
				return internalGetDirections(directionsRequestWatcher, provider.type, travelOptions, new RSLatLng(ride.lat, ride.lng));
			});
	}


	/**
	 * Get directions array for profile location + current location.
	 */
	public Observable<List<Directions>> getDirectionsForTransit(Context context, RequestWatcher<List<Directions>> directionsRequestWatcher, RequestWatcher<Profile> profileRequestWatcher, RequestWatcher<Favorites> favoritesRequestWatcher) {
		// combineLatest emits nothing until both the options and the location have emitted once,
		// then re-emits when either changes; switchMap then cancels the lookup for the older pair.
		return Observable.combineLatest(
				destinationsManager.getCurrentTravelOptions(profileRequestWatcher, favoritesRequestWatcher).filter(travelOptions -> travelOptions.getSelectedPosition() >= 0),
				locationManager.getCurrentLocation(),
				CombineHolder::new
		).switchMap(holder -> internalGetDirections(directionsRequestWatcher, Provider.Type.TRANSIT, holder.travelOptions, new RSLatLng(holder.location.getLatitude(), holder.location.getLongitude())));
	}

	private Observable<List<Directions>> internalGetDirections(RequestWatcher<List<Directions>> directionsRequestWatcher, Provider.Type providerType, TravelOptions latestTravelOptions, RSLatLng currentLocation) {

		Destination destination = latestTravelOptions.getDestination();
		DestinationTime defaultTime = latestTravelOptions.getDestinationTime();

		if (defaultTime == null) {
			// set default destinationTime for direction lookup
			defaultTime = new DestinationTime(new Date(System.currentTimeMillis() + 60000L), TimeMode.DEPART_AT);
			// The default is written back into the options object, so later reads of that object
			// see this time instead of null; this happens even when the destination check below
			// then fails.
			latestTravelOptions.setDestinationTime(defaultTime);
		}
		Date time = defaultTime.getTime();
		// make sure it's a time in the future
		Date now = new Date(System.currentTimeMillis());
		// Only this request's date is replaced: a stored 10:00 read at 10:05 gives 10:06, while
		// the options keep 10:00.
		Date date = time.compareTo(now) < 0 ? new Date(System.currentTimeMillis() + 60000L) : time;

		if (destination == null) {
			return Observable.error(new Exception("No favorites destination"));
		}

		Timber.d("(Location)getDirections %.6f,%.6f", currentLocation.lat, currentLocation.lng);

		Observable<List<Directions>> lookup = directionsManager.getMyLocationsDirections(directionsRequestWatcher, providerType, currentLocation.lat, currentLocation.lng, date, defaultTime.getMode(), destination.getName())
			.switchMap(directions -> {
				// Lists are changed in place; decrementing i after a removal makes the element
				// shifted into slot i get checked: with [A, B] and A lacking transit info, A goes
				// and B, now at 0, is checked next.
				for (Directions direction : directions) {
					for (int i = 0; i < direction.directions.size(); i++) {
						List<Directions.Step> steps = direction.directions.get(i);
						if (!stepsHasInfo(steps)) {
							direction.directions.remove(i);
							i--;
						}
					}
				}
				return Observable.just(directions);
			});

		return lookup
			// retry once when the server reports the minimum provider distance
			.onErrorResumeNext(throwable -> {
				// Only an error whose message is exactly "minimum provider distance" resubscribes,
				// once, with the same arguments. A second such error is passed on.
				if (Exception.class.isInstance(throwable) && "minimum provider distance".equals(((Exception) throwable).getMessage())) {
					return lookup;
				}

				return Observable.error(throwable);
			});
	}

	/**
	 * Returns true at the first step with transit info; an empty step list gives false, so empty
	 * routes are removed too.
	 */
	private boolean stepsHasInfo(List<Directions.Step> steps) {
		for (Directions.Step step : steps) {
			if (step.transitInfo != null) {
				return true;
			}
		}
		return false;
	}
}
