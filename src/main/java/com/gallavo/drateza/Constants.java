/*
 * Declares Constants, an empty class with no fields or methods.
 */
package com.gallavo.drateza;

public class Constants {
}
