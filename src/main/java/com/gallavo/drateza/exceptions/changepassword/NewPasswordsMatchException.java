package com.gallavo.drateza.exceptions.changepassword;

/**
 * Despite the name, this means the two new password entries differ.
 */
public class NewPasswordsMatchException extends InvalidPasswordException {
  public NewPasswordsMatchException() {
    super("New passwords do not match. Please try again.");
  }
}
