/*
 * Wraps the list of billing profiles that Gson reads from the profiles key.
 */
package com.gallavo.drateza.rest.models.billing;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BillingResponse {

    @SerializedName("profiles")
    private List<BillingProfile> billingProfiles = new ArrayList<>();

    public BillingResponse() {

    }

    public List<BillingProfile> getBillingProfiles() {
        return billingProfiles;
    }
}
