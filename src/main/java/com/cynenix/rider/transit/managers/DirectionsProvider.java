/*
 * Turns places, a date and option enums into query maps for the transit API's directions,
 * geocoding, reverse geocoding, place search and stop-info requests. Every map starts from
 * ParameterBuilder, so it carries the API key, and each call gets a freshly built ApiService.
 * Private switch helpers translate the enums into the lowercase strings the API expects. Each
 * method returns a Retrofit RxJava Observable, which sends its request only when it is subscribed.
 */
package com.cynenix.rider.transit.managers;

import com.cynenix.rider.transit.api.ApiResponse;
import com.cynenix.rider.transit.api.ApiService;
import com.cynenix.rider.transit.api.models.Directions;
import com.cynenix.rider.transit.api.models.Place;
import com.cynenix.rider.transit.api.models.RSAddress;
import com.cynenix.rider.transit.api.models.StopInformation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import rx.Observable;

/**
 * Use the transit API to get directions to a place.
 */
@SuppressWarnings("unused")
public class DirectionsProvider extends BaseManager {

    public Observable<ApiResponse<Directions>> getDirectionsForTransit(
            Place origin, Place destination, Date date, SORTING_OPTION option,
            List<TRANSPORTATION_MODE> transportationModes, SEARCH_TYPE searchType) {

        // Formats the search time in GMT with US digits, whatever the device zone, e.g. the epoch
        // instant becomes "01/01/1970 00:00:00".
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
        String preference = getParameter(option);
        // Coordinates use %f with Locale.US: six decimals and a dot, e.g. 40.7 and -74 give
        // "40.700000,-74.000000".
        HashMap<String, String> parameters = new ParameterBuilder()
            .set("mode", "transit")
            .set("start", String.format(Locale.US, "%f,%f", origin.getLat(), origin.getLng()))
            .set("end", String.format(Locale.US, "%f,%f", destination.getLat(), destination.getLng()))
            .set("preference", preference)
            .set("transit_mode", getTransportationModeParamter(transportationModes))
            .set("search_time", sdf.format(date))
            .set("search_type", searchType.toString().toLowerCase(Locale.US))
            .set("version", "2")
            .set("errors", "1")
            .build();

        return getService(ApiService.class, endpoint).getDirectionsForTransit(parameters);
    }

    /**
     * Joins the modes with commas in list order, e.g. [BUS, TRAM] gives "bus,tram". Duplicates are
     * kept, an empty list gives "", and a null list throws a NullPointerException in the loop.
     */
    private String getTransportationModeParamter(List<TRANSPORTATION_MODE> modes) {
        StringBuilder sb = new StringBuilder();
        for (TRANSPORTATION_MODE mode : modes) {
            switch (mode) {
                case ADA:
                    sb.append("ada,");
                    break;
                case BUS:
                    sb.append("bus,");
                    break;
                case SUBWAY:
                    sb.append("subway,");
                    break;
                case TRAIN:
                    sb.append("train,");
                    break;
                case TRAM:
                    sb.append("tram,");
                    break;
            }
        }
        // get rid of the , at the end
        return sb.toString().replaceAll(",$", "");
    }

    public Observable<ApiResponse<List<RSAddress>>> getFromLocationName(
            String inputValue, double lat, double lon, int maxResults) {
        // Coordinates go through String.valueOf here, which gives the same text as the double
        // overload used by the other methods.
        HashMap<String, String> parameters = new ParameterBuilder()
                .set("address", inputValue)
                .set("lat", String.valueOf(lat))
                .set("lng", String.valueOf(lon))
                .build();

        return getService(ApiService.class, endpoint).geocode(parameters);
    }

    public Observable<ApiResponse<List<RSAddress>>> getFromLocation(
            double lat, double lon, int maxResults) {
        // The response=object parameter is sent only with this reverse geocoding request.
        HashMap<String, String> parameters = new ParameterBuilder()
                .set("lat", lat)
                .set("lng", lon)
                .set("response", "object")
                .build();

        return getService(ApiService.class, endpoint).reverseGeocode(parameters);
    }

    public Observable<ApiResponse<List<Place>>> findPlaces(
            double lat, double lon, String query) {
        HashMap<String, String> parameters = new ParameterBuilder()
                .set("lat", lat)
                .set("lng", lon)
                .set("query", query)
                .build();

        return getService(ApiService.class, endpoint).findPlaces(parameters);
    }

    public Observable<ApiResponse<List<StopInformation>>> getStopInfo(String stopKey) {
        HashMap<String, String> parameters = new ParameterBuilder()
                .set("simple_stop_key", stopKey)
                .build();

        return getService(ApiService.class, endpoint).getStopInfo(parameters);
    }

    /**
     * Maps each sorting option to the API's preference value, with TIME sent as "fast". A null
     * option throws a NullPointerException at the switch, and the return after it is needed for
     * the method to compile.
     */
    private String getParameter(SORTING_OPTION option) {
        switch (option) {
            case WALKING:
                return "walking";
            case TIME:
                return "fast";
            case TRANSFERS:
                return "transfers";
        }
        return "fast"; // default to fast
    }

    public enum SORTING_OPTION {
        WALKING,    // walking
        TIME,       // fastest
        TRANSFERS   // least transfers
    }

    /**
     * ADA travels in the same comma-joined transit_mode value as the vehicle types, as "ada".
     */
    public enum TRANSPORTATION_MODE {
        BUS,
        SUBWAY,
        TRAIN,
        TRAM,
        ADA;
    }

    public enum SEARCH_TYPE {
        DEPARTURE,
        ARRIVAL
    }
}
