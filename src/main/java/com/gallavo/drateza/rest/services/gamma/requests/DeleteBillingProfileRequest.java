/*
 * Body for deleteBillingProfile. It stands alone rather than extending AuthTuple, so it sends only
 * the session's sid and uid together with the profile_id and card_id to remove.
 */
package com.gallavo.drateza.rest.services.gamma.requests;

import com.google.gson.annotations.SerializedName;

public class DeleteBillingProfileRequest {
    @SerializedName("sid")
    private String sid;
    @SerializedName("uid")
    private String uid;
    @SerializedName("profile_id")
    private String profileId;
    @SerializedName("card_id")
    private String cardId;

    public DeleteBillingProfileRequest(String sid, String uid, String profileId, String cardId) {
        this.sid = sid;
        this.uid = uid;
        this.profileId = profileId;
        this.cardId = cardId;
    }
}
