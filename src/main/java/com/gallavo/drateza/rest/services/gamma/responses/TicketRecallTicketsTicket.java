/*
 * One recall ticket with a title, order id and status; as a Sortable it sorts by title and derives
 * an id from the title's characters.
 */
package com.gallavo.drateza.rest.services.gamma.responses;

import com.google.gson.annotations.SerializedName;
import com.gallavo.drateza.Sortable;

public class TicketRecallTicketsTicket implements Sortable{

    @SerializedName("title")
    private String title;

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("status")
    TicketRecallTicketsTIcketStatus tIcketStatus;

    public String getOrderId() {
        return orderId;
    }

    public String getTitle() {
        return title;
    }

    public TicketRecallTicketsTIcketStatus gettIcketStatus() {
        return tIcketStatus;
    }

    @Override
    public String getSortLabel() {
        return title;
    }

    @Override
    public int getId() {
        // Sums Character.getNumericValue over the title: digits give 0-9, Latin letters 10-35,
        // most other characters -1, so "A1" gives 11, an empty title 0, and "AB" and "BA" both 21.
        int val = 0;
        char[] chars = new char[title.length()];
        title.getChars(0, title.length(), chars, 0);
        for (Character c : chars) {
            val += Character.getNumericValue(c);
        }
        return val;
    }
}
