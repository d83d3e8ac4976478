package com.gallavo.rider.ui.views.viewscreens;

/**
 * Defines a payment screen
 */
public interface PaymentScreen {
}
