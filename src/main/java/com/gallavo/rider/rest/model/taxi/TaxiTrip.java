/*
 * Empty model class in the taxi package with no declared members.
 */
package com.gallavo.rider.rest.model.taxi;

public class TaxiTrip {
}
