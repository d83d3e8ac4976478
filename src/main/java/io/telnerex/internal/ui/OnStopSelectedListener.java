/*
 * Callback invoked with the TripLeg the user chose as a stop.
 */
package io.telnerex.internal.ui;

import com.cynenix.rider.transit.api.models.TripLeg;

public interface OnStopSelectedListener {
    void onStopSelected(TripLeg stop);
}
