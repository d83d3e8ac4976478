/*
 * Unchecked exception for a purchase total above a limit. The limit and the total are formatted as
 * whole-dollar integers into the message and kept as fields.
 */
package com.gallavo.drateza.cart.exceptions;

public class MaxPurchasedAmountException  extends RuntimeException {
  private static final String MESSAGE = "Purchase amount cannot exceed $%d, (your total: $%d)";
  private int max;
  private int actual;

  public MaxPurchasedAmountException(int max, int actual) {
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
