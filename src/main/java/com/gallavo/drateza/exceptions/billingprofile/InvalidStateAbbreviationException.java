/*
 * Billing profile exception whose fixed message says the state must be a two-letter US
 * abbreviation.
 */
package com.gallavo.drateza.exceptions.billingprofile;

public class InvalidStateAbbreviationException extends InvalidBillingProfileException {
  public InvalidStateAbbreviationException() {
    super("The state entered is invalid. It can only be a 2-letter US State abbreviation. Please try again.");
  }
}
