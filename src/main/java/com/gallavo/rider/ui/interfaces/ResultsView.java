/*
 * Callback for a view that is handed an API response of ride options to display.
 */
package com.gallavo.rider.ui.interfaces;

import com.gallavo.rider.rest.model.ApiResponse;
import com.gallavo.rider.rest.model.RideOptions;

public interface ResultsView {
    void displayRides(ApiResponse<RideOptions> response);
}
