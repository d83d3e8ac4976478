/*
 * Builds the parameter maps for two directions requests and returns ApiService's observables as
 * they are, without subscribing or setting threads. getDirections asks for walking directions
 * between two coordinates through the mapbox direction_api. getMyLocationsDirections sends one
 * coordinate pair, a formatted search time, a search type derived from the TimeMode, and the
 * caller's specific_locs string.
 */
package com.gallavo.rider.rest.providers;

import android.content.Context;

import com.gallavo.rider.data.destinations.TimeMode;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.rest.ParameterBuilder;
import com.gallavo.rider.rest.model.ApiResponse;
import com.gallavo.rider.rest.model.Directions;
import com.gallavo.rider.rest.model.Provider;
import com.gallavo.rider.rest.services.ApiService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;

@ApplicationScope
public class DirectionsProvider extends RestClient
{
    private static final boolean PNR = false;
    /**
     * A single instance field reused by every call. The pattern gives a zero-padded month, day,
     * four-digit year and 24-hour time with seconds.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

    @Inject
    public DirectionsProvider(Context context, ApiService apiService)
    {
        super(context, apiService);
    }

    public Observable<ApiResponse<List<Directions.Step>>> getDirections(Provider.Type forType, double startLat, double startLong, double endLat, double endLong)
    {
        // The mode is the constant "walking" for this request.
        String type = "walking";
        // "%f" is formatted with Locale.US, so the decimal separator is always a dot.
        HashMap<String,String> params = new ParameterBuilder()
                .add("mode", type)
                .add("start_lat", String.format(Locale.US, "%f", startLat))
                .add("start_lng", String.format(Locale.US, "%f", startLong))
                .add("end_lat", String.format(Locale.US, "%f", endLat))
                .add("end_lng", String.format(Locale.US, "%f", endLong))
                .add("direction_api", "mapbox")
                .build();
        // The coordinates in the map carry six decimals from %f, so 47.6 is sent as "47.600000".
        return apiService.getDirections(params);
    }

    public Observable<ApiResponse<List<Directions>>> getMyLocationsDirections(Provider.Type forType, double endLat, double endLong, Date date, TimeMode timeSelection, String specificLocs)
    {
        // The Provider.Type constant's name, in lower case, becomes the mode.
        String type = forType.name().toLowerCase();
        // The search type stays the empty string for any TimeMode other than DEPART_AT or
        // ARRIVE_BY, null included, and is sent as it is.
        String searchType="";
        if (timeSelection == TimeMode.DEPART_AT)
        {
            searchType = "Departure";
        } else if (timeSelection == TimeMode.ARRIVE_BY)
        {
            searchType = "Arrive";
        }
        // The single "start" value joins two six-decimal numbers with a comma, for example
        // "47.600000,-122.300000".
        HashMap<String,String> params = new ParameterBuilder()
                .add("mode", type)
                .add("start", String.format(Locale.US, "%f,%f", endLat,endLong))
                .add("search_time", formatter.format(date))
                .add("search_type", searchType)
                .add("specific_locs", specificLocs)
                .build();
        return apiService.getMyLocationsDirections(params);
    }
}
