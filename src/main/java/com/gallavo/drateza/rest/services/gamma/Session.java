/*
 * Client-side login state: a SessionManager status, the user's contact information, the AuthTuple
 * used for requests, and a locked flag. The static factories build the three states LOGGED_IN,
 * LOGGED_OUT and UNKNOWN. The locked flag is saved separately per user in the "lockedSharedPrefs"
 * preferences, under a key built from the uid, so it can be read back before a full session is
 * rebuilt.
 */
package com.gallavo.drateza.rest.services.gamma;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.rest.models.ContactInformation;
import com.gallavo.drateza.rest.models.SessionInformation;
import com.gallavo.drateza.rest.services.gamma.requests.AuthTuple;

import timber.log.Timber;

public class Session {
    private final static String SHARED_PREFS_TAG = "lockedSharedPrefs";
    private final static String LOCKED_KEY_FMT = "%s.lockedKey";

    private SessionManager.SessionStatus sessionStatus;
    private ContactInformation contactInformation;
    private AuthTuple authTuple;

    /**
     * Set only by the constructor. No setter exists, so a changed lock state means building a new
     * Session.
     */
    private boolean isLocked;

    public Session(SessionManager.SessionStatus sessionStatus, ContactInformation contactInformation,
                   AuthTuple authTuple, boolean isLocked) {
        this.sessionStatus = sessionStatus;
        this.contactInformation = contactInformation;
        this.authTuple = authTuple;
        this.isLocked = isLocked;
    }

    public ContactInformation getContactInformation() {
        return contactInformation;
    }

    public AuthTuple getAuthTuple() {
        return this.authTuple;
    }

    /**
     * Requires both the LOGGED_IN status and a non-null tuple. isLoggedOut checks the status
     * alone, so an UNKNOWN session answers false to both.
     */
    public boolean isLoggedIn() {
        return this.sessionStatus == SessionManager.SessionStatus.LOGGED_IN && this.authTuple != null;
    }

    public boolean isLocked() {
        return this.isLocked;
    }

    public boolean isLoggedOut() {
        return this.sessionStatus == SessionManager.SessionStatus.LOGGED_OUT;
    }

    public void setContactInformation(ContactInformation contactInformation) {
        this.contactInformation = contactInformation;
    }

    /**
     * The static factories exist so callers never pass the status enum themselves.
     */
    public static Session LoggedIn(ContactInformation contactInformation, AuthTuple authTuple, boolean isLocked) {
        return new Session(SessionManager.SessionStatus.LOGGED_IN, contactInformation, authTuple, isLocked);
    }

    public SessionManager.SessionStatus getSessionStatus() {
        return sessionStatus;
    }

    /**
     * Unlike the logged-in factory, this one drops the contact information but keeps the tuple, so
     * the user's uid stays available.
     */
    public static Session LoggedOut(AuthTuple authTuple, boolean isLocked) {
        return new Session(SessionManager.SessionStatus.LOGGED_OUT, null, authTuple, isLocked);
    }

    /**
     * Has a null tuple, so saveLockedStateToDisk on this session throws NullPointerException.
     */
    public static Session Unknown() {
        return new Session(SessionManager.SessionStatus.UNKNOWN, null, null, false);
    }

    /**
     * Maps the login response's session id, user id and mobile number into the tuple's sid, uid
     * and mobileNumber, in constructor order.
     */
    public static AuthTuple authTupleFromSessionInformation(String appId, SessionInformation sessionInformation) {
        return new AuthTuple(
                appId,
                sessionInformation.getSessionId(),
                sessionInformation.getUserId(),
                sessionInformation.getMobileNumber());
    }

    /**
     * Requires a non-null authTuple. apply() writes asynchronously, so a read made straight
     * afterwards through the same SharedPreferences instance already sees the new value.
     */
    public void saveLockedStateToDisk(Context ctx) {
        final SharedPreferences sp = ctx.getSharedPreferences(SHARED_PREFS_TAG, Context.MODE_PRIVATE);
        final String key = getLockedKey(authTuple.getUid());
        Timber.d("Saving '%s' to disk: '%b'", key, isLocked);
        sp.edit().putBoolean(key, isLocked).apply();
    }

    public static boolean tryLoadLockedStateFromDisk(Context ctx, String uid) {
        final SharedPreferences sp = ctx.getSharedPreferences(SHARED_PREFS_TAG, Context.MODE_PRIVATE);
        final String key = getLockedKey(uid);
        Timber.d("Trying to load locked state from disk for '%s'", key);
        // Falls back to false when this uid has never been saved, so unknown users load as
        // unlocked.
        final boolean isLocked = sp.getBoolean(key, false);
        Timber.d("Locked state '%b' loaded for '%s'", isLocked, key);
        return isLocked;
    }

    /**
     * For example, uid "42" gives "42.lockedKey". A null uid is formatted as "null.lockedKey".
     */
    private static String getLockedKey(String uid) {
        return String.format(LOCKED_KEY_FMT, uid);
    }
}
