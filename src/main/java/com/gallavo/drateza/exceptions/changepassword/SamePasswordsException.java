/*
 * Password exception with a fixed message for a new password equal to the old one.
 */
package com.gallavo.drateza.exceptions.changepassword;

public class SamePasswordsException extends InvalidPasswordException {
  public SamePasswordsException() {
    super("The new password cannot be the same as the old password.");
  }
}
