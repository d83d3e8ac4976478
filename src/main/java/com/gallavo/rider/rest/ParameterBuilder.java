/*
 * Fluent builder that collects query parameters as strings in one HashMap. The numeric overloads
 * store the String.valueOf text, so 2.5 becomes "2.5" and 7 becomes "7".
 */
package com.gallavo.rider.rest;

import java.util.HashMap;

/**
 * Collects the query parameters of one ApiService call.
 */
public class ParameterBuilder {
    private final HashMap<String, String> params = new HashMap<>();

    public ParameterBuilder add(String key, String value) {
        // A repeated key replaces the earlier value.
        params.put(key, value);
        return this;
    }

    public ParameterBuilder add(String key, double value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public ParameterBuilder add(String key, int value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public HashMap<String, String> build() {
        // Returns the live map, not a copy, so later add calls change what the caller already
        // holds.
        return params;
    }
}
