/*
 * Holds one ticket id read from the "ts_id" key of a refund-check response.
 */
package com.gallavo.drateza.rest.services.gamma.responses;

import com.google.gson.annotations.SerializedName;

public class CheckRefundTicket {

    @SerializedName("ts_id")
    private String ticketId;


    public String getTicketId() {
        return ticketId;
    }

}
