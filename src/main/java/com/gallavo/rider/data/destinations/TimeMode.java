/*
 * Two modes for a trip time; TravelOptions.clone falls back to DEPART_AT.
 */
package com.gallavo.rider.data.destinations;

public enum TimeMode {
    DEPART_AT,
    ARRIVE_BY
}
