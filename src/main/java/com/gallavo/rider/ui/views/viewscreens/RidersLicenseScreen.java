package com.gallavo.rider.ui.views.viewscreens;

/**
 * Shows an error dialog and the scanners for the rider's license and payment method.
 */
public interface RidersLicenseScreen {

    /**
     * Display an error dialog to the user
     * @param title Title of the dialog
     * @param message Body of the dialog
     */
    void displayDialogToUser(String title, String message);

    /**
     * Show the viewfinder for the riders license
     */
    void showIDScanner();

    /**
     * Show the viewfinder for the riders payment method
     */
    void showPaymentScanner();
}
