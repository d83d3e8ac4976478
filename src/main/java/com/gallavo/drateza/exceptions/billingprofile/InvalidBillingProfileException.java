/*
 * Checked base exception for rejected billing profile input, carrying a caller-supplied message.
 */
package com.gallavo.drateza.exceptions.billingprofile;

public class InvalidBillingProfileException extends Exception {
  public InvalidBillingProfileException(String reason) {
    super(reason);
  }
}
