/*
 * Driver id and name as Gson reads them from JSON.
 */
package com.gallavo.rider.rest.model.taxi;

import com.google.gson.annotations.SerializedName;

public class TaxiDriver {
    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;
}
