/*
 * Billing profile exception with a fixed message for an invalid expiration date entry.
 */
package com.gallavo.drateza.exceptions.billingprofile;

public class InvalidExpirationException extends InvalidBillingProfileException {
  public InvalidExpirationException() {
    super("The expiration date that was entered is invalid. Please try again.");
  }
}
