/*
 * Lists the tickets under the "tickets" key, each parsed into a CheckRefundTicket that carries one
 * id.
 */
package com.gallavo.drateza.rest.services.gamma.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckRefundsResponse {

    @SerializedName("tickets")
    List<CheckRefundTicket> ticketIds;

    public List<CheckRefundTicket> getTicketIds() {
        return ticketIds;
    }


}
