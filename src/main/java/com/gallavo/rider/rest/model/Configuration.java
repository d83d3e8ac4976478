package com.gallavo.rider.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * The rider API's configuration for a location; valid until expiresAt (epoch seconds).
 */
public class Configuration {

    @SerializedName("expires_at") public long expiresAt;

    /**
     * Compares whole seconds: 1,500 ms counts as 1 s. An expiresAt of 0 is always expired.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() / 1000 >= expiresAt;
    }
}
