/*
 * Drives the not-available screen. initialize stores the activity and the device location; later
 * calls use both without null checks, so it must run first. The location is reverse-geocoded once
 * into city and state fields, which the greeting, bottom message, success message and email
 * registration all reuse. handleSubmit registers the entered email together with city and state,
 * and a successful reply returns the screen to its start view. The dialogs chain: the email-added
 * dialog's OK opens a try-another-app dialog, whose OK opens the store link.
 */
package com.gallavo.rider.ui.presenters;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.interfaces.RSRequest;
import com.gallavo.rider.location.IGeocoder;
import com.gallavo.rider.rest.model.RSAddress;
import com.cynenix.rider.transit.api.models.RSAddressPart;
import com.gallavo.rider.session.SessionManager;
import com.gallavo.rider.ui.activities.NotAvailableActivity;
import com.gallavo.rider.ui.fragments.notavailable.NotAvailableNotifiedFragment;
import com.gallavo.rider.ui.views.dialogs.OptionSheetDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

@ApplicationScope
public class NotAvailablePresenter {

    @Inject
    public NotAvailablePresenter() {
    }

    @Inject
    IGeocoder geocoder;

    @Inject
    SessionManager sessionManager;

    private Location location;
    private NotAvailableActivity screen;

    /**
     * null means not yet resolved; an empty string means resolved, with no value found.
     */
    private String city, state;

    public void initialize(NotAvailableActivity screen, Location location){
        this.screen = screen;
        this.location = location;
    }

    public void handleGetNotified(){
        screen.showNotified();
    }

    public void handleCancel() {
        screen.showStart(false, location);
    }

    public Observable<String> getCityTitle(){
        // Both fields must be set before the cached path is taken. For example, city "Springfield"
        // gives "Hey Springfield".
        if(city!=null && state!=null)
            return Observable.just(String.format("Hey %s", city));
        return getCityAnStateAndCach().switchMap(new Func1<List<String>, Observable<? extends String>>() {
            @Override
            public Observable<? extends String> call(List<String> strings) {
                // Ignores the list and reads the city field, which the lookup has just set.
                return Observable.just(String.format("Hey %s", city));
            }
        });
    }

