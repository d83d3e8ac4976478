package com.gallavo.rider.ui.views.viewscreens;

import android.app.Activity;

import com.gallavo.rider.rest.model.Profile;
import com.gallavo.rider.ui.views.viewmodels.ProfileViewModel;

/**
 * Defines the profile view
 */
public interface ProfileScreen extends ResultsDisplayer {
    /**
     * The activity that hosts the profile view.
     */
    Activity getActivity();

    /**
     * Renders the profile viewmodel
     *
     * @param viewModel the profile viewmodel
     */
    void render(ProfileViewModel viewModel);

    /**
     * Unbinds the view from the profile viewmodel
     */
    void unbind(ProfileViewModel viewModel);

    /**
     * There is something wrong with the pins, so something needs to be updated
     */
    void updatePin(boolean pinEnabled);

    /**
     * Something changed with the image
     */
    void updateProfileImage(Profile profile);

    /**
     * Notify the view to change the pin purchase displayer.
     *
     * @param allMyRidesPayed if all my rides get payed, do not display the popup
     */
    void showPurchasePinDialog(boolean allMyRidesPayed);
}
