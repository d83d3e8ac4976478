/*
 * Holds active and inactive reset tickets, a message and the number of available resets, and can
 * merge both lists into one summary per title. getAllTickets reads the two lists without changing
 * them and returns new ticket objects built from titles and summed counts.
 */
package com.gallavo.drateza.rest.services.gamma.responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketResetResponse {


    @SerializedName("activeTickets")
    List<TicketResetResponseTicket> activeTickets;

    @SerializedName("inactiveTickets")
    List<TicketResetResponseTicket> inactiveTickets;

    @SerializedName("message")
    private String message;

    @SerializedName("availableResets")
    int availableResets;

    public List<TicketResetResponseTicket> getActiveTickets() {
        return activeTickets;
    }

    public List<TicketResetResponseTicket> getInactiveTickets() {
        return inactiveTickets;
    }

    public String getMessage() {
        return message;
    }

    public int getAvailableResets() {
        return availableResets;
    }

    public List<TicketResetResponseTicket> getAllTickets() {

        Map<String,Integer> allTickets = new HashMap<String, Integer>();
        // A title repeated among inactive tickets keeps only its last count, since put replaces
        // the value; a null list here or below throws NullPointerException.
        for(TicketResetResponseTicket inactiveTicket : inactiveTickets) {
           allTickets.put(inactiveTicket.getTitle(), inactiveTicket.getCount());
        }
        // Active counts only add to titles already seen among inactive ones: inactive ("Day", 2)
        // with active ("Day", 1) and ("Week", 4) gives just ("Day", 3).
        for(TicketResetResponseTicket activeTicket : activeTickets) {
            if (allTickets.containsKey(activeTicket.getTitle())) {
                int count = allTickets.get(activeTicket.getTitle());
                count += activeTicket.getCount();
                allTickets.put(activeTicket.getTitle(), count);
            }
        }

        List<TicketResetResponseTicket> newTicketReset = new ArrayList<TicketResetResponseTicket>();
        // Result order follows HashMap iteration, not the order of either input list.
        for(Map.Entry<String,Integer> summaryTicket : allTickets.entrySet()) {
            newTicketReset.add(new TicketResetResponseTicket(summaryTicket.getValue(), summaryTicket.getKey()));
        }

        return newTicketReset;
    }
}
