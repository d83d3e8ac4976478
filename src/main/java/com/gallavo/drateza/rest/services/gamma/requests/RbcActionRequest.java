/*
 * Body for recordRbcStatus. It copies the given AuthTuple's fields into itself, then builds one
 * action per ticket pair, taking the phone-side ticket from the pair's first element and the
 * server-side ticket from its second. An empty pair list gives an empty actions array.
 */
package com.gallavo.drateza.rest.services.gamma.requests;

import android.support.v4.util.Pair;

import com.google.gson.annotations.SerializedName;
import com.gallavo.drateza.rest.models.inventory.PurchasedProduct;
import com.gallavo.rider.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RbcActionRequest extends AuthTuple {
    @SerializedName("actions")
    private List<RbcAction> rbcActionList;

    public RbcActionRequest(AuthTuple authTuple,
                            List<Pair<PurchasedProduct, PurchasedProduct>> ticketPairs) {
        // The fields are copied rather than referenced, so later changes to the caller's tuple do
        // not alter this request.
        super(authTuple.getAppId(), authTuple.getSid(), authTuple.getUid(), authTuple.getMobileNumber());
        rbcActionList = new ArrayList<>();

        // The date is formatted once before the loop, so every action in a request carries the
        // same phone_time.
        String formattedDate = DateUtils.formatServerDate(new Date());

        for (Pair<PurchasedProduct, PurchasedProduct> pair : ticketPairs) {
            RbcAction rbcAction = new RbcAction();

            rbcAction.phoneTime = formattedDate;
            rbcAction.uid = authTuple.getUid();
            rbcAction.appId = authTuple.getAppId();
            // The ticket id comes from the phone-side ticket only, so every pair needs a non-null
            // first element.
            rbcAction.ticketId = pair.first.getTicketId();

            rbcAction.phoneTicket = pair.first;
            rbcAction.serverTicket = pair.second;

            rbcActionList.add(rbcAction);
        }
    }

    /**
     * One serialized action. It repeats the app id and uid at the action level, in addition to the
     * copies at the top of the request.
     */
    static class RbcAction {
        @SerializedName("app_id")
        String appId;
        @SerializedName("uid")
        String uid;
        @SerializedName("ts_id")
        int ticketId;
        @SerializedName("ticket_external")
        PurchasedProduct phoneTicket;
        @SerializedName("ticket_internal")
        PurchasedProduct serverTicket;
        @SerializedName("phone_time")
        String phoneTime;
    }
}
