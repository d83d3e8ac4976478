package com.gallavo.rider.ui.views.viewmodels.adapter;

import com.google.gson.internal.LinkedTreeMap;
import com.gallavo.rider.rest.model.Directions;

import java.util.List;

/**
 * Store the information we need to know about a transit ride
 */
public class TransitRouteRide {
    /**
     * Necessary to determine if the item view should be updated
     */
    private int position;
    /**
     * The list of steps required to construct a ride
     */
    private List<Directions.Step> route;

    //CACHE. So we dont keep recalculating things in subsequent calls.
    private String routeName;
    /**
     * Sum of every step's distance.
     */
    private double distanceAway;
    /**
     * Ends as the arrival_end_time of the last step that carries time data.
     */
    private double arrivalTime;
    private double totalDuration;

    /**
     * Constructs a TransitRouteRide object. Important: the constructor will build the ride immediately
     *
     * @param position the position of the ride in the list
     * @param route the steps of the ride
     */
    public TransitRouteRide(int position, List<Directions.Step> route) {
        // Fields are set before getRouteDetails runs, because that method reads route and fills
        // the cached values.
        this.position = position;
        this.route = route;
        getRouteDetails();
    }

    /**
     * Gets the route details.
     */
    private void getRouteDetails() {
        // A null route throws NullPointerException in the loop below.
        distanceAway = 0;
        arrivalTime = 0;
        totalDuration = 0;
        long now = System.currentTimeMillis();
        boolean isRouteNameSet = false;
        for (Directions.Step step : route) {
            distanceAway += step.distance;
            if (step.duration != null) {
                if (step.duration instanceof LinkedTreeMap) {
                    //Transit steps carry departure and arrival times instead of a plain duration
                    arrivalTime = (Double) ((LinkedTreeMap) step.duration).get("arrival_end_time");
                    Double departureStartTime = (Double) ((LinkedTreeMap) step.duration).get("departure_start_time");
                    Double arrivalEndTime = (Double) ((LinkedTreeMap) step.duration).get("arrival_end_time");
                    // A transit step adds its end time minus its start time, e.g. 1500.0 - 1200.0
                    // adds 300.0.
                    totalDuration += (arrivalEndTime - departureStartTime);
                } else {
                    // A non-map duration must be a Double, otherwise the cast throws
                    // ClassCastException.
                    totalDuration += (Double) step.duration;
                }
            }
            // Only the first step with transitInfo names the route; without any such step
            // routeName stays null.
            if (step.transitInfo != null && !isRouteNameSet) {
                routeName = step.transitInfo.routeDisplayName + " " + step.transitInfo.routeHeadsignDisplay;
                isRouteNameSet = true;
            }
        }
    }


    public int getPosition() {
        return position;
    }

    public String getRouteName() {
        return routeName;
    }

    public double getDistanceAway() {
        return distanceAway;
    }

    /**
     * Truncates the fractional part of the stored value.
     */
    public long getArrivalTime() {
        return (long) arrivalTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TransitRouteRide)) return false;

        TransitRouteRide that = (TransitRouteRide) o;

        // Position is part of equality, so the same steps at another index are not equal;
        // BaseRideAdapterViewModel.updateItems relies on this via contains and indexOf.
        if (position != that.position) return false;
        if (Double.compare(that.distanceAway, distanceAway) != 0) return false;
        if (Double.compare(that.arrivalTime, arrivalTime) != 0) return false;
        if (Double.compare(that.totalDuration, totalDuration) != 0) return false;
        if (route != null ? !route.equals(that.route) : that.route != null) return false;
        return !(routeName != null ? !routeName.equals(that.routeName) : that.routeName != null);

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Uses the same fields as equals, so equal rides hash the same.
        result = position;
        result = 31 * result + (route != null ? route.hashCode() : 0);
        result = 31 * result + (routeName != null ? routeName.hashCode() : 0);
        temp = Double.doubleToLongBits(distanceAway);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(arrivalTime);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(totalDuration);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
