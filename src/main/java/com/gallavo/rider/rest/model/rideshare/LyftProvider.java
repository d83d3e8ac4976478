/*
 * Binds the generic provider model to LyftRide and adds no members of its own.
 */
package com.gallavo.rider.rest.model.rideshare;

import com.gallavo.rider.rest.model.Provider;

public class LyftProvider extends Provider<LyftRide> {
}
