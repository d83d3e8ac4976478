package com.gallavo.trimet.ui.interfaces;

import android.content.Context;

/**
 * Interface for the mobile web view.
 */
public interface MobileWebScreen {
    /**
     * Show the progress dialog (loading in progress).
     */
    void showProgress();

    /**
     * Hide the progress dialog (loading finished.)
     */
    void hideProgress();

    /**
     * Get the context from the Android activity.
     *
     * @return the context.
     */
    Context getContext();
}
