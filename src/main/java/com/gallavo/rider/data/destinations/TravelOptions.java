/*
 * Holds a changeable destination, its time setting and a selected position, and copies them in
 * clone, which puts in a current-time DEPART_AT setting when no time was set.
 */
package com.gallavo.rider.data.destinations;

import com.gallavo.rider.rest.model.Destination;

import java.util.Date;

public class TravelOptions {
    private Destination destination;
    private DestinationTime destinationTime;

    /**
     * Stored and returned as given; no range is checked here.
     */
    private int selectedPosition;

    public TravelOptions(Destination destination, DestinationTime destinationTime, int selectedPosition) {
        this.destination = destination;
        this.destinationTime = destinationTime;
        this.selectedPosition = selectedPosition;
    }

    public Destination getDestination() {
        return destination;
    }

    public DestinationTime getDestinationTime() {
        return destinationTime;
    }

    public void setDestination(Destination destination) {
        this.destination = destination;
    }

    public void setDestinationTime(DestinationTime destinationTime) {
        this.destinationTime = destinationTime;
    }

    public void setSelectedPosition(int selectedPosition) {
	    this.selectedPosition = selectedPosition;
    }

	public int getSelectedPosition() {
		return selectedPosition;
	}

    @Override
    public TravelOptions clone(){
        // The destination must not be null here, because clone is called on it without a check and
        // would throw a NullPointerException.
        Destination destinationNew = destination.clone();

	    DestinationTime destinationTimeNew;
	    if (destinationTime != null){
		    destinationTimeNew = destinationTime.clone();
	    } else {
		    // A missing time becomes the moment of cloning with DEPART_AT, so a copy never carries
		    // a null DestinationTime even when the source does.
		    destinationTimeNew = new DestinationTime(new Date(), TimeMode.DEPART_AT);
	    }
	    int selectedPositionNew = selectedPosition;

	    return new TravelOptions(destinationNew, destinationTimeNew, selectedPositionNew);
    }
}
