/*
 * Transit provider over TransitStop rides that also collects other transit providers, and picks a
 * closest ride across them and itself.
 */
package com.gallavo.rider.rest.model.transit;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.gallavo.rider.rest.model.Provider;
import com.gallavo.rider.rest.model.Ride;

import java.util.ArrayList;
import java.util.List;

public class TransitProvider extends Provider<TransitStop> {

    @SerializedName("transit")
    public Transit transit;

    /**
     * Filled through addOtherTransitProvider and returned as the live list, not a copy.
     */
    private List<TransitProvider> otherProviders = new ArrayList<>();

    public void addOtherTransitProvider(TransitProvider provider) {
        otherProviders.add(provider);
    }

    public List<TransitProvider> getOtherTransitProviders() {
        return otherProviders;
    }

    @Override
    protected Parcelable.Creator<? extends Ride> getRideCreator() {
        return TransitStop.CREATOR;
    }

    /**
     * Treats the first entry of a rides list as the closest ride and prefers other providers, in
     * insertion order, over this one, but returns null when neither they nor this provider has
     * features. Example: others A (no features, rides [r1]) and B (features, no rides), this with
     * [r2]: B sets hasFeatures, so r1 is returned.
     */
    @Override
    public Ride getClosestRide() {
        boolean hasFeatures = false;
        Ride closestRide = null;
        for (TransitProvider rp : otherProviders) {
            if (!hasFeatures) {
                hasFeatures = rp.hasFeatures();
            }

            if (closestRide == null && rp.rides != null && rp.rides.size() > 0) {
                closestRide = rp.rides.get(0);
            }
        }
        if (!hasFeatures && hasFeatures()) {
            hasFeatures = true;
        }

        if (!hasFeatures) {
            return null;
        }

        if (closestRide == null && rides != null && rides.size() > 0) {
            closestRide = rides.get(0);
        }

        return closestRide;
    }

    public static class Transit {

        @SerializedName("agency_url")
        public String url;

        @SerializedName("alternative_agency_url")
        public String alternateUrl;

        @SerializedName("provider_label")
        public String label;

        @SerializedName("vehicle_type")
        public int[] vehicleTypes;

        @SerializedName("location_readable")
        public String locationReadable;
    }

}
