/*
 * Empty model class; as written it carries no data or behavior.
 */
package com.gallavo.rider.rest.model;

public class Reservation {
}
