package com.gallavo.trimet.ui.interfaces;

/**
 * An interface that is used to give implementers and shared general interface behavior (like back navigation).
 */
public interface TrimetScreen {
    /**
     * This method defines whether or not a given screen will process back navigation, or not. Returning false lets
     * back navigation be handled by the Activity as usual. Returning true means the screen has consumed the back
     * button press and no other components should interpret it.
     *
     * @return returns if the screen will process back behavior, or not.
     */
    boolean onBackButtonPressed();

    /**
     * Return the title for this screen.
     */
    String getTitle();
}
