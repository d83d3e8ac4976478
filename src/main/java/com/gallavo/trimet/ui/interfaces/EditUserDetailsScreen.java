package com.gallavo.trimet.ui.interfaces;

import android.content.Context;

import com.gallavo.trimet.ui.viewmodels.UserDetailsListModel;

/**
 * Interface for the edit user details view.
 */
public interface EditUserDetailsScreen extends TrimetListScreen<UserDetailsListModel> {
    /**
     * Show a message.
     *
     * @param message the message to show.
     */
    void showMessage(String message);

    /**
     * Get the context.
     */
    Context getContext();
}
