/*
 * Checked base exception for rejected password changes, carrying a caller-supplied message.
 */
package com.gallavo.drateza.exceptions.changepassword;

public class InvalidPasswordException extends Exception {
  public InvalidPasswordException(String reason) {
    super(reason);
  }
}
