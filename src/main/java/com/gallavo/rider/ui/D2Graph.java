/*
 * Declares the members-injection entry points for the app's UI classes and inherits everything
 * AppComponent declares. Every method takes one activity, fragment, adapter, presenter or dialog
 * instance and returns nothing. In Dagger's members-injection pattern, a component implementing
 * this interface sets the injected fields of the object passed in. An object is injected only when
 * some code passes it to its matching inject method.
 */
package com.gallavo.rider.ui;

import com.gallavo.rider.AppComponent;
import com.gallavo.rider.ui.activities.ErrorActivity;
import com.gallavo.rider.ui.activities.NotAvailableActivity;
import com.gallavo.rider.ui.activities.ReceiptActivity;
import com.gallavo.rider.ui.activities.SplashActivity;
import com.gallavo.rider.ui.activities.WelcomeActivity;
import com.gallavo.rider.ui.adapters.PlacesAutoCompleteAdapter;
import com.gallavo.rider.ui.adapters.ProfileAdapter;
import com.gallavo.rider.ui.fragments.ProfileFragment;
import com.gallavo.rider.ui.fragments.notavailable.NotAvailableNotifiedFragment;
import com.gallavo.rider.ui.fragments.notavailable.NotAvailableStartFragment;
import com.gallavo.rider.ui.presenters.provider.BaseProviderPresenter;
import com.gallavo.rider.ui.views.dialogs.DestinationPickerDialog;
import com.gallavo.rider.ui.views.dialogs.DestinationTimeDialog;
import com.gallavo.rider.ui.views.dialogs.PinConfirmationDialog;
import com.gallavo.rider.ui.views.dialogs.ProviderBookingPinDialog;
import com.gallavo.rider.ui.views.dialogs.ProviderProgressDialog;
import com.gallavo.rider.ui.views.dialogs.profile.PlacesDestinationDialog;
import com.gallavo.rider.ui.views.dialogs.profile.ProfileEmailDialog;
import com.gallavo.rider.ui.views.dialogs.profile.ProfileNameDialog;
import com.gallavo.rider.ui.widgets.TransitTableAdapter;

public interface D2Graph extends AppComponent {
    void inject(ErrorActivity object);
    void inject(NotAvailableActivity object);
    void inject(ReceiptActivity object);
    void inject(SplashActivity object);
    void inject(WelcomeActivity object);
    void inject(PlacesAutoCompleteAdapter object);
    void inject(ProfileAdapter object);
    void inject(ProfileFragment object);
    void inject(NotAvailableNotifiedFragment object);
    void inject(NotAvailableStartFragment object);
    /**
     * In Dagger, members injection through a supertype parameter fills only the fields declared on
     * BaseProviderPresenter and its supertypes. Any extra injected fields declared on a subclass
     * passed here stay unset.
     */
    void inject(BaseProviderPresenter object);
    void inject(DestinationPickerDialog object);
    void inject(DestinationTimeDialog object);
    void inject(PinConfirmationDialog object);
    void inject(ProviderBookingPinDialog object);
    void inject(ProviderProgressDialog object);
    void inject(PlacesDestinationDialog object);
    void inject(ProfileEmailDialog object);
    void inject(ProfileNameDialog object);
    void inject(TransitTableAdapter object);
}
