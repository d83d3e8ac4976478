package com.gallavo.external;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.gallavo.interfaces.ITelneRex;
import com.gallavo.rider.rest.model.Profile;

import io.telnerex.Configuration;
import io.telnerex.TelneRex;

import org.trimet.mt.mobiletickets.R;

import rx.Observable;

/**
 * ITelneRex over the embedded io.telnerex SDK. The SDK's server is the one the string setting
 * root_domain names.
 */
public class TelneRexImpl implements ITelneRex {

    /**
     * isProduction picks nothing here: the one endpoint setting serves both.
     */
    @Override
    public void initialize(Activity activity, boolean isProduction, boolean isLogging) {
        // The package name serves as the SDK's API key. Logging gives DEBUG, otherwise only errors
        // are logged.
        Configuration configuration = new Configuration.Builder()
                .apiKey(activity.getPackageName())
                .setEndpoint(activity.getString(R.string.root_domain))
                .setLogLevel(isLogging ? Log.DEBUG : Log.ERROR)
                .build();
        TelneRex.with(activity, configuration).start(null);
    }

    /**
     * Before initialize there is no SDK instance to tell.
     */
    @Override
    public void setUserIdentifier(String userId) {
        if (TelneRex.get() != null) {
            TelneRex.get().setUserIdentifier(userId);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Static, so permission results are passed on even before initialize.
        TelneRex.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (TelneRex.get() != null) {
            TelneRex.get().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Observable<Boolean> registerRidersLicense() {
        // Needs initialize to have run first. It emits true only when the SDK returns a profile.
        return TelneRex.get().registerRidersLicense().map(profile -> profile != null);
    }

    @Override
    public Observable<Boolean> logout() {
        // Needs initialize first. The SDK's result passes through unchanged.
        return TelneRex.get().logout();
    }

    /**
     * Without a profile this opens the SDK's rides screen; with one, the SDK's transaction screen.
     */
    @Override
    public Observable<Boolean> show(Profile profile) {
        if (profile == null) {
            TelneRex.get().showTelneRex();
            return Observable.just(true);
        }
        // True when the SDK returns a transaction, false when it returns null.
        return TelneRex.get().show(profile, null).map(transaction -> transaction != null);
    }

    @Override
    public Observable<Boolean> login() {
        return TelneRex.get().login().map(profile -> profile != null);
    }
}
