/*
 * Unchecked exception with a fixed message for an action attempted while the account is locked.
 */
package com.gallavo.drateza.exceptions;

public class LockedAccountException extends RuntimeException {
  public LockedAccountException() {
    super("Cannot perform action while account is locked.");
  }
}
