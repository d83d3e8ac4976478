/*
 * Declares two Retrofit GET calls, geocode and reverse-geocode under /directions/, each taking all
 * of its inputs from a query map and returning an ApiResponse that wraps a list of RSAddress.
 */
package com.gallavo.rider.rest.services;

import com.gallavo.rider.rest.model.ApiResponse;
import com.gallavo.rider.rest.model.RSAddress;

import java.util.HashMap;
import java.util.List;

import retrofit.http.GET;
import retrofit.http.QueryMap;

import rx.Observable;

public interface GeocodeService {

    @GET("/directions/geocode-address/")
    Observable<ApiResponse<List<RSAddress>>> geocode(@QueryMap HashMap<String, String> paramMap);

    @GET("/directions/reverse-geocode/")
    Observable<ApiResponse<List<RSAddress>>> reverseGeocode(@QueryMap HashMap<String, String> paramMap);
}
