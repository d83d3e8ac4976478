package com.gallavo.rider.rest.model;

import com.cynenix.rider.transit.api.models.RSAddressPart;

import java.util.List;

/**
 * A geocoding result of the rider API; same model as the transit SDK's RSAddress.
 */
public class RSAddress extends com.cynenix.rider.transit.api.models.RSAddress {

    /**
     * Passes every value to the SDK class and adds no state of its own.
     */
    public RSAddress(String address, double relevance, double lat, double lng, List<RSAddressPart> parts) {
        super(address, relevance, lat, lng, parts);
    }
}
