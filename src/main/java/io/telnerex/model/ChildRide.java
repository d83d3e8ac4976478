/*
 * Ride with display fields and a parent ride link; its int positionId hides Ride's String
 * positionId.
 */
package io.telnerex.model;

public class ChildRide extends Ride {
    public String query_type;
    public String provider_slug;
    public String iconUrl;
    public String displayName;
    public int positionId;
    public Ride parentRide;
    public boolean isEmpty;
}
