/*
 * Models a stop-detail response that Gson fills from JSON. The SerializedName keys map snake_case
 * JSON fields onto the fields of StopInformation, StopData, StopInfo and Route, and Expose marks
 * each field for a Gson instance built to honour it. A StopInformation holds the stop id and a
 * StopData, and the StopData holds one StopInfo and the list of routes serving the stop. StopData
 * splits that route list into connections and lines by asking each Route whether its numeric route
 * type equals the class-wide constant. Both lists are rebuilt on every call rather than stored.
 */
package com.cynenix.rider.transit.api.models;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StopInformation {
    /**
     * Route type code that marks a route as a connection. Route.isConnection compares the parsed
     * route_type against it, so changing it moves routes between StopData.getConnections and
     * getLines.
     */
    private static int ROUTE_TYPE_FOR_CONNECTION = 3;

    @SerializedName("stop_id")
    @Expose
    private String stopId;
    @SerializedName("stop_data")
    @Expose
    private StopData stopData;

    /**
     *
     * @return
     * The stopData
     */
    public StopData getStopData() {
        return stopData;
    }

    /**
     *
     * @param stopData
     * The stop_data
     */
    public void setStopData(StopData stopData) {
        this.stopData = stopData;
    }

    /**
     *
     * @return
     * The stopId
     */
    public String getStopId() {
        return stopId;
    }

    /**
     *
     * @param stopId
     * The stop_id
     */
    public void setStopId(String stopId) {
        this.stopId = stopId;
    }
    /**
     * Non-static inner class, so each instance belongs to an enclosing StopInformation; it holds
     * the deserialized stop_data object.
     */
    public class StopData {

        @SerializedName("stop_info")
        @Expose
        private StopInfo stopInfo;

        @SerializedName("routes")
        @Expose
        private List<Route> routes = null;

        @SerializedName("type")
        @Expose
        private String type;

        public List<Route> getRoutes() {
            return routes;
        }

        public void setRoutes(List<Route> routes) {
            this.routes = routes;
        }

        public StopInfo getStopInfo() {
            return stopInfo;
        }

        public void setStopInfo(StopInfo stopInfo) {
            this.stopInfo = stopInfo;
        }

        /**
         * Collects, in list order, the long names of routes whose isConnection is true into a new
         * list on each call; duplicates are kept. Routes with a missing or unparsable type count
         * as lines, not connections. A null routes list throws NullPointerException.
         */
        public List<String> getConnections() {
            List<String> connections = new ArrayList<String>();
            for (Route route : routes) {
                if (route.isConnection()) {
                    connections.add(route.getRouteLongName());
                }
            }
            return connections;
        }

        /**
         * Complement of getConnections over the same list, so every route lands in exactly one of
         * the two results. Example: route types "3", "1" and null give one connection and two
         * lines.
         */
        public List<String> getLines() {
            List<String> lines = new ArrayList<String>();
            for (Route route : routes) {
                if (!route.isConnection()) {
                    lines.add(route.getRouteLongName());
                }
            }
            return lines;
        }

        public String getType() {
            // A missing type falls back to "Elevated"; any value that is present, even an empty
            // one, is returned unchanged.
            return type==null?"Elevated":type;
        }
    }

    /**
     * Stop details from the stop_info object. The coordinates are boxed Doubles, so an absent lat
     * or lng stays null instead of becoming 0.
     */
    public static class StopInfo {
        @SerializedName("stop_name")
        @Expose
        private String stopName;

        @SerializedName("parent_station")
        @Expose
        private String parentStation;

        @SerializedName("wheelchair_boarding")
        @Expose
        private String wheelchairBoarding;

        @SerializedName("full_addr")
        @Expose
        private String address;

        @SerializedName("stop_code")
        @Expose
        private String stopCode;

        @SerializedName("stop_timezone")
        @Expose
        private String stopTimezone;

        @SerializedName("agency_name")
        @Expose
        private String agencyName;

        @SerializedName("stop_id")
        @Expose
        private String stopId;

        @SerializedName("location_type")
        @Expose
        private String locationType;

        @SerializedName("lat")
        @Expose
        private Double lat;

        @SerializedName("lng")
        @Expose
        private Double lng;

        public String getParentStation() {
            return parentStation;
        }

        public void setParentStation(String parentStation) {
            this.parentStation = parentStation;
        }

        public String getWheelchairBoarding() {
            return wheelchairBoarding;
        }

        public void setWheelchairBoarding(String wheelchairBoarding) {
            this.wheelchairBoarding = wheelchairBoarding;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getStopCode() {
            return stopCode;
        }

        public void setStopCode(String stopCode) {
            this.stopCode = stopCode;
        }

        public String getStopTimezone() {
            return stopTimezone;
        }

        public void setStopTimezone(String stopTimezone) {
            this.stopTimezone = stopTimezone;
        }

        public String getAgencyName() {
            return agencyName;
        }

        public void setAgencyName(String agencyName) {
            this.agencyName = agencyName;
        }

        public String getStopId() {
            return stopId;
        }

        public void setStopId(String stopId) {
            this.stopId = stopId;
        }

        public Double getLat() {
            return lat;
        }

        public void setLat(Double lat) {
            this.lat = lat;
        }

        public Double getLng() {
            return lng;
        }

        public void setLng(Double lng) {
            this.lng = lng;
        }

        public String getStopName() {
            return stopName;
        }

        public void setStopName(String stopName) {
            this.stopName = stopName;
        }

        public String getLocationType() {
            return locationType;
        }

        public void setLocationType(String locationType) {
            this.locationType = locationType;
        }

    }

    /**
     * One route serving the stop, with every value kept as the string received; only isConnection
     * interprets any of them.
     */
    public static class Route {
        /**
         * Log tag is the class's canonical name, used by isConnection when route_type cannot be
         * parsed.
         */
        private static final String TAG = Route.class.getCanonicalName();

        @SerializedName("route_id")
        @Expose
        private String routeId;

        @SerializedName("gallavo_route_key")
        @Expose
        private String gallavoRouteKey;

        @SerializedName("agency_name")
        @Expose
        private String agencyName;

        @SerializedName("route_color")
        @Expose
        private String routeColor;

        @SerializedName("gallavo_schedule_key")
        @Expose
        private String gallavoScheduleKey;

        @SerializedName("route_desc")
        @Expose
        private String routeDesc;

        @SerializedName("fare_info")
        @Expose
        private String fareInfo;

        @SerializedName("route_short_name")
        @Expose
        private String routeShortName;

        @SerializedName("route_headsigns")
        @Expose
        private String routeHeadsigns;

        @SerializedName("route_type")
        @Expose
        private String routeType;

        @SerializedName("route_long_name")
        @Expose
        private String routeLongName;

        public String getGallavoScheduleKey() {
            return gallavoScheduleKey;
        }

        public void setGallavoScheduleKey(String gallavoScheduleKey) {
            this.gallavoScheduleKey = gallavoScheduleKey;
        }

        public String getRouteLongName() {
            return routeLongName;
        }

        public void setRouteLongName(String routeLongName) {
            this.routeLongName = routeLongName;
        }

        public String getGallavoRouteKey() {
            return gallavoRouteKey;
        }

        public void setGallavoRouteKey(String gallavoRouteKey) {
            this.gallavoRouteKey = gallavoRouteKey;
        }

        public String getRouteType() {
            return routeType;
        }

        public void setRouteType(String routeType) {
            this.routeType = routeType;
        }

        public String getRouteHeadsigns() {
            return routeHeadsigns;
        }

        public void setRouteHeadsigns(String routeHeadsigns) {
            this.routeHeadsigns = routeHeadsigns;
        }

        public String getRouteId() {
            return routeId;
        }

        public void setRouteId(String routeId) {
            this.routeId = routeId;
        }

        public String getAgencyName() {
            return agencyName;
        }

        public void setAgencyName(String agencyName) {
            this.agencyName = agencyName;
        }

        public String getRouteColor() {
            return routeColor;
        }

        public void setRouteColor(String routeColor) {
            this.routeColor = routeColor;
        }

        public String getRouteDesc() {
            return routeDesc;
        }

        public void setRouteDesc(String routeDesc) {
            this.routeDesc = routeDesc;
        }

        public String getFareInfo() {
            return fareInfo;
        }

        public void setFareInfo(String fareInfo) {
            this.fareInfo = fareInfo;
        }

        public String getRouteShortName() {
            return routeShortName;
        }

        public void setRouteShortName(String routeShortName) {
            this.routeShortName = routeShortName;
        }

        /**
         * Parses route_type as a decimal int and tests it against ROUTE_TYPE_FOR_CONNECTION. A
         * null, empty or non-numeric value makes Integer.parseInt throw NumberFormatException,
         * which is logged and yields false. Example: "3" gives true, "03" also parses to 3 and
         * gives true, and "3.0" logs an error and gives false.
         */
        public boolean isConnection() {
            boolean isConnection = false;
            try {
                int routeType = Integer.parseInt(getRouteType());
                isConnection = routeType == ROUTE_TYPE_FOR_CONNECTION;
            } catch (NumberFormatException e) {
                Log.e(TAG, "Error parsing connection string: " + e);
            }
            return isConnection;
        }
    }
}
