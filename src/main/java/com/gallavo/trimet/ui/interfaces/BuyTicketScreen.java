package com.gallavo.trimet.ui.interfaces;

import com.gallavo.drateza.rest.services.gamma.requests.AuthTuple;

/**
 * Interface for the buy ticket view.
 */
public interface BuyTicketScreen extends TrimetScreen {
    /**
     * This method instructs the system to render the mobile web view at the given url.
     *
     * @param url  the url to be loaded up.
     * @param auth the global sherpa auth tuple holding the user's login information.
     */
    void launchMobileWeb(String url, AuthTuple auth);
}
