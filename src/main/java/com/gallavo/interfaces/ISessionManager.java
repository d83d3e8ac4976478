/*
 * Declares how the user session is set up, read and changed: starting in a logged-in or logged-out
 * state or from data on disk, streams of Session values, and login, account creation, logout,
 * password and contact updates, each reporting its outcome as an Observable of Boolean.
 */
package com.gallavo.interfaces;

import android.content.Context;

import com.gallavo.drateza.rest.interfaces.UpdateContactInformation;
import com.gallavo.drateza.rest.models.ContactInformation;
import com.gallavo.drateza.rest.models.NewAccountInformation;
import com.gallavo.drateza.rest.services.gamma.Session;

import io.telnerex.model.Profile;

import rx.Observable;

/**
 * INTERFACE ONLY
 * Controls the user session.
 */
public interface ISessionManager {

    void initializeWithLoggedInUser();
    void initializeWithLoggedOutUSer();
    Observable<Boolean> tryToInitializeSessionFromDisk(Context context);
    /**
     * Both this and getCurrentSession hand back Session values as Observables rather than
     * returning a Session directly.
     */
    Observable<Session> subscribeToSessionUpdates();
    Observable<Session> getCurrentSession();
    /**
     * Unlike login, takes a session id, user id and auth string already obtained and returns void,
     * so the caller gets no success value.
     */
    void logUserInFromMobileWeb(ContactInformation contactInformation, String sessionId,
                                String userId, String authString);
    Observable<Boolean> login(Context context, String username, String password);
    Observable<Boolean> createAccount(Context context, NewAccountInformation newAccountInformation);
    Observable<Boolean> logout(Context context);
    Observable<Boolean> updatePassword(String oldPassword, String newPassword);
    Observable<Boolean> updateContactInformation(Context context,
                                                 UpdateContactInformation updateContactInformation);
    /**
     * Builds an io.telnerex Profile, which is a different type from the Profile ITelneRex.show
     * takes.
     */
    Observable<Profile> buildTelneRexProfile();
}
