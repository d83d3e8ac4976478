/*
 * Unchecked exception for a requested purchase quantity above a limit. It formats both numbers
 * into its message and keeps them for callers to read.
 */
package com.gallavo.drateza.cart.exceptions;

public class ExcessQuantityException extends RuntimeException {
  private static final String MESSAGE = "Purchase quantity cannot be bigger than %d, (you wanted: %d)";
  private int max;
  private int actual;

  public ExcessQuantityException(int max, int actual) {
    super(String.format(MESSAGE, max, actual));
    this.max = max;
    this.actual = actual;
  }

  public int getMax(){
    return max;
  }

  public int getActual() {
    return actual;
  }
}
