/*
 * Models one transit trip as Gson reads it from JSON: a trip key plus trip data holding route
 * details with fare information, the trip polylines and the ordered stops. The getters return the
 * stored objects themselves, so a caller that changes a returned list or object changes this
 * RouteInfo too. Nothing here checks or converts values: prices, stop sequences and times stay as
 * the raw strings from the response.
 */
package com.gallavo.rider.rest.model.transit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RouteInfo {

    /**
     * Null until set or filled from "trip_data"; callers reaching details, trip or stops through
     * it must handle that.
     */
    @SerializedName("trip_data")
    private TripData tripData;

    /**
     * Read from "trip_key"; no format is enforced.
     */
    @SerializedName("trip_key")
    private String tripKey;


    /**
     * Returns the stored key or null; there is no default.
     */
    public String getTripKey() {
        return tripKey;
    }

    public void setTripKey(String tripKey) {
        this.tripKey = tripKey;
    }

    /**
     * Returns the same TripData object held here, so edits made through it are visible through
     * this RouteInfo.
     */
    public TripData getTripData() {
        return tripData;
    }

    public void setTripData(TripData tripData) {
        this.tripData = tripData;
    }

    /**
     * Declared as an inner class, so code creating it with new needs an enclosing instance, as in
     * routeInfo.new TripData(); the same holds for Details, FareInfo, Stop and Trip.
     */
    public class TripData {

        @SerializedName("details")
        private Details details;
        @SerializedName("trip")
        private Trip trip;
        /**
         * Starts as an empty list so getStops is not null on an instance built with new; a setter
         * call or a JSON null can still make it null.
         */
        @SerializedName("stops")
        private List<Stop> stops = new ArrayList<>();


        public Trip getTrip() {
            return trip;
        }

        public void setTrip(Trip trip) {
            this.trip = trip;
        }

        /**
         * Returns the live list, not a copy; adding or removing stops through it changes this
         * TripData.
         */
        public List<Stop> getStops() {
            return stops;
        }

        /**
         * Replaces the list reference itself; passing null makes getStops return null.
         */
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

    /**
     * Route details for the trip. Like TransitRoute.RouteDetails, fareInfo is bound to
     * "fare_info".
     */
    public class Details {

        @SerializedName("route_type")
        private String routeType;
        @SerializedName("route_long_name")
        private String routeLongName;
        @SerializedName("route_color")
        private String routeColor;
        @SerializedName("route_id")
        private String routeId;
        /**
         * Nested FareInfo object; null when the response has no "fare_info" key.
         */
        @SerializedName("fare_info")
        private FareInfo fareInfo;
        @SerializedName("trip_headsign")
        private String tripHeadsign;
        @SerializedName("route_desc")
        private String routeDesc;
        @SerializedName("route_short_name")
        private String routeShortName;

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
     * Fare terms for the route kept as strings exactly as received; price and transfer counts are
     * not parsed into numbers here.
     */
    public class FareInfo {
        @SerializedName("requirements")
        private String requirements;
        @SerializedName("name")
        private String name;
        @SerializedName("origin_id")
        private String originId;
        @SerializedName("payment_method")
        private String paymentMethod;
        @SerializedName("price")
        private String price;
        @SerializedName("contains_id")
        private String containsId;
        @SerializedName("currency_type")
        private String currencyType;
        @SerializedName("transfer_duration")
        private String transferDuration;
        @Expose
        @SerializedName("destination_id")
        private String destinationId;
        @SerializedName("transfers")
        private String transfers;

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

        /**
         * Returns the price text unchanged; any parsing or formatting is left to callers, with
         * currencyType alongside it.
         */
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
     * One stop on the trip; times and stop_sequence stay strings, while lat and lng are boxed
     * Doubles that stay null when missing.
     */
    public class Stop {
        @SerializedName("arrival_time")
        private String arrivalTime;
        @SerializedName("stop_sequence")
        private String stopSequence;
        @SerializedName("stop_id")
        private String stopId;
        /**
         * Boxed so a missing coordinate is null rather than 0.0; unboxing getLat or getLng into a
         * double without a check throws NullPointerException on such a stop.
         */
        @SerializedName("lat")
        private Double lat;
        @SerializedName("lng")
        private Double lng;
        @SerializedName("stop_name")
        private String stopName;
        @SerializedName("departure_time")
        private String departureTime;

        public String getArrivalTime() {
            return arrivalTime;
        }

        public void setArrivalTime(String arrivalTime) {
            this.arrivalTime = arrivalTime;
        }

        /**
         * The sequence is a string, so sorting by it compares text: "10" sorts before "9" unless
         * the caller parses it.
         */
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
     * Holds the trip's two polyline strings exactly as received; turning them into points is left
     * to callers.
     */
    public class Trip {
        @SerializedName("trip_polyline")
        private String tripPolyline;

        @SerializedName("default_polyline")
        private String defaultPolyline;

        public String getTripPolyline() {
            return tripPolyline;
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
}
