/*
 * Binds the generic Provider type to Car2GoRide, adding no members.
 */
package com.gallavo.rider.rest.model.driving;

import com.gallavo.rider.rest.model.Provider;

public class Car2GoProvider extends Provider<Car2GoRide>
{

}
