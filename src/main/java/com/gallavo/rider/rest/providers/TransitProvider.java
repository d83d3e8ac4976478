/*
 * Builds query parameters for transit endpoints: nearby stops, route data, trip details and
 * today's schedules. It returns the ApiService Observable, passed through a RequestWatcher in
 * every method except one routeData overload. Several route numbers or stop keys are joined into
 * one comma-separated value and added as a single parameter.
 */
package com.gallavo.rider.rest.providers;

import android.content.Context;

import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.rest.ParameterBuilder;
import com.gallavo.rider.rest.RequestWatcher;
import com.gallavo.rider.rest.model.ApiResponse;
import com.gallavo.rider.rest.model.transit.RouteInfo;
import com.gallavo.rider.rest.model.transit.TransitRoute;
import com.gallavo.rider.rest.model.transit.TransitSchedule;
import com.gallavo.rider.rest.model.transit.TransitStop;
import com.gallavo.rider.rest.services.ApiService;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

@ApplicationScope
public class TransitProvider extends RestClient {
    @Inject
    public TransitProvider(Context context, ApiService apiService) {
        super(context, apiService);
    }

    public Observable<List<TransitStop>> busStops(RequestWatcher<List<TransitStop>> watcher, double lat, double lng, int radius) {
        HashMap<String, String> params = new ParameterBuilder()
                .add("lat", lat)
                .add("lng", lng)
                .add("radius", radius)
                .build();
        return watcher.dispatch(apiService.busStops(params));
    }

    public Observable<List<TransitRoute>> routeData(RequestWatcher<List<TransitRoute>> watcher, String agencyName, String... routeNumbers) {
        ParameterBuilder builder = new ParameterBuilder()
                .add("agency_name", agencyName);
        StringBuilder numbersArray = new StringBuilder();

        // Each number is followed by a comma, and the last comma is cut off below. For example,
        // ("12", "7") builds "12,7," and sends "12,7". With no numbers, route_numbers is left out
        // entirely.
        for (String number : routeNumbers) {
            numbersArray.append(number);
            numbersArray.append(",");
        }
        if (numbersArray.length() > 0) {
            builder.add("route_numbers", numbersArray.substring(0, numbersArray.length() - 1));
        }

        return watcher.dispatch(apiService.routeData(builder.build()));
    }

    /**
     * Same parameters as the overload above, but it skips the RequestWatcher and hands back the
     * service Observable of the full ApiResponse wrapper.
     */
    public Observable<ApiResponse<List<TransitRoute>>> routeData(String agencyName, String... routeNumbers) {
        ParameterBuilder builder = new ParameterBuilder()
                .add("agency_name", agencyName);
        StringBuilder numbersArray = new StringBuilder();

        for (String number : routeNumbers) {
            numbersArray.append(number);
            numbersArray.append(",");
        }
        if (numbersArray.length() > 0) {
            builder.add("route_numbers", numbersArray.substring(0, numbersArray.length() - 1));
        }

        return apiService.routeData(builder.build());
    }

    public Observable<List<RouteInfo>> tripData(RequestWatcher<List<RouteInfo>> watcher, String scheduledTrip) {
        ParameterBuilder builder = new ParameterBuilder()
                .add("trip_key", scheduledTrip);
        return watcher.dispatch(apiService.tripData(builder.build()));
    }

    public Observable<List<RouteInfo>> tripDataToday(RequestWatcher<List<RouteInfo>> watcher,
                                                     String scheduledTrip,
                                                     double lat,
                                                     double lng) {
        ParameterBuilder builder = new ParameterBuilder()
                .add("trip_key", scheduledTrip)
                .add("start_point", lat + "," + lng);
        return watcher.dispatch(apiService.tripDataToday(builder.build()));
    }

    public Observable<List<TransitSchedule>> scheduleInfoToday(RequestWatcher<List<TransitSchedule>> watcher,
                                                               int scheduleCount,
                                                               String... simpleStopKeys) {
        ParameterBuilder builder = new ParameterBuilder();
        // num_schedules is sent only for a positive count. Zero or a negative count leaves it out.
        if (scheduleCount > 0) {
            builder.add("num_schedules", scheduleCount);
        }

        StringBuilder keys = new StringBuilder();

        // Joined the same way as route numbers, so ("a", "b") is sent as "a,b". With no keys,
        // simple_stop_keys is left out.
        for (String key : simpleStopKeys) {
            keys.append(key);
            keys.append(",");
        }
        if (keys.length() > 0) {
            builder.add("simple_stop_keys", keys.substring(0, keys.length() - 1));
        }

        return watcher.dispatch(apiService.scheduleInfoToday(builder.build()));
    }

    public Observable<List<TransitSchedule>> scheduleInfoTodayNext(RequestWatcher<List<TransitSchedule>> watcher, String... simpleStopKeys) {
        ParameterBuilder builder = new ParameterBuilder();

        StringBuilder keys = new StringBuilder();

        for (String key : simpleStopKeys) {
            keys.append(key);
            keys.append(",");
        }
        // Here num_schedules is fixed at 40 and is sent only together with the keys. Called with
        // no keys, neither parameter is set.
        if (keys.length() > 0) {
            builder.add("simple_stop_keys", keys.substring(0, keys.length() - 1));
            builder.add("num_schedules", 40);
        }

        return watcher.dispatch(apiService.scheduleInfoTodayNext(builder.build()));
    }

    /**
     * Unlike the varargs overload, simpleStopKeys is a single string passed through as is, and all
     * three parameters are added without conditions.
     */
    public Observable<List<TransitSchedule>> scheduleInfoTodayNext(RequestWatcher<List<TransitSchedule>> watcher,
                                                                   int numScheduleToReturn,
                                                                   String simpleStopKeys,
                                                                   String forRouteHeadSigns) {
        ParameterBuilder builder = new ParameterBuilder();

        builder.add("simple_stop_keys", simpleStopKeys);
        builder.add("for_route_headsigns", forRouteHeadSigns);
        builder.add("num_schedules", numScheduleToReturn);

        return watcher.dispatch(apiService.scheduleInfoTodayNext(builder.build()));
    }
}
