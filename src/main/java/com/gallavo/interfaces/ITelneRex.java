package com.gallavo.interfaces;

import android.app.Activity;
import android.content.Intent;

import com.gallavo.rider.rest.model.Profile;

import rx.Observable;

/**
 * Interface wrapping the TelneRex SDK.
 */
public interface ITelneRex {

    /**
     * The two flags select the production environment and logging.
     */
    void initialize(Activity activity, boolean isProduction, boolean isLogging);
    void setUserIdentifier(String userId);
    /**
     * Passes permission results on to the SDK.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    /**
     * Passes activity results on to the SDK.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
    /**
     * Each call returns an Observable that emits a success flag.
     */
    Observable<Boolean> registerRidersLicense();
    Observable<Boolean> logout();
    /**
     * Profile type is com.gallavo.rider.rest.model.Profile, not the io.telnerex one used by
     * ISessionManager.
     */
    Observable<Boolean> show(Profile profile);
    Observable<Boolean> login();
}