    // resolves city and state from the location once and caches them; both fall back to "" on failure
    private Observable<List<String>> getCityAnStateAndCach(){
        if(city!=null && state!=null) {
            List<String> citystate = new ArrayList<>();
            citystate.add(city);
            citystate.add(state);
            return Observable.just(citystate);
        }
        // Only the first returned address is used.
        return geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 10).switchMap(new Func1<List<RSAddress>, Observable<List<String>>>() {
            @Override
            public Observable<List<String>> call(List<RSAddress> rsAddresses) {
                city = "";
                state = "";
                // An empty result leaves both fields as "". With addresses, the first part gives
                // the city and the third gives the state; with only two parts, state stays "".
                if (rsAddresses.size() > 0) {
                    RSAddress address = rsAddresses.get(0);
                    List<RSAddressPart> addressParts = address.getParts();
                    if (addressParts.size() > 0) {
                        city = addressParts.get(0).getText();
                    }
                    if (addressParts.size() > 2) {
                        state = addressParts.get(2).getText();
                    }
                }
                List<String> citystate = new ArrayList<>();
                citystate.add(city);
                citystate.add(state);
                return Observable.just(citystate);
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<List<String>>>() {
            @Override
            public Observable<List<String>> call(Throwable throwable) {
                // A failed lookup also caches empty strings, so later calls take the cached path
                // and never retry.
                city = "";
                state = "";
                List<String> citystate = new ArrayList<>();
                citystate.add(city);
                citystate.add(state);
                return Observable.just(citystate);
            }
        });
    }

    public void handleSubmit(NotAvailableNotifiedFragment notAvailableNotifiedFragment){
        String email = notAvailableNotifiedFragment.getEmail();

        // Registers at once when the fields are cached; otherwise it waits for the lookup and then
        // reads the fields it filled.
        if(state!=null && city !=null)
            registerEmail(email, city, state);
        else {
            getCityAnStateAndCach().subscribe(strings -> {
                registerEmail(email, city, state);
            });
        }

    }

    /**
     * The request carries a progress spinner and an error alert with the given message. The
     * subscriber's onError does nothing, and only onNext moves the screen back to start with true.
     */
    public void registerEmail(String emailAddress, String city, String state) {
        sessionManager.registerEmail(new RSRequest.RSRequestBuilder<>()
                .withContext(screen)
                .withProgressSpinner()
                .withErrorAlert()
                .withErrorMessage(screen.getString(R.string.unable_to_add_email_error))
                .build(),
                emailAddress,
                city,
                state).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                screen.showStart(true, location);

            }
        });


    }

    public Observable<String> getBottomMessage(){
        if(city!=null && state!=null) {
            // An empty city gives the bare title string; otherwise the result is "<title> in
            // <city>".
            if (city.length() > 0)
                return Observable.just(String.format("%s in %s", screen.getString(R.string.notAvailableCityBottomTitle), city));
            else
                return Observable.just(screen.getString(R.string.notAvailableCityBottomTitle));
        }
        else {
            return getCityAnStateAndCach().switchMap(new Func1<List<String>, Observable<? extends String>>() {
                @Override
                public Observable<? extends String> call(List<String> strings) {
                    if (city.length() > 0)
                        return Observable.just(String.format("%s in %s", screen.getString(R.string.notAvailableCityBottomTitle), city));
                    else
                        return Observable.just(screen.getString(R.string.notAvailableCityBottomTitle));
                }
            });
        }
    }

    public Observable<String> getSuccessEmailMessage(){
        if(city!=null && state!=null){
            // Same shape as the bottom message, using the email-added string.
            if (city.length() > 0)
                return Observable.just(String.format("%s in %s", screen.getString(R.string.notAvailableCityEmailAdded), city));
            else
                return Observable.just(screen.getString(R.string.notAvailableCityEmailAdded));
        }
        else {
            return getCityAnStateAndCach().switchMap(new Func1<List<String>, Observable<? extends String>>() {
                @Override
                public Observable<? extends String> call(List<String> strings) {
                    if (city.length() > 0)
                        return Observable.just(String.format("%s in %s", screen.getString(R.string.notAvailableCityEmailAdded), city));
                    else
                        return Observable.just(screen.getString(R.string.notAvailableCityEmailAdded));
                }
            });
        }

    }

    public void forwardToGooglePlayStore(){
        Intent gallavo1GooglePlayStore = new Intent(Intent.ACTION_VIEW);
        // The store link comes from a string resource and is opened with ACTION_VIEW.
        gallavo1GooglePlayStore.setData(Uri.parse(screen.getString(R.string.gallavo1Link)));
        screen.startActivity(gallavo1GooglePlayStore);
    }

    public void showOtherAppDialogMessage(){
        // OK forwards to the store; Cancel has no listener.
        OptionSheetDialog.builder(screen)
                .setTitle(screen.getString(R.string.try_other_app_dialog_title))
                .setDetails(screen.getString(R.string.try_other_app_dialog_body))
                .addOption(screen.getString(R.string.ok_caps_text), true, v -> forwardToGooglePlayStore())
                .addOption(screen.getString(R.string.cancel_text), false, null)
                .build().show();

    }

    public void showEmailAddedDialog(){
        getSuccessEmailMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message ->
                        OptionSheetDialog.builder(screen)
                                .setTitle(screen.getString(R.string.notAvailableEmailAddedTitleDialog))
                                .setDetails(message)
                                .addOption(screen.getString(R.string.ok_caps_text), true, v -> showOtherAppDialogMessage())
                                .build().show());


    }
}
