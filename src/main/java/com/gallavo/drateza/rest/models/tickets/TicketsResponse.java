/*
 * Holds the ticket list parsed from a response and splits it into stored and used tickets by each
 * ticket's used date-time. A ticket counts as unused when that value is "0", compared without
 * regard to case. Any other value counts as used.
 */
package com.gallavo.drateza.rest.models.tickets;

import com.google.gson.annotations.SerializedName;
import com.gallavo.drateza.rest.models.inventory.PurchasedProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw purchases and information about those purchases.
 */
public class TicketsResponse {

    @SerializedName("tickets")
    private List<PurchasedProduct> tickets = new ArrayList<>();

    public List<PurchasedProduct> getTickets() {
        return tickets;
    }

    public List<PurchasedProduct> getStoredTickets() {
        return filter(false);
    }

    public List<PurchasedProduct> getUsedTickets() {
        return filter(true);
    }

    @Override
    public String toString() {
        return "TicketsResponse{" +
                "tickets=" + tickets +
                '}';
    }

    /**
     * Builds a new list on each call and keeps the original order. When used is false it keeps the
     * tickets whose used date-time is "0"; when true it keeps the rest.
     */
    private List<PurchasedProduct> filter(boolean used) {
        final List<PurchasedProduct> pp = new ArrayList<>();
        for (PurchasedProduct p : tickets) {
            if (p.getUsedDateTime().equalsIgnoreCase("0") && !used) {
                pp.add(p);
            } else if (!p.getUsedDateTime().equalsIgnoreCase("0") && used) {
                pp.add(p);
            }
        }
        return pp;
    }
}
