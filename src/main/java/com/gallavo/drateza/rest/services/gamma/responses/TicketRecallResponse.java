/*
 * Pairs the grouped recall tickets under "tickets" with the recall details under "recall"; a
 * missing key leaves its getter returning null.
 */
package com.gallavo.drateza.rest.services.gamma.responses;

import com.google.gson.annotations.SerializedName;

public class TicketRecallResponse {

    @SerializedName("tickets")
    private TicketRecallTickets tickets;

    @SerializedName("recall")
    TicketRecall ticketRecall;

    public TicketRecall getTicketRecall() {
        return ticketRecall;
    }

    public TicketRecallTickets getTickets() {
        return tickets;
    }
}
