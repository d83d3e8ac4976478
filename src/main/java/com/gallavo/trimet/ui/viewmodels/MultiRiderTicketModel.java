package com.gallavo.trimet.ui.viewmodels;

import drateza.PurchasedTicket;

import java.util.ArrayList;
import java.util.List;

/**
 * View state for the multi rider mode.
 */
public class MultiRiderTicketModel {
    /**
     * Holds each selected ticket at most once; duplicates are rejected through equals().
     */
    private List<PurchasedTicket> selectedProducts = new ArrayList<>();

    public void addSelectedTicket(PurchasedTicket selectedTicket) {
        // The check keeps a ticket from being added twice, so one removal always clears it.
        if(!selectedProducts.contains(selectedTicket)) {
            selectedProducts.add(selectedTicket);
        }
    }

    public void removeSelectedTicket(PurchasedTicket selectedTicket) {
        if(selectedProducts.contains(selectedTicket)) {
            selectedProducts.remove(selectedTicket);
        }
    }

    public void clearSelectedProducts() {
        selectedProducts.clear();
    }

    /**
     * Returns whether multi rider mode is enabled.
     * Yes if one or more tickets have been selected.
     * No if 0 tickets are selected
     */
    public boolean isMultiRiderModeEnabled() {
        return selectedProducts.size() > 0;
    }

    public boolean containsTicket(PurchasedTicket ticket) {
        return selectedProducts.contains(ticket);
    }

    /**
     * Returns a list of tickets represented by the user selection in multi rider mode
     */
    public List<PurchasedTicket> getSelectedTickets() {
        // The live list is returned, so changes made by callers show up in the model.
        return selectedProducts;
    }
}
