package com.gallavo.rider.ui.interfaces;

public interface ActivityListener {
    /* to confirm or deny pressing the back button */
    boolean onBackButtonPress();
    /**
     * Return value is read as whether the screen should scroll up; the shown code gives no further
     * rule.
     */
    boolean shouldScrollUp();
}
