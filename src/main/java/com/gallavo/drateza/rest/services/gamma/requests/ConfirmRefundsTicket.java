/*
 * Wraps one ticket id so it serializes as {"ts_id": id} inside a confirm-refunds list.
 */
package com.gallavo.drateza.rest.services.gamma.requests;

import com.google.gson.annotations.SerializedName;

public class ConfirmRefundsTicket {
    @SerializedName("ts_id")
    private String ticketId;

    public ConfirmRefundsTicket(String ticketId) {
        this.ticketId = ticketId;
    }
}
