/*
 * Recall details from a response: an integer recall state and a recall_button string, each exposed
 * by a plain getter.
 */
package com.gallavo.drateza.rest.services.gamma.responses;

import com.google.gson.annotations.SerializedName;

public class TicketRecall {

    @SerializedName("recall_state")
    private int recallState;

    @SerializedName("recall_button")
    private String recallButton;

    public int getRecallState() {
        return recallState;
    }

    public String getRecallButton() {
        return recallButton;
    }
}
