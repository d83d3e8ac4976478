/*
 * Declares an empty public class with no fields or methods.
 */
package com.gallavo.rider.ui.misc;

public class UITest {
}
