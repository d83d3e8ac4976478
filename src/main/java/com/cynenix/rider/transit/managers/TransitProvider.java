/*
 * Builds query maps for nearby stops, nearby routes, upcoming schedules and trip data, and hands
 * each map to a newly built ApiService, returning its Observable. The endpoint and key come from
 * the BaseManager constructor, and every map starts with api_key through ParameterBuilder.
 * Requests go out with logging off, since every call uses the two-argument getService.
 */
package com.cynenix.rider.transit.managers;

import com.cynenix.rider.transit.api.ApiResponse;
import com.cynenix.rider.transit.api.ApiService;
import com.cynenix.rider.transit.api.models.RouteInfo;
import com.cynenix.rider.transit.api.models.RouteNearby;
import com.cynenix.rider.transit.api.models.TransitSchedule;
import com.cynenix.rider.transit.api.models.TransitStop;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * Use the transit API to get transit data
 */
@SuppressWarnings("unused")
public class TransitProvider extends BaseManager {

    /**
     * The implicit super() call reads the endpoint and API key from DataHolder, so DataHolder must
     * already hold them.
     */
    public TransitProvider() {
    }

    public Observable<ApiResponse<List<TransitStop>>> busStops(
            double lat, double lon, int radius) {
        // The typed overloads turn the values into text, e.g. a radius of 500 becomes "500".
        HashMap<String, String> parameters = new ParameterBuilder()
                .set("lat", lat)
                .set("lng", lon)
                .set("radius", radius)
                .build();

        return getService(ApiService.class, endpoint).busStops(parameters);
    }

    public Observable<ApiResponse<List<RouteNearby>>> routesInArea(
            double lat, double lon, int radius) {
        // Converting here gives the same strings as the typed overloads used in busStops.
        HashMap<String, String> parameters = new ParameterBuilder()
                .set("lat", Double.toString(lat))
                .set("lng", Double.toString(lon))
                .set("radius", Integer.toString(radius))
                .build();

        return getService(ApiService.class, endpoint).routesInArea(parameters);
    }

    @SuppressWarnings("SameParameterValue")
    public Observable<ApiResponse<List<TransitSchedule>>> scheduleInfoTodayNext(
            int numSchedules, String simpleStopKeys, String routeHeadsigns) {
        HashMap<String, String> parameters = new ParameterBuilder()
                .set("simple_stop_keys", simpleStopKeys)
                .set("for_route_headsigns", routeHeadsigns)
                .set("num_schedules", numSchedules)
                .build();

        return getService(ApiService.class, endpoint).scheduleInfoTodayNext(parameters);
    }

    /**
     * Sends for_route_headsigns as an empty string rather than leaving the key out of the request.
     */
    public Observable<ApiResponse<List<TransitSchedule>>> scheduleInfoTodayNext(
            int numSchedules, String keys) {
        return scheduleInfoTodayNext(numSchedules, keys, "");
    }

    public Observable<ApiResponse<List<RouteInfo>>> tripData(String tripId) {
        HashMap<String, String> parameters = new ParameterBuilder()
                .set("trip_key", tripId)
                .build();

        return getService(ApiService.class, endpoint).tripData(parameters);
    }

    public Observable<ApiResponse<List<RouteInfo>>> tripDataToday(String tripId, double lat, double lng) {
        HashMap<String, String> parameters = new ParameterBuilder()
                .set("trip_key", tripId)
                .set("start_point", lat + "," + lng)
                .build();

        return getService(ApiService.class, endpoint).tripDataToday(parameters);
    }
}
