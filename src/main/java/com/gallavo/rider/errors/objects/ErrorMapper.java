/*
 * Turns a failed request's URL, HTTP status and API error code into a user-facing message, using a
 * table read from the errors.json asset. The first getErrorMessage call runs init, which parses
 * the file with Gson into an ErrorPOJO and flattens it through initMap into a static map shared by
 * all instances. getErrorMessageRS then reduces the URL to its path, finds that endpoint, and
 * looks up the status-plus-code key. A miss, or a table that failed to load, falls back to a
 * generic string. The other getters return fixed messages.
 */
package com.gallavo.rider.errors.objects;

import android.support.v4.util.ArrayMap;
import android.util.Pair;

import com.google.gson.Gson;
import com.gallavo.rider.App;
import com.gallavo.rider.interfaces.RSErrorMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

/**
 *
 * A mapper class which maps error codes to error strings
 */
public class ErrorMapper implements RSErrorMapper {

    private static Map<String, Pair<String, Map<String, String>>> pathToErrorMap; // literal endpoint -> pair: default error message, map of error messages
    // error keys are the status code followed by the error code, e.g. 40021

    private final static String NO_INTERNET_MSG = "Unable to connect to the GallaVo service. Please check your internet connection or try again later";
    private static final String NO_INTERNET_TITLE = "CONNECTION LOST";
    private final static String NO_GPS_MSG = "Cannot find your location. Please enable your GPS and try again.";
    private static final String GENERIC_ERROR_STRING = "Unable to connect to the GallaVo service. Please try again later";
    private static final String UNHANDLED_MESSAGE = "FILL THIS IN PLEASE";

    /**
     * Static, so one load serves every instance. It is set even when init fails, so a failed load
     * is not retried and every later lookup returns the generic string.
     */
    private static boolean instantiated = false;

    @Override
    public String getErrorMessage(Throwable throwable, String url, int statusCode, int errorCode) {
        if (!instantiated) {
            init();
            instantiated = true;
        }
        return getErrorMessageRS(url,statusCode,errorCode);
    }


    private static void init () {
        try {
            InputStream json = App.getContext().getAssets().open("errors.json");
            InputStreamReader jsonReader = new InputStreamReader(json);
            ErrorPOJO errorPOJO = (new Gson()).fromJson(jsonReader, ErrorPOJO.class);
            // Reached only if opening the asset did not throw IOException; otherwise
            // pathToErrorMap stays null.
            pathToErrorMap = initMap(errorPOJO);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static Map<String, Pair<String, Map<String, String>>> initMap (ErrorPOJO errorPOJO) {
        Map<String, Pair<String, Map<String, String>>> map = new ArrayMap<>();
        // Each endpoint path maps to a pair of its fallback message and its code table. If a path
        // appears twice, the later entry replaces the earlier one.
        for (ErrorPOJO.ApiEndpoint apiEndpoint : errorPOJO.getApiEndpointList()) {
            Map<String, String> endPointMap = new ArrayMap<>();
            Pair<String, Map<String, String>> pair = new Pair<>(apiEndpoint.getPathGenericMessage(), endPointMap);
            for (ErrorPOJO.ApiEndpoint.ErrorObject errorObject : apiEndpoint.getErrorCodes()) {
                // Status 400 with error code 21 gives the key "40021". Lookups build their key the
                // same way, so both sides must keep this format.
                endPointMap.put(String.format(Locale.US, "%d%d", errorObject.getStatusCode(), errorObject.getErrorCode()) , errorObject.getMessage());
            }
            map.put(apiEndpoint.getPath(), pair);
        }
        return map;
    }

    private String getErrorMessageRS(String url, int statusCode, int errorCode){
        String endPoint;

        // A null table means errors.json never loaded.
        if (pathToErrorMap==null){
            return GENERIC_ERROR_STRING;
        }

        // A malformed URL yields a null endpoint.
        endPoint = urlToEndPoint(url); // get the literal endpoint from url

        if (pathToErrorMap.containsKey(endPoint)) {
            Pair<String, Map<String, String>> pair = pathToErrorMap.get(endPoint);
            Map<String, String> errorMap = pair.second;
            // generate a key for error lookup
            String errorKey = String.format(Locale.US, "%d%d", statusCode, errorCode);

            if (errorMap.containsKey(errorKey)) {
                String errorMessage = errorMap.get(errorKey);
                // Entries holding this marker text are answered with the generic string instead of
                // being shown.
                if (errorMessage.equals(UNHANDLED_MESSAGE)) {
                    return GENERIC_ERROR_STRING;
                }
                return errorMessage;
            } else {
                // The status and code matched no entry, so the endpoint's own generic message is
                // used.
                return pair.first;
            }
        } else {
            return GENERIC_ERROR_STRING;
        }
    }

    private static String urlToEndPoint(String url) {
        String endPoint = null;
        try {
            URL urlURL = new URL(url);
            // Only the path is kept, without host and query, so a URL whose path is /rides looks
            // up the key /rides.
            endPoint = urlURL.getPath();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return endPoint;
    }

    /**
     * Static twin of getNoInternetMessage, usable without an instance.
     */
    public static String getNoInternet() {
        return NO_INTERNET_MSG;
    }

    @Override
    public String getDefaultErrorMessage() {
        return GENERIC_ERROR_STRING;
    }

    @Override
    public String getIllegalStateExceptionMessage(Throwable throwable) {
        return GENERIC_ERROR_STRING;
    }

    @Override
    public String getNoGpsMessage() {
        return NO_GPS_MSG;
    }

    @Override
    public String getNoInternetMessage() {
        return NO_INTERNET_MSG;
    }

    @Override
    public String getNoInternetTitle() {
        return NO_INTERNET_TITLE;
    }
}
