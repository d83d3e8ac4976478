/*
 * Describes one nearby stop as parsed by Gson, plus client-side state: a schedule list attached
 * later and a loading flag. Route names arrive packed in route_headsign as "|"-separated entries,
 * each optionally in "short,long" form. getRoutes splits them once, and parseRoutes builds two
 * parallel lists of simple and long names that share indexes, so a long name can be mapped back to
 * its simple one. Each list is cached on first use, so later changes to routeHeadsign are not
 * seen.
 */
package com.cynenix.rider.transit.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class TransitStop {
    @SerializedName("parent_station") public String parent;
    @SerializedName("wheelchair_boarding") public String wheelchairBoarding;
    @SerializedName("stop_sequence") public int stopSequence;
    @SerializedName("stop_code") public String stopCode;
    @SerializedName("stop_timezone") public String timezone;
    @SerializedName("agency_name") public String agencyName;
    @SerializedName("stop_id") public String stopId;
    @SerializedName("route_weight") public int routeWeight;
    @SerializedName("icon_url") public String iconUrl;
    @SerializedName("location_type") public String locationType;
    @SerializedName("lat") public double lat;
    @SerializedName("lng") public double lng;
    @SerializedName("distance") public double distance;
    @SerializedName("stop_name") public String stopName;
    @SerializedName("route_headsign") public String routeHeadsign;
    @SerializedName("closest") public boolean closest;
    @SerializedName("closest_ride_count") public int closestRideCount;
    @SerializedName("route_type") public String routeType;
    @SerializedName("simple_stop_key") public String simpleStopKey;
    @SerializedName("total_ride_count") public int totalRideCount;
    @SerializedName("provider_label") public String providerLabel;

    private boolean isLoadingSchedule;

    List<String> routes;
    List<String> simpleRoutes;
    List<String> longRoutes;
    private List<TransitSchedule> schedule;

    public boolean hasSchedule() {
        return schedule != null;
    }

    public void setSchedule(List<TransitSchedule> schedule) {
        this.schedule = schedule;
    }

    public List<TransitSchedule> getSchedule() {
        return schedule;
    }

    /**
     * Only the loading flag's accessors are synchronized, so one thread can mark a schedule fetch
     * as in progress while another reads the flag.
     */
    public synchronized void setLoadingSchedule(boolean loading) {
        isLoadingSchedule = loading;
    }

    public synchronized boolean isLoadingSchedule() {
        return isLoadingSchedule;
    }

    /**
     * Splits routeHeadsign on "|". StringTokenizer drops empty entries, so "A||B" gives [A, B].
     * routeHeadsign must be non-null on the first call.
     */
    public List<String> getRoutes() {
        if (routes == null) {
            routes = new ArrayList<>();
            StringTokenizer st = new StringTokenizer(routeHeadsign, "|");
            while(st.hasMoreTokens()) {
                routes.add(st.nextToken());
            }
        }

        return this.routes;
    }

    public List<String> getSimpleRoutes() {
        if (this.simpleRoutes == null) {
            parseRoutes();
        }
        return this.simpleRoutes;
    }

    public List<String> getLongRoutes() {
        if (this.longRoutes == null) {
            parseRoutes();
        }
        return this.longRoutes;
    }

    /**
     * Matches exact, case-sensitive strings, checking long names first and then simple names.
     */
    public boolean hasRoute(String routeName) {
        //Check the long names first
        for (String route : getLongRoutes()) {
            if (route.equals(routeName)) {
                return true;
            }
        }
        //check the simple routes
        for (String route : getSimpleRoutes()) {
            if (route.equals(routeName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the simple name at the same index as the long name. A name that is not in the list
     * gives index -1, and get then throws IndexOutOfBoundsException.
     */
    public String getRouteId(String longRouteName) {
        int index = getLongRoutes().indexOf(longRouteName);

        return getSimpleRoutes().get(index);
    }

    private void parseRoutes() {
        List<String> routes = getRoutes();
        simpleRoutes = new ArrayList<>();
        longRoutes = new ArrayList<>();

        int myIndex;
        for (String route : routes) {
            // Splits at the first comma only: "12,Main St,North" gives "12" and "Main St,North".
            // An entry with no comma, or with a comma at index 0, goes whole into both lists,
            // which keeps the two lists the same length.
            myIndex = route.indexOf(",");
            if (myIndex > 0) {
                simpleRoutes.add(route.substring(0, myIndex));
                longRoutes.add(route.substring(myIndex+1));
            } else {
                simpleRoutes.add(route);
                longRoutes.add(route);
            }
        }
    }
}
