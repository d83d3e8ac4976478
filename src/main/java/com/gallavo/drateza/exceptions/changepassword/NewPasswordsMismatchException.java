package com.gallavo.drateza.exceptions.changepassword;

/**
 * Raised when the two new password entries differ.
 */
public class NewPasswordsMismatchException extends InvalidPasswordException {
  public NewPasswordsMismatchException() {
    // The message is fixed and carries no password text.
    super("New passwords do not match. Please try again.");
  }
}
