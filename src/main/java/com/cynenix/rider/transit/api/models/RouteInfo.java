/*
 * Trip-data response item: a trip key plus nested trip data holding route details with fare info,
 * the trip's two encoded polylines, and its stops. Gson fills the nested inner classes from
 * snake_case JSON keys. Most values, including prices, times and sequence numbers, stay Strings as
 * received, so callers must convert them. Trip decodes its polylines through TransitUtils on each
 * call rather than storing points.
 */
package com.cynenix.rider.transit.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cynenix.rider.transit.utils.TransitUtils;

import java.util.ArrayList;
import java.util.List;

public class RouteInfo {

    @SerializedName("trip_key")
    public String tripKey;

    /**
     * Null when the response omits trip_data, so callers must check it before reaching details,
     * trip or stops.
     */
    @SerializedName("trip_data")
    public TripData tripData;

    public String getTripKey() {
        return tripKey;
    }

    public void setTripKey(String tripKey) {
        this.tripKey = tripKey;
    }

    public TripData getTripData() {
        return tripData;
    }

    public void setTripData(TripData tripData) {
        this.tripData = tripData;
    }

    /**
     * Fare rule for the route; every field, price and transfers included, is kept as the raw JSON
     * string, so numeric use needs parsing and absent keys stay null.
     */
    public class FareInfo {

        @SerializedName("requirements")
        public String requirements;

        @SerializedName("name")
        public String name;

        @SerializedName("origin_id")
        public String originId;

        @SerializedName("payment_method")
        public String paymentMethod;

        @SerializedName("contains_id")
        public String containsId;

        @SerializedName("currency_type")
        public String currencyType;

        @SerializedName("transfer_duration")
        public String transferDuration;

        @Expose
        @SerializedName("destination_id")
        public String destinationId;

        @SerializedName("transfers")
        public String transfers;

        @SerializedName("price")
        public String price;

        public String getRequirements() {
            return requirements;
        }

