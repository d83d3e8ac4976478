package com.gallavo.rider.ui.views.viewscreens;

import com.gallavo.rider.ui.views.viewmodels.RegistrationViewModel;

/**
 * Defines the registration list view
 */
public interface RegistrationListScreen {

    /**
     * Renders the registration viewmodel
     *
     * @param viewModel the registration viewmodel
     */
    void render(RegistrationViewModel viewModel);

    /**
     * Unbinds the view from the registration viewmodel
     */
    void unbind(RegistrationViewModel viewModel);
}
