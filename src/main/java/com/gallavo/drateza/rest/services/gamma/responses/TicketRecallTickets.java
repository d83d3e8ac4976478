/*
 * Holds recall tickets in three string-keyed maps, one each for the activated, downloaded and
 * not_downloaded groups, and can merge them into one ordered map.
 */
package com.gallavo.drateza.rest.services.gamma.responses;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;

public class TicketRecallTickets {

    @SerializedName("activated")
    LinkedHashMap<String,TicketRecallTicketsTicket> activated;

    @SerializedName("downloaded")
    LinkedHashMap<String,TicketRecallTicketsTicket> downloaded;

    @SerializedName("not_downloaded")
    LinkedHashMap<String,TicketRecallTicketsTicket> notDownloaded;

    public LinkedHashMap<String,TicketRecallTicketsTicket> getDownloaded() {
        return downloaded;
    }

    public LinkedHashMap<String,TicketRecallTicketsTicket> getActivated() {
        return activated;
    }

    public LinkedHashMap<String,TicketRecallTicketsTicket> getNotDownloaded() {
        return notDownloaded;
    }

    public LinkedHashMap<String,TicketRecallTicketsTicket> all() {
        LinkedHashMap<String, TicketRecallTicketsTicket> allTix = new LinkedHashMap<String, TicketRecallTicketsTicket>();
        // All three maps must be non-null, since putAll throws NullPointerException on null; a key
        // shared by groups takes the value of the later group but keeps its first position.
        allTix.putAll(downloaded);
        allTix.putAll(activated);
        allTix.putAll(notDownloaded);

        return allTix;
    }

}
