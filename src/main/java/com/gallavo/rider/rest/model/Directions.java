package com.gallavo.rider.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Directions from the rider API: each entry of directions is one route given as its steps.
 */
public class Directions {

    /**
     * The outer list holds one entry per route; the inner list holds that route's steps in order.
     */
    @SerializedName("directions") public List<List<Step>> directions;

    /**
     * duration is typed Object because its JSON is either a number or an object. Gson then gives a
     * Double or a map, so readers must check which.
     */
    public static class Step {
        @SerializedName("distance") public double distance;
        /**
         * Seconds, or for a transit step an object with departure_start_time and arrival_end_time.
         */
        @SerializedName("duration") public Object duration;
        @SerializedName("maneuver") public Maneuver maneuver;
        @SerializedName("transit_info") public TransitInfo transitInfo;
    }

    public static class Maneuver {
        @SerializedName("type") public String type;
        @SerializedName("instruction") public String instruction;
    }

    /**
     * The transit part of a step; times in epoch seconds.
     */
    public static class TransitInfo {
        /**
         * Epoch seconds; multiply by 1000 for a java.util.Date, e.g. 1000 s becomes 1,000,000 ms.
         */
        @SerializedName("departure_time") public long departureTime;
        @SerializedName("arrival_time") public long arrivalTime;
        @SerializedName("minutes") public int minutes;
        @SerializedName("route_display_name") public String routeDisplayName;
        @SerializedName("route_headsign_display") public String routeHeadsignDisplay;
        @SerializedName("boarding_stop_name") public String boardingStopName;
        @SerializedName("exit_stop_name") public String exitStopName;
    }
}
