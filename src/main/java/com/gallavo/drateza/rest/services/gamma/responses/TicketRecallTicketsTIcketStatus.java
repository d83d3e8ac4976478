/*
 * Status of one recall ticket: expired and active flags as ints plus a move status string.
 */
package com.gallavo.drateza.rest.services.gamma.responses;

import com.google.gson.annotations.SerializedName;

public class TicketRecallTicketsTIcketStatus {

    @SerializedName("expired")
    private int expired;

    @SerializedName("active")
    private int active;

    @SerializedName("move_status")
    private String moveStatus;

    public int getExpired() {
        return expired;
    }

    public int getActive() {
        return active;
    }

    public String getMoveStatus() {
        return moveStatus;
    }

    /**
     * Case-insensitive, so "MOVABLE" counts; throws NullPointerException when move_status was
     * absent.
     */
    public boolean movable() {
        return moveStatus.equalsIgnoreCase("Movable");
    }
}
