/*
 * A taxi vehicle's position and state as Gson reads them from JSON, with its driver nested as a
 * TaxiDriver; bearing arrives as a string, not a number.
 */
package com.gallavo.rider.rest.model.taxi;

import com.google.gson.annotations.SerializedName;

public class TaxiVehicle {

    @SerializedName("fleet_id")
    public String fleetId;

    @SerializedName("id")
    public String id;

    @SerializedName("lat")
    public double lat;

    @SerializedName("lng")
    public double lng;

    @SerializedName("bearing")
    public String bearing;

    @SerializedName("status")
    public String status;

    @SerializedName("type")
    public String type;

    @SerializedName("driver")
    public TaxiDriver driver;
}
