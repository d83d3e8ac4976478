/*
 * A taxi provider entry that adds the udi_support flag, which supportsHail reports.
 */
package com.gallavo.rider.rest.model;

import com.google.gson.annotations.SerializedName;

public class TaxiProvider extends Provider<Ride> {

    @SerializedName("udi_support")
    public boolean udiSupport;

    public boolean supportsHail() {
        return udiSupport;
    }
}
