/*
 * Billing profile exception for an update whose fields were left unchanged. It can be caught as
 * InvalidBillingProfileException.
 */
package com.gallavo.drateza.exceptions.billingprofile;

public class NoChangesToBillingProfileException extends InvalidBillingProfileException {
  public NoChangesToBillingProfileException() {
    super("Billing Information was not changed, so no changes were made. Please update the fields and try again.");
  }
}