        public void setRequirements(String requirements) {
            this.requirements = requirements;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOriginId() {
            return originId;
        }

        public void setOriginId(String originId) {
            this.originId = originId;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public void setPaymentMethod(String paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getContainsId() {
            return containsId;
        }

        public void setContainsId(String containsId) {
            this.containsId = containsId;
        }

        public String getCurrencyType() {
            return currencyType;
        }

        public void setCurrencyType(String currencyType) {
            this.currencyType = currencyType;
        }

        public String getTransferDuration() {
            return transferDuration;
        }

        public void setTransferDuration(String transferDuration) {
            this.transferDuration = transferDuration;
        }

        public String getDestinationId() {
            return destinationId;
        }

        public void setDestinationId(String destinationId) {
            this.destinationId = destinationId;
        }

        public String getTransfers() {
            return transfers;
        }

        public void setTransfers(String transfers) {
            this.transfers = transfers;
        }
    }

    /**
     * Route description for the trip; routeType and routeColor stay as sent strings, so any
     * numeric or colour parsing must happen in callers.
     */
    public class Details {

        /**
         * A String, not an int, so comparisons must use equals rather than numeric codes.
         */
        @SerializedName("route_type")
        public String routeType;

        @SerializedName("route_id")
        public String routeId;

        @SerializedName("route_desc")
        public String routeDesc;

        @SerializedName("route_short_name")
        public String routeShortName;

        @SerializedName("route_long_name")
        public String routeLongName;

        @SerializedName("route_color")
        public String routeColor;

        @SerializedName("trip_headsign")
        public String tripHeadsign;

        /**
         * JSON key is "fare_info", the same key TransitRoute.RouteDetails reads.
         */
        @SerializedName("fare_info")
        public FareInfo fareInfo;

        public String getRouteType() {
            return routeType;
        }

        public void setRouteType(String routeType) {
            this.routeType = routeType;
        }

        public String getRouteLongName() {
            return routeLongName;
        }

        public void setRouteLongName(String routeLongName) {
            this.routeLongName = routeLongName;
        }
        public String getRouteColor() {
            return routeColor;
        }

        public void setRouteColor(String routeColor) {
            this.routeColor = routeColor;
        }

        public String getRouteId() {
            return routeId;
        }

        public void setRouteId(String routeId) {
            this.routeId = routeId;
        }

        public FareInfo getFareInfo() {
            return fareInfo;
        }

        public void setFareInfo(FareInfo fareInfo) {
            this.fareInfo = fareInfo;
        }

        public String getTripHeadsign() {
            return tripHeadsign;
        }

        public void setTripHeadsign(String tripHeadsign) {
            this.tripHeadsign = tripHeadsign;
        }

        public String getRouteDesc() {
            return routeDesc;
        }

        public void setRouteDesc(String routeDesc) {
            this.routeDesc = routeDesc;
        }

        public String getRouteShortName() {
            return routeShortName;
        }

        public void setRouteShortName(String routeShortName) {
            this.routeShortName = routeShortName;
        }
    }

    /**
     * One stop on the trip; stopSequence is a string, so sorting by it as text would put 10 before
     * 2.
     */
    public class Stop {

        /**
         * Times are kept as the server's text, with no parsing or time zone applied here.
         */
        @SerializedName("arrival_time")
        public String arrivalTime;

        @SerializedName("stop_sequence")
        public String stopSequence;

        @SerializedName("stop_id")
        public String stopId;

        /**
         * Boxed so a missing coordinate stays null instead of 0.0; unboxing it without a check
         * throws NullPointerException.
         */
        @SerializedName("lng")
        public Double lng;

        @SerializedName("stop_name")
        public String stopName;

        @SerializedName("departure_time")
        public String departureTime;

        @SerializedName("lat")
        public Double lat;

        public String getArrivalTime() {
            return arrivalTime;
        }

        public void setArrivalTime(String arrivalTime) {
            this.arrivalTime = arrivalTime;
        }

        public String getStopSequence() {
            return stopSequence;
        }

        public void setStopSequence(String stopSequence) {
            this.stopSequence = stopSequence;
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

        public String getDepartureTime() {
            return departureTime;
        }

        public void setDepartureTime(String departureTime) {
            this.departureTime = departureTime;
        }
    }

    /**
     * Carries two encoded shapes for the trip; decoding runs on every getter call and is not
     * cached, so repeat callers should keep the returned list.
     */
    public class Trip {

        @SerializedName("trip_polyline")
        public String tripPolyline;

        /**
         * Second encoded shape, read by getPoints, while tripPolyline is read by getNextPoints.
         */
        @SerializedName("default_polyline")
        public String defaultPolyline;

        public String getTripPolyline() {
            return tripPolyline;
        }

        /**
         * Returns the decoded tripPolyline points; behaviour on null or malformed input is
         * whatever TransitUtils.decode does.
         */
        public List<LatLng> getNextPoints(){
            return TransitUtils.decode(tripPolyline);
        }

        public List<LatLng> getPoints(){
            return TransitUtils.decode(defaultPolyline);
        }

        public void setTripPolyline(String tripPolyline) {
            this.tripPolyline = tripPolyline;
        }

        public String getDefaultPolyline() {
            return defaultPolyline;
        }

        public void setDefaultPolyline(String defaultPolyline) {
            this.defaultPolyline = defaultPolyline;
        }

    }

    /**
     * Groups details, trip shape and stops for one trip key.
     */
    public class TripData {

        @SerializedName("details")
        public Details details;

        @SerializedName("trip")
        public Trip trip;

        /**
         * Starts as an empty list for instances created with new; setStops replaces it with
         * whatever list it receives, null included.
         */
        @SerializedName("stops")
        public List<Stop> stops = new ArrayList<Stop>();

        public Trip getTrip() {
            return trip;
        }

        public void setTrip(Trip trip) {
            this.trip = trip;
        }

        public List<Stop> getStops() {
            return stops;
        }

        public void setStops(List<Stop> stops) {
            this.stops = stops;
        }

        public Details getDetails() {
            return details;
        }

        public void setDetails(Details details) {
            this.details = details;
        }
    }
}
