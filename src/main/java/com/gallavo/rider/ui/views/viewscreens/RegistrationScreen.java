/*
 * Declares the registration view contract: render and unbind a RegistrationViewModel, dismiss, and
 * give a Context, along with the inherited ID scanner, payment scanner and dialog.
 */
package com.gallavo.rider.ui.views.viewscreens;

import android.content.Context;

import com.gallavo.rider.ui.views.viewmodels.RegistrationViewModel;

public interface RegistrationScreen extends RidersLicenseScreen {
    void dismiss();
    Context getContext();
    void render(RegistrationViewModel viewModel);

    @Override
    void showIDScanner();

    @Override
    void showPaymentScanner();

    void unbind(RegistrationViewModel viewModel);
}
