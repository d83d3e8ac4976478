/*
 * Callback receiving the list of trip leg service alerts the user picked.
 */
package io.telnerex.internal.ui;

import com.cynenix.rider.transit.api.models.TripLeg;

import java.util.List;

public interface OnServiceAlertSelected {
    void onServiceAlertSelected(List<TripLeg.ServiceAlert> serviceAlerts);
}
