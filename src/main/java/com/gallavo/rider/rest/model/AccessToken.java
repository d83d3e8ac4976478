package com.gallavo.rider.rest.model;

/**
 * The access token a Session carries.
 */
public class AccessToken {
}
