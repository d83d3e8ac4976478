/*
 * Models one leg of a trip as Gson fills it from JSON, using the keys in the SerializedName
 * annotations, and derives display values from those fields. Walking legs keep a departure time
 * set by the caller and get their arrival by adding the duration. Transit legs read both times
 * from the onboarding and offboarding fields. Nullable Integer flags become booleans, nullable
 * lists and out-of-range indices give zero or null rather than throwing, and the decoded polyline
 * is cached after the first request.
 */
package com.cynenix.rider.transit.api.models;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;
import com.cynenix.rider.transit.utils.TransitUtils;

import java.util.List;

/**
 * simplified Leg
 */
@SuppressWarnings("unused")
public class TripLeg {
    /**
     * Compared against maneuver.type by isAlightLeg; putting the constant first keeps a null type
     * from throwing.
     */
    private static final String ALIGHT = "alight";
    public Mode mode;
    @SerializedName("route_type")
    public RouteType routeType;
    public String route;
    @SerializedName("duration_seconds")
    public Double duration; // seconds
    @SerializedName("distance_meters")
    public Double distance; // meters
    public String headsign;
    public Type type;
    public LatLng start;
    public LatLng end;
    public String polyline;
    @SerializedName("intermediate_stops")
    public List<Stop> intermediateStops;
    public List<Step> steps;
    public Maneuver maneuver;
    /**
     * The only time source for non-transit legs: it is written through setDepartureTime and read
     * by getDepartureTime and getArrivalTime, which treat it in the same unit as the duration in
     * seconds.
     */
    long departureTime;
    @SerializedName("bikes_allowed")
    public Integer bikesAllowed; // 1 yes, 0 no, null no info
    @SerializedName("wheelchair_accessible")
    public Integer wheelchairAccessible; // 1 yes, 0 no, null no info
    @SerializedName("has_wifi")
    public Integer hasWifi; // 1 yes, 0 no, null no info
    @SerializedName("boarding_stop_name")
    public String boardingStopName;
    @SerializedName("boarding_stop_id")
    public String boardingStopId;
    @SerializedName("exit_stop_name")
    public String exitStopName;
    @SerializedName("exit_stop_id")
    public String exitStopId;
    @SerializedName("boarding_trip_id")
    public String boardingTripId;
    @SerializedName("block_id")
    public String blockId;
    @SerializedName("polyline_color")
    public String color; // e.g. 00C0FF
    @SerializedName("exit_trip_id")
    public String exitTripId;
    @SerializedName("service_alerts")
    public List<ServiceAlert> serviceAlerts;
    /**
     * Read with offboardingArrivalTime by getDurationSeconds, which subtracts the two, so both
     * must share a unit for the result to be seconds.
     */
    @SerializedName("onboarding_departure_time")
    public Long onboardingDepartureTime;
    public enum Mode {
        @SerializedName("walking") WALKING,
        @SerializedName("transit") TRANSIT
    }
    public enum Type {
        @SerializedName("realtime") REALTIME,
        @SerializedName("scheduled") SCHEDULED
    }

    @SerializedName("offboarding_arrival_time")
    public Long offboardingArrivalTime;

    /**
     * Lazy cache for getLatLngList; once filled it is returned as is, so a later change to
     * polyline is not picked up.
     */
    private List<LatLng> points;

    /**
     * Prepends "#" to the stored hex, so "00C0FF" becomes "#00C0FF"; Color.parseColor throws
     * IllegalArgumentException for anything it cannot parse, including a null color, which becomes
     * "#null".
     */
    public int getColor() {
        return Color.parseColor("#" + color);
    }

    /**
     * Rounds to the nearest whole meter but still returns a double, e.g. 12.6 gives 13.0; a
     * missing distance gives 0.
     */
    public double getDistanceMeters() {
        return distance == null ? 0 : Math.round(distance);
    }

    /**
     * Prefers the span between the two timestamps when both exist, e.g. 1600 - 1000 = 600.
     * Otherwise it falls back to the rounded duration field, and to 0 when that is null too.
     */
    public double getDurationSeconds() {
        if (onboardingDepartureTime != null && offboardingArrivalTime != null) {
            return offboardingArrivalTime - onboardingDepartureTime;
        }
        return duration == null ? 0 : Math.round(duration);
    }

