/*
 * Password exception whose fixed message gives the allowed 7-to-20 character length.
 */
package com.gallavo.drateza.exceptions.changepassword;

public class InvalidPasswordLengthException extends InvalidPasswordException {
  public InvalidPasswordLengthException() {
    super("Passwords must be between 7 and 20 characters.");
  }
}
