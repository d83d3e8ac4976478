/*
 * Empty base type that Ride extends; it declares no fields or methods.
 */
package io.telnerex.model;

public class ExpandableRide {
}
