package com.gallavo.rider.ui.views.viewmodels.adapter;

import com.gallavo.rider.rest.model.Directions;
import com.gallavo.rider.ui.views.viewmodels.ProviderViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Build a TransitRideAdapterViewModel based upon the directions in this list
 */
public class TransitRideAdapterViewModel extends BaseRideAdapterViewModel<TransitRouteRide> {

    public TransitRideAdapterViewModel(TransitRouteRide selectedItem, List<TransitRouteRide> items) {
        super(selectedItem, items);
    }

    /**
     * Build from the transit provider viewmodel
     * @param providerViewModel The provider viewmodel
     * @return The adapter
     */
    public static TransitRideAdapterViewModel buildViewModel(ProviderViewModel.ProviderRoute providerViewModel) {
        //Build the selected ride
        int selected = providerViewModel.getSelectedRoute();
        // With no directions the selected ride gets position -1 and no steps, so its totals are
        // zero and its route name is null. A selected index outside the list throws
        // IndexOutOfBoundsException.
        TransitRouteRide selectedRide = providerViewModel.getDirections().directions.size() > 0 ?
                new TransitRouteRide(selected, providerViewModel.getDirections().directions.get(selected)) :
                new TransitRouteRide(-1, new ArrayList<Directions.Step>());
        //Build the list of rides
        List<TransitRouteRide> rides = new ArrayList<>();
        // Each ride's position is its index in directions, e.g. the third route gets 2, which
        // matches the index used for the selected ride.
        int position = 0;
        for (List<Directions.Step> step : providerViewModel.getDirections().directions) {
            rides.add(new TransitRouteRide(position, step));
            position++;
        }
        return new TransitRideAdapterViewModel(selectedRide, rides);
    }
}
