package com.gallavo.drateza.rest.services.gamma.responses;

import com.google.gson.annotations.SerializedName;

/**
 * One ticket title of a reset status reply with how many of it can be retrieved.
 */
public class TicketResetResponseTicket {

    /**
     * Gson fills these from the count and title keys. The constructor builds one by hand.
     */
    @SerializedName("count")
    private int count;

    @SerializedName("title")
    private String title;

    public TicketResetResponseTicket(int count, String title) {
        this.count = count;
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }
}
