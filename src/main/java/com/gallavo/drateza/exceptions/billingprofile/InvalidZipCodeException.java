/*
 * Billing profile exception with a fixed message for an invalid zip code.
 */
package com.gallavo.drateza.exceptions.billingprofile;

public class InvalidZipCodeException extends InvalidBillingProfileException {
  public InvalidZipCodeException() {
    super("The zip code entered is invalid. Please try again.");
  }
}
