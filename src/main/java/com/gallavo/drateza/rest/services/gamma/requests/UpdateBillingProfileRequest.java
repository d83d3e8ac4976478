/*
 * Body for updateBillingProfile: the inherited auth fields plus a "profile" object built from the
 * card data and address.
 */
package com.gallavo.drateza.rest.services.gamma.requests;

import com.google.gson.annotations.SerializedName;
import com.gallavo.drateza.rest.models.billing.BillingProfile;
import com.gallavo.drateza.rest.models.billing.CardAddress;
import com.gallavo.drateza.rest.models.billing.CardData;

public class UpdateBillingProfileRequest extends AuthTuple {
    @SerializedName("profile")
    private BillingProfile billingProfile;

    public UpdateBillingProfileRequest(String appId, String sid, String uid, String mobileNumber, CardData cardData, CardAddress cardAddress) {
        super(appId, sid, uid, mobileNumber);
        // The constructor takes cardData before cardAddress, but BillingProfile takes them in the
        // opposite order, so keep this swap if either signature changes.
        this.billingProfile = new BillingProfile(cardAddress, cardData);
    }
}
