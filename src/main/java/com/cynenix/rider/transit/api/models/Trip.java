/*
 * Represents a planned journey from origin to destination as an ordered list of legs, with
 * trip-level times taken from the first and last legs. The constructor fills in departure times,
 * in epoch seconds, for non-transit legs by anchoring each one to a neighbouring leg. The
 * accessors treat a null leg list as empty and return 0, null or an empty list rather than
 * throwing.
 */
package com.cynenix.rider.transit.api.models;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class Trip {
    private Place origin;
    private Place destination;
    private List<TripLeg> legs;

    public Trip(Place origin, Place destination, List<TripLeg> legs) {
        this.origin = origin;
        this.destination = destination;
        this.legs = legs;

        //fill in departure times for non-transit legs
        for (int i = 0; i < legs.size(); i++) {
            TripLeg step = legs.get(i);
            if (step.mode != TripLeg.Mode.TRANSIT) {
                long time;
                // A non-transit first leg starts now when it is the only leg; otherwise it starts
                // early enough to reach the next leg's departure. Later non-transit legs start at
                // the previous leg's arrival time.
                if (i == 0) {
                    if (legs.size() == 1) {
                        //use now as start time
                        time = new Date().getTime() / 1000;
                    } else {
                        //remove duration from departure time
                        // of next leg
                        long start = Math.round(step.getDurationSeconds());
                        time = legs.get(i+1).getDepartureTime() - start;
                    }
                } else {
                    //start after previous leg
                    time = legs.get(i-1).getArrivalTime();
                }
                step.setDepartureTime(time);
            }
        }
    }

    public Place getOrigin() {
        return origin;
    }

    public Place getDestination(){
        return destination;
    }

    public Iterator<TripLeg> getLegIterator() {
        if(this.legs != null) {
            return this.legs.iterator();
        }
        else {
            return null;
        }
    }

    public List<TripLeg> getLegs() {
        return legs;
    }

    public int getLegCount() {
        return this.legs != null? this.legs.size() : 0;
    }


    public TripLeg getLeg(int index) {
        if(this.legs != null && index >= 0 && index < this.legs.size()) {
            return this.legs.get(index);
        }
        else {
            return null;
        }
    }

    public long getTotalDurationInSeconds() {
        // Last leg's arrival minus first leg's departure. With no legs both values are 0, so the
        // result is 0.
        return getArrivalTime() - getDepartureTime();
    }

    public TripLeg getArrivalStep() {
        if(this.legs != null && this.legs.size() > 0) {
            return this.legs.get(this.legs.size() - 1);
        }
        else {
            return null;
        }
    }

    public long getArrivalTime() {
        TripLeg arrivalStep = getArrivalStep();
        return arrivalStep == null ? 0 : arrivalStep.getArrivalTime();
    }

    public TripLeg getDepartureStep() {
        if(this.legs != null && this.legs.size() > 0) {
            return this.legs.get(0);
        }
        else {
            return null;
        }
    }

    public long getDepartureTime() {
        TripLeg departureStep = getDepartureStep();
        return departureStep == null ? 0 : departureStep.getDepartureTime();
    }

    public boolean hasServiceAlerts() {
        if (legs != null) {
            for (TripLeg leg : legs) {
                if (leg.hasServiceAlerts()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Concatenates each leg's alerts into a new list in leg order. Duplicates across legs are
     * kept, and legs with a null alert list are skipped.
     */
    public List<TripLeg.ServiceAlert> getServiceAlerts() {
        List<TripLeg.ServiceAlert> alerts = new ArrayList<>();
        if (legs != null) {
            for (TripLeg leg : legs) {
                if (leg.serviceAlerts != null) {
                    alerts.addAll(leg.serviceAlerts);
                }
            }
        }
        return alerts;
    }
}
