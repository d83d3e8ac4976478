/*
 * Specializes the generic ride adapter view model for Ride items, adding nothing beyond the base
 * class.
 */
package com.gallavo.rider.ui.views.viewmodels.adapter;

import com.gallavo.rider.rest.model.Ride;

import java.util.List;

/**
 * Viewmodel to be associated with RideAdapter
 */
public class RideAdapterViewModel extends BaseRideAdapterViewModel<Ride> {


    public RideAdapterViewModel(Ride selectedItem, List<Ride> items) {
        // The base constructor marks a full redraw as pending from the start.
        super(selectedItem, items);
    }
}
