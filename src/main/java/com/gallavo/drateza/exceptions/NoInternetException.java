/*
 * Checked exception for a failed connection to the service. Its fixed message is also public as
 * the REASON constant.
 */
package com.gallavo.drateza.exceptions;

public class NoInternetException extends Exception {
  public static final String REASON = "There was a problem connecting to the TriMet Service. Please check your internet " +
      "connection and try again.";

  public NoInternetException() {
    super(REASON);
  }
}
