package com.gallavo.trimet.ui.interfaces;

import drateza.PurchasedTicket;

/**
 * This interface defines and outlines all the methods that go on with multiride mode.
 */
public interface MultiModeListener {
    /**
     * Executes when a product is removed from the curr share set.
     *
     * @param ticketToRemove the ticket to remove from sharing.
     */
    void onRemoveProduct(PurchasedTicket ticketToRemove);

    /**
     * Lets the screen know that we've entered Multi-Rider mode and thus we have to change/respond appropriate states on
     * the screen.
     */
    void onEnterMultiRiderMode(PurchasedTicket preSelected);

    /**
     * Returns true if this method transitioned out of multi-rider mode, false otherwise.
     */
    boolean onExitMultiRiderMode();

    /**
     * Executes when a product is chosen for sharing or added to curr share set.
     *
     * @param ticket the ticket to add to sharing.
     */
    void onAddProduct(PurchasedTicket ticket);

    /**
     * Used to query the current state of the screen.
     *
     * @return the current multi-mode state.
     */
    State getMultiModeState();

    /**
     * The states of multimode.
     */
    enum State {
        /**
         * Only these two states exist, so anything that is not multi-rider mode is reported as
         * regular mode.
         */
        MULTI_MODE, REGULAR_MODE
    }
}
