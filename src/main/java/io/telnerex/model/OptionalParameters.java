/*
 * String-keyed map of extra request values, with typed accessors for an origin and a destination
 * location.
 */
package io.telnerex.model;

import android.location.Location;

import java.util.HashMap;

public class OptionalParameters extends HashMap<String,Object> {
    /**
     * The double-underscore keys keep the two locations apart from other entries. The getters
     * cast, so a non-Location stored under these keys throws on read.
     */
    private static final String ORIGIN = "__origin";
    private static final String DESTINATION = "__destination";

    public Location getOrigin() {
        return (Location)get(ORIGIN);
    }
    public void setOrigin(Location location) {
        put(ORIGIN, location);
    }

    public Location getDestination() {
        return (Location)get(DESTINATION);
    }
    public void setDestination(Location location) {
        put(DESTINATION, location);
    }
}
