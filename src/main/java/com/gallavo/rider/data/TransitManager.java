package com.gallavo.rider.data;

import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.rest.RequestWatcher;
import com.gallavo.rider.rest.model.transit.RouteInfo;
import com.gallavo.rider.rest.model.transit.TransitRoute;
import com.gallavo.rider.rest.model.transit.TransitSchedule;
import com.gallavo.rider.rest.model.transit.TransitStop;
import com.gallavo.rider.rest.providers.TransitProvider;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ApplicationScope
public class TransitManager extends BaseManager {

	@Inject
	TransitProvider transitProvider;

	@Inject
	public TransitManager() {
	}

	/**
	 * Get bus stops near a radius around a central point
	 *
	 * @param requestWatcher request watcher
	 * @param lat            latitude
	 * @param lng            longitude
	 */
	public Observable<List<TransitStop>> busStops(RequestWatcher<List<TransitStop>> requestWatcher,
	                                      double lat, double lng, int radius) {
		// The key combines the coordinates, rounded to 8 decimals, with the radius. The numbers
		// are joined with no separator, so a negative longitude's minus sign is what divides them.
		String cacheKey = String.format("bus-stops-%.8f%.8f%d", lat, lng, radius);

		// A cached value is returned synchronously on the calling thread; a miss subscribes on io
		// and delivers on the main thread.
		if (cache.get(List.class, cacheKey) != null) {
			return Observable.just(cache.get(List.class, cacheKey));
		}

		return transitProvider.busStops(requestWatcher, lat, lng, radius)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(stopList -> {
					cache.put(List.class, cacheKey, stopList);
				});
	}

	/**
	 * Get route data for the given route ids
	 *
	 * @param requestWatcher request watcher
	 */
	public Observable<List<TransitRoute>> routeData(RequestWatcher<List<TransitRoute>> requestWatcher,
	                                                String routeId, String... routeIds) {
		StringBuilder routeIdsSB = new StringBuilder();
		for (String id : routeIds) {
			routeIdsSB.append(id);
			routeIdsSB.append(",");
		}
		// The first id is followed by the joined list, e.g. "a" plus ["b","c"] gives "a,b,c,". It
		// differs from "a" plus no others, which gives "a,".
		String cacheKey = String.format("%s,%s", routeId, routeIdsSB.toString());

		if (cache.get(List.class, cacheKey) != null) {
			return Observable.just(cache.get(List.class, cacheKey));
		}

		return transitProvider.routeData(requestWatcher, routeId, routeIds)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(transitRoutes -> {
					cache.put(List.class, cacheKey, transitRoutes);
				});
	}

	/**
	 * Get trip data for given trip id
	 *
	 * @param requestWatcher request watcher
	 * @param tripId         trip id
	 */
	public Observable<List<RouteInfo>> tripData(RequestWatcher<List<RouteInfo>> requestWatcher, String tripId) {
		// The raw trip id is the cache key, with no prefix, so it shares the key space with the
		// other List entries.
		if (cache.get(List.class, tripId) != null) {
			return Observable.just(cache.get(List.class, tripId));
		}

		return transitProvider.tripData(requestWatcher, tripId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(routeInfos -> {
					cache.put(List.class, tripId, routeInfos);
				});
	}

	/**
	 * Get trip data for given location and route id
	 */
	public Observable<List<RouteInfo>> tripDataToday(RequestWatcher<List<RouteInfo>> requestWatcher, String routeId, double lat, double lng) {
		// Latitude and longitude use Double's default string form, not fixed decimals, and are
		// joined without separators.
		String cacheKey = String.format("%s%s%s", routeId, lat, lng);
		if (cache.get(List.class, cacheKey) != null) {
			return Observable.just(cache.get(List.class, cacheKey));
		}

		return transitProvider.tripDataToday(requestWatcher, routeId, lat, lng)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(routeInfos -> {
					cache.put(List.class, cacheKey, routeInfos);
				});
	}

	/**
	 * Return list of TransitSchedule objects that contain
	 * route schedule information for each of the given routeIds
	 *
	 * @param requestWatcher request watcher
	 * @param routeIds variable length list of route ids
	 * @return a list of TransitSchedule objects
	 */
	public Observable<List<TransitSchedule>> scheduleInfoToday(RequestWatcher<List<TransitSchedule>> requestWatcher,
	                                                       int dayOfWeek, String... routeIds) {
		StringBuilder routeIdsSB = new StringBuilder();
		for (String id : routeIds) {
			routeIdsSB.append(id);
			routeIdsSB.append(",");
		}
		// The day of week is not part of the key, so a cached result for one day is returned for
		// any other day until the 60-second entry expires.
		String cacheKey = String.format("schedule-info-today%s", routeIdsSB.toString());

		if (cache.get(List.class, cacheKey) != null) {
			return Observable.just(cache.get(List.class, cacheKey));
		}

		return transitProvider.scheduleInfoToday(requestWatcher, dayOfWeek, routeIds)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(transitSchedules -> {
					cache.put(List.class, cacheKey, transitSchedules, 60 * 1000L);
				});
	}

	/**
	 * Return list of TransitSchedule objects that contain
	 * route schedule information for each of the given routeIds
	 *
	 * @param requestWatcher request watcher
	 * @param routeIds variable length list of route ids
	 * @return a list of TransitSchedule objects
	 */
	public Observable<List<TransitSchedule>> scheduleInfoTodayNext(RequestWatcher<List<TransitSchedule>> requestWatcher,
	                                                       String... routeIds) {
		StringBuilder routeIdsSB = new StringBuilder();
		for (String id : routeIds) {
			routeIdsSB.append(id);
			routeIdsSB.append(",");
		}
		// This key has its own prefix, distinct from scheduleInfoToday's. This entry expires
		// after 30 seconds.
		String cacheKey = String.format("schedule-info-today-next%s", routeIdsSB.toString());

		if (cache.get(List.class, cacheKey) != null) {
			return Observable.just(cache.get(List.class, cacheKey));
		}

		return transitProvider.scheduleInfoTodayNext(requestWatcher, routeIds)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(transitSchedules -> {
					cache.put(List.class, cacheKey, transitSchedules, 30 * 1000L);
				});
	}

	/**
	 * Return schedule information for the given route id and stop id
	 *
	 * @param routeId        the route id
	 * @param stopId         the stop id
	 * @return a list of TransitSchedule objects
	 */
	public Observable<List<TransitSchedule>> scheduleInfoTodayNext(RequestWatcher<List<TransitSchedule>> requestWatcher,
	                                                       int count,
	                                                       String routeId, String stopId) {
		// The key combines the route id, stop id and count.
		String cacheKey = String.format("schedule-info-stop%s,%s,%d", routeId, stopId, count);

		if (cache.get(List.class, cacheKey) != null) {
			return Observable.just(cache.get(List.class, cacheKey));
		}

		return transitProvider.scheduleInfoTodayNext(requestWatcher, count, routeId, stopId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(transitSchedules -> {
					cache.put(List.class, cacheKey, transitSchedules, 30 * 1000L);
				});
	}

}
