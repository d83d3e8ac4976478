/*
 * Body for confirmRefunds: the inherited auth fields plus a "confirmed_ids" array whose entries
 * each serialize as an object holding one ts_id.
 */
package com.gallavo.drateza.rest.services.gamma.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfirmRefundsRequest extends AuthTuple {
    @SerializedName("confirmed_ids")
    List<ConfirmRefundsTicket> ticketIds;

    public ConfirmRefundsRequest(String appId, String sid, String uid, String mobileNumber,
                          List<ConfirmRefundsTicket> ticketIds) {
        super(appId, sid, uid, mobileNumber);
        this.ticketIds = ticketIds;
    }
}
