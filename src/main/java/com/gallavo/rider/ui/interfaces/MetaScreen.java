/*
 * Callbacks that a screen host provides to show or hide the map and to show the profile.
 */
package com.gallavo.rider.ui.interfaces;

public interface MetaScreen {
    void showMap();
    void hideMap();
    void showProfile();
}
