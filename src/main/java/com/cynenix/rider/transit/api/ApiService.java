/*
 * Declares the backend calls for address lookup, place search, transit directions, nearby routes,
 * stops, schedules and trip data as Retrofit GET endpoints. Each method sends the given map as
 * query parameters and returns an RxJava Observable of ApiResponse. The result type differs per
 * endpoint: lists of addresses, places, routes, stops, schedules or trip info, or a single
 * Directions object.
 */
package com.cynenix.rider.transit.api;

import com.cynenix.rider.transit.api.models.Directions;
import com.cynenix.rider.transit.api.models.Place;
import com.cynenix.rider.transit.api.models.RSAddress;
import com.cynenix.rider.transit.api.models.RouteInfo;
import com.cynenix.rider.transit.api.models.RouteNearby;
import com.cynenix.rider.transit.api.models.StopInformation;
import com.cynenix.rider.transit.api.models.TransitSchedule;
import com.cynenix.rider.transit.api.models.TransitStop;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiService {

    /**
     * Paths start with a slash, so Retrofit resolves them against the base URL's host root and
     * drops any path segment the base URL carries; the QueryMap must hold no null keys or values,
     * which Retrofit rejects.
     */
    @GET("/directions/geocode-address/")
    Observable<ApiResponse<List<RSAddress>>> geocode(@QueryMap HashMap<String, String> params);

    @GET("/directions/reverse-geocode/")
    Observable<ApiResponse<List<RSAddress>>> reverseGeocode(@QueryMap HashMap<String, String> params);

    @GET("/directions/places/")
    Observable<ApiResponse<List<Place>>> findPlaces(@QueryMap HashMap<String, String> params);

    @GET("/directions/get-directions/")
    Observable<ApiResponse<Directions>> getDirectionsForTransit(@QueryMap HashMap<String, String> params);

    @GET("/transit/routes-in-area/")
    Observable<ApiResponse<List<RouteNearby>>> routesInArea(@QueryMap HashMap<String, String> params);

    @GET("/transit/bus-stops/")
    Observable<ApiResponse<List<TransitStop>>> busStops(@QueryMap HashMap<String, String> params);

    @GET("/transit/schedule-info-today-next/")
    Observable<ApiResponse<List<TransitSchedule>>> scheduleInfoTodayNext(@QueryMap HashMap<String, String> params);

    @GET("/transit/simple-stop-data/")
    Observable<ApiResponse<List<StopInformation>>> getStopInfo(@QueryMap HashMap<String, String> params);

    @GET("/transit/trip-data-today/")
    Observable<ApiResponse<List<RouteInfo>>> tripDataToday(@QueryMap HashMap<String, String> params);

    @GET("/transit/trip-data/")
    Observable<ApiResponse<List<RouteInfo>>> tripData(@QueryMap HashMap<String, String> params);
}
