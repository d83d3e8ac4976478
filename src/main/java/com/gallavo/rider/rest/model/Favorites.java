/*
 * Gson model of the rider's favorites: the JSON "locations" array maps to Destination objects and
 * "routes" to Route entries. Either list stays null when its key is absent.
 */
package com.gallavo.rider.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The rider's favorite places and transit routes.
 */
public class Favorites {

    @SerializedName("locations") public List<Destination> destinations;
    @SerializedName("routes") public List<Route> routes;

    /**
     * Read-only favorite transit route. There are no setters or constructor parameters, so its
     * fields are filled only by Gson through reflection.
     */
    public static class Route {
        @SerializedName("name") private String name;
        @SerializedName("lat") private double lat;
        @SerializedName("lng") private double lng;
        @SerializedName("route_id") private String routeId;
        @SerializedName("headsign") private String headsign;
        @SerializedName("agency_label") private String agencyLabel;

        public String getName() {
            return name;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public String getRouteId() {
            return routeId;
        }

        public String getHeadsign() {
            return headsign;
        }

        public String getAgencyLabel() {
            return agencyLabel;
        }
    }
}
