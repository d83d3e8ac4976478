/*
 * Holds origin, destination, alternative itineraries as lists of legs, and an optional problem
 * text; getTrips turns each itinerary into a Trip.
 */
package com.cynenix.rider.transit.api.models;

import java.util.ArrayList;
import java.util.List;

public class Directions {

    public static class Problem {
        public String header;
        public String message;
        public String subtitle;
    }

    public Place origin;

    public Place destination;

    public List<List<TripLeg>> options;

    public Problem problem;

    private List<Trip> trips;

    public void setOriginDestination(Place _origin, Place _destination){
        this.origin = _origin;
        this.destination = _destination;
    }

    /**
     * Built on first call and cached, so setOriginDestination must come before it; null options
     * yield a cached empty list, and later changes are not reflected.
     */
    public List<Trip> getTrips() {

        if(trips == null){

            trips = new ArrayList<>();

            if(options != null){
                for (List<TripLeg> tripLegs : options) {
                    trips.add(new Trip(origin, destination, tripLegs));
                }
            }

        }

        return trips;
    }

}
