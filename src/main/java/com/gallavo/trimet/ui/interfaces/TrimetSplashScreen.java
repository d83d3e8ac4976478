package com.gallavo.trimet.ui.interfaces;

import android.content.Context;

/**
 * Interface for the splash screen view.
 */
public interface TrimetSplashScreen {
    /**
     * This method sets the given text on the splash screen.
     *
     * @param message the message to show.
     * @param show    whether or not to show the loading spinner
     */
    void updateText(String message, boolean show);

    /**
     * Signal to the screen that we are stowing away, and the rendering will have to change.
     */
    void onPause();

    /**
     * Signal to the screen that we are coming back to life, and the rendering will have to change.
     */
    void onResume();

    /**
     * This method shows or hides the loading spinner on the splash screen. This is a helper method for convenience.
     *
     * @param show whether or not to show, or hide, the loading spinner on the splash screen.
     */
    void showLoading(boolean show);

    /**
     * This method gets the associated context with the SplashScreen.
     *
     * @return the Context for associated with the View.
     */
    Context getContext();

}
