package com.gallavo.rider;

/**
 * Marker interface for product details.
 **/
public interface ProductDetails {
}
