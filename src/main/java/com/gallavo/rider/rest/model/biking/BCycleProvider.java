/*
 * Binds the generic Provider type to BCycleRide, adding no members.
 */
package com.gallavo.rider.rest.model.biking;

import com.gallavo.rider.rest.model.Provider;

public class BCycleProvider extends Provider<BCycleRide> {

}
