package com.gallavo.rider.ui.views.viewmodels;

/**
 * Base class shared by the view models.
 */
public class BaseViewModel {

}
