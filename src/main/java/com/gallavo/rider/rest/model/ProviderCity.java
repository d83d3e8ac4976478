/*
 * Empty model class that declares no fields or methods.
 */
package com.gallavo.rider.rest.model;

public class ProviderCity {
}
