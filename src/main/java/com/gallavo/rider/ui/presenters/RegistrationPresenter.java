/*
 * Declares an empty presenter class with no fields or methods.
 */
package com.gallavo.rider.ui.presenters;

public class RegistrationPresenter {
}
