/*
 * Fare estimate for a taxi trip that Gson fills from JSON keys; initial and metered stay strings,
 * while tip, distance and total are numbers.
 */
package com.gallavo.rider.rest.model.taxi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaxiEstimate {

    @SerializedName("initial")
    public String initial;

    @SerializedName("metered")
    public String metered;

    @SerializedName("flat_rates")
    public List<String> flatRates;

    @SerializedName("extra_charges")
    public List<String> extraCharges;

    /**
     * A missing key leaves primitive fields at 0.
     */
    @SerializedName("tip_percentage")
    public int tipPercentage;

    @SerializedName("tip")
    public double tip;

    @SerializedName("distance")
    public double distance;

    @SerializedName("total")
    public double total;

    @SerializedName("rate_area")
    public String rateArea;

    @SerializedName("duration")
    public String duration;

}
