package com.gallavo.rider.ui.views.viewscreens;

/**
 * A results displayer displays the results to the user, if any are available.
 *
 */
public interface ResultsDisplayer {
    
    /**
     * Show a full-screen popup
     */
    void showProgress();

    /**
     * Hide the full-screen popup
     */
    void hideProgress();

    /**
     * Display a message to the user via a popup
     * @param message A null message means there is no message to display
     */
    void showMessage(String message);

    /**
     * Dismiss the screen
     */
    void dismiss();

}
