/*
 * Ride subtype for the rideshare package; it declares no fields or methods of its own.
 */
package com.gallavo.rider.rest.model.rideshare;

import com.gallavo.rider.rest.model.Ride;

public class LyftRide extends Ride {
}
