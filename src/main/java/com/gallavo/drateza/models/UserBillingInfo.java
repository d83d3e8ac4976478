/*
 * Pairs a list of billing profiles with a validity flag. The no-argument constructor starts with
 * the flag false and an empty list.
 */
package com.gallavo.drateza.models;

import com.gallavo.drateza.rest.models.billing.BillingProfile;

import java.util.ArrayList;
import java.util.List;

public class UserBillingInfo {

    private boolean isValid;
    private List<BillingProfile> billingProfiles;

    public UserBillingInfo() {
        this.isValid = false;
        this.billingProfiles = new ArrayList<>();
    }

    /**
     * Keeps the passed list reference as is, so getBillingProfiles returns that same list, or null
     * if null was passed.
     */
    public UserBillingInfo(boolean isValid, List<BillingProfile> billingProfiles) {
        this.isValid = isValid;
        this.billingProfiles = billingProfiles;
    }

    public List<BillingProfile> getBillingProfiles() {
        return billingProfiles;
    }

    public void setBillingProfiles(List<BillingProfile> billingProfiles) {
        this.billingProfiles = billingProfiles;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setIsValid(boolean valid) {
        this.isValid = valid;
    }
}