    /**
     * Transit legs return the onboarding time, or -1 when it is missing. Walking legs and legs
     * whose mode is null return the field set by setDepartureTime.
     */
    public long getDepartureTime() {
        if (mode == Mode.TRANSIT) {
            return getOnboardingDepartureTime();
        } else {
            return departureTime;
        }
    }

    public void setDepartureTime(long departureTime) {
        this.departureTime = departureTime;
    }

    /**
     * For non-transit legs the arrival is departure plus rounded duration, e.g. 500 + 120 = 620.
     * Transit legs return -1 when the offboarding time is missing.
     */
    public long getArrivalTime() {
        if (mode == Mode.TRANSIT) {
            return getOffboardingArrivalTime();
        } else {
            return departureTime + (long) getDurationSeconds();
        }
    }

    public List<LatLng> getLatLngList() {
        if (points == null) {
            points = TransitUtils.decode(polyline);
        }
        return points;
    }

    /**
     * Counts steps when the leg has them and intermediate stops otherwise, so callers pick getStep
     * or getIntermediateStop to match whichever list this count came from.
     */
    public int size() {
        return steps == null ? getIntermediateStopsCount() : steps.size();
    }

    /**
     * Returns null instead of throwing for a missing list or an index outside 0 to size - 1.
     */
    public Step getStep(int i) {
        if (steps == null || i < 0 || i >= steps.size()) {
            return null;
        }
        return steps.get(i);
    }

    /**
     * Unboxes only after the null check; only an exact 1 counts as allowed, so 0 and null are both
     * false.
     */
    public boolean allowsBikes() {
        return bikesAllowed != null && bikesAllowed == 1;
    }

    public boolean isWheelchairAccessible() {
        return wheelchairAccessible != null && wheelchairAccessible == 1;
    }

    public boolean hasWifi() {
        return hasWifi != null && hasWifi == 1;
    }

    /**
     * Uses -1 to mean no value, and getDepartureTime passes that on unchanged for transit legs.
     */
    public long getOnboardingDepartureTime() {
        return onboardingDepartureTime == null ? -1 : onboardingDepartureTime;
    }

    public long getOffboardingArrivalTime() {
        return offboardingArrivalTime == null ? -1 : offboardingArrivalTime;
    }

    public boolean isRealTime() {
        return type == Type.REALTIME;
    }

    public int getIntermediateStopsCount() {
        return intermediateStops == null ? 0 : intermediateStops.size();
    }

    public Stop getIntermediateStop(int i) {
        if (intermediateStops == null || i < 0 || i >= intermediateStops.size()) {
            return null;
        }
        return intermediateStops.get(i);
    }

    public boolean isAlightLeg() {
        return maneuver != null &&
                ALIGHT.equals(maneuver.type);
    }

    public boolean hasServiceAlerts() {
        return false;
    }

    public static class Step {
        public String instruction;
        @SerializedName("duration_seconds")
        public Double duration;
        @SerializedName("distance_meters")
        public Double distance;

        /**
         * Unlike the leg's own getDistanceMeters, this returns the raw value without rounding;
         * null gives 0.
         */
        public double getDistanceMeters() {
            return distance == null ? 0 : distance;
        }
    }

    public static class Maneuver {
        public String type;
        public String instruction;
    }

    public static class Stop {
        @SerializedName("stop_name")
        public String name;
        public int color;
    }

    public static class ServiceAlert {
        @SerializedName("alert_id")
        public String alertId;
        @SerializedName("stop_id")
        public String stopId;
        @SerializedName("route_id")
        public String routeId;
        @SerializedName("cause")
        public String cause;
        @SerializedName("effect")
        public String effect;
        @SerializedName("start")
        public String start;
        @SerializedName("end")
        public String end;
        @SerializedName("route_type")
        public String routeType;
        @SerializedName("header_text")
        public String headerText;
        @SerializedName("description_text")
        public String descriptionText;
        @SerializedName("url")
        public String url;

    }

    /**
     * Gson maps each constant from the JSON string in its annotation; CABLECAR is read from "CABLE
     * CAR", with the space.
     */
    public enum RouteType {
        @SerializedName("BUS") BUS,
        @SerializedName("TRAM") TRAM,
        @SerializedName("SUBWAY") SUBWAY,
        @SerializedName("RAIL") RAIL,
        @SerializedName("FERRY") FERRY,
        @SerializedName("CABLE CAR") CABLECAR,
        @SerializedName("GONDOLA") GONDOLA
    }
}
