/*
 * Holds the current Session in a BehaviorSubject that starts as Unknown, and pushes a new value on
 * every login, logout, profile update or lock change. Callers read one snapshot with
 * getCurrentSession or follow every change with subscribeToSessionUpdates.
 * tryToInitializeSessionFromDisk replaces Unknown with a state restored from the stored
 * credentials. login, createAccount and logUserInFromMobileWeb all end in setLoggedIn, which saves
 * the profile, gives the user id to the event manager and publishes a logged-in session. Password
 * and profile changes act on the session that is current when they are subscribed.
 */
package com.gallavo.drateza;

import android.app.Activity;
import android.content.Context;

import com.gallavo.drateza.exceptions.changepassword.InvalidPasswordLengthException;
import com.gallavo.drateza.exceptions.changepassword.NewPasswordsMismatchException;
import com.gallavo.drateza.exceptions.changepassword.SamePasswordsException;
import com.gallavo.drateza.rest.interfaces.UpdateContactInformation;
import com.gallavo.drateza.rest.models.ContactInformation;
import com.gallavo.drateza.rest.models.NewAccountInformation;
import com.gallavo.drateza.rest.services.gamma.GammaProvider;
import com.gallavo.drateza.rest.services.gamma.Session;
import com.gallavo.drateza.rest.services.gamma.requests.AuthTuple;
import com.gallavo.interfaces.IEventManager;

import io.telnerex.model.Profile;

import retrofit.RetrofitError;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

/**
 * Holds the rider's session over GammaProvider and publishes every change of it. The credentials
 * live in the AuthTuple prefs, the profile in the ContactInformation prefs and the locked flag in
 * the Session prefs.
 */
public class SessionManager {

    /**
     * notifyCurrentSessionLockedAndChangeIfDifferent ignores a session in the UNKNOWN state.
     */
    public enum SessionStatus { LOGGED_IN, LOGGED_OUT, UNKNOWN }

    public enum SessionInitResult { VALID, SESSION_EXPIRED }

    /**
     * Inclusive bounds for the new password in updatePassword: 7 and 20 characters pass, 6 and 21
     * fail.
     */
    private static final int MIN_PASSWORD_LENGTH = 7;
    private static final int MAX_PASSWORD_LENGTH = 20;

    private final GammaProvider gammaProvider;
    private final IEventManager eventManager;

    /**
     * Replays the latest session to each new subscriber; starting with Session.Unknown() means a
     * subscriber gets a value before startup restores anything.
     */
    private final BehaviorSubject<Session> sessionBehaviorSubject = BehaviorSubject.create(Session.Unknown());

    public SessionManager(GammaProvider gammaProvider, IEventManager eventManager) {
        this.gammaProvider = gammaProvider;
        this.eventManager = eventManager;
    }

    public Observable<Session> getCurrentSession() {
        // first() completes after one item, so the switchMap callers below act on one snapshot and
        // do not rerun on later changes.
        return sessionBehaviorSubject.first();
    }

    public Observable<Session> subscribeToSessionUpdates() {
        // Emits the latest session at once, then every later one.
        return sessionBehaviorSubject.asObservable();
    }

    /**
     * An anonymous tuple on disk gives a logged-out session. A user's tuple is checked against the
     * server: offline, the profile on disk is kept; refused, the user is logged out and
     * SESSION_EXPIRED is emitted.
     */
    public Observable<SessionInitResult> tryToInitializeSessionFromDisk(Activity activity) {
        // switchMap drops a pending account check for an earlier tuple when initialize emits a new
        // one.
        return gammaProvider.initialize().switchMap(authTuple -> {
            // Read before the branch so anonymous and user sessions both keep the lock flag saved
            // for this uid.
            boolean isLocked = Session.tryLoadLockedStateFromDisk(activity, authTuple.getUid());
            if (isAnonymous(authTuple)) {
                sessionBehaviorSubject.onNext(Session.LoggedOut(authTuple, isLocked));
                return Observable.just(SessionInitResult.VALID);
            }
            return gammaProvider.getAccount()
                    .map(contactInformation -> {
                        // The server accepted the credentials, so the saved profile is refreshed
                        // and a logged-in session is published.
                        setLoggedIn(activity, contactInformation, authTuple);
                        return SessionInitResult.VALID;
                    })
                    .onErrorResumeNext(e -> {
                        ContactInformation onDisk = ContactInformation.tryLoadFromDisk(activity);
                        // Only a network-kind failure with a valid saved profile keeps the user
                        // logged in. HTTP or conversion errors, and network failures with nothing
                        // valid on disk, fall through to logout.
                        if (e instanceof RetrofitError && ((RetrofitError) e).getKind() == RetrofitError.Kind.NETWORK
                                && onDisk.isValid()) {
                            sessionBehaviorSubject.onNext(Session.LoggedIn(onDisk, authTuple, isLocked));
                            return Observable.just(SessionInitResult.VALID);
                        }
                        Timber.w(e, "Stored session was refused");
                        // logout publishes the logged-out session. Its true result is mapped to
                        // SESSION_EXPIRED so callers can tell the stored session ended.
                        return logout(activity).map(loggedOut -> SessionInitResult.SESSION_EXPIRED);
                    });
        });
    }

    public Observable<Boolean> login(Context context, String username, String password) {
        // Succeeds only when both the credential call and the account fetch succeed. Any error
        // passes through unchanged, and nothing is published.
        return gammaProvider.login(username, password)
                .switchMap(authTuple -> gammaProvider.getAccount()
                        .map(contactInformation -> setLoggedIn(context, contactInformation, authTuple)));
    }

    /**
     * Registers the account, then logs it in with the same mail and password.
     */
    public Observable<Boolean> createAccount(Context context, NewAccountInformation newAccountInformation) {
        // The password is read once here and used both for registering and for the login that
        // follows.
        ContactInformation info = newAccountInformation.getContactInfo();
        // Arguments go in the order of GammaService.register's fields: first and last name, phone,
        // confirm mail, password, confirm password, terms, full name, mail, mobile number, terms of
        // use, birth month and year.
        return gammaProvider.createAccount(info.getFirstName(), info.getLastName(), info.getPhone(), info.getMail(),
                info.getPassword(), info.getPassword(), newAccountInformation.getTermsAccepted(), info.getFullName(),
                info.getMail(), info.getPhone(), newAccountInformation.getTermsAccepted() ? 1 : 0,
                newAccountInformation.getBirthMonth(), newAccountInformation.getBirthYear())
                .switchMap(created -> login(context, info.getMail(), info.getPassword()));
    }

    public Observable<Boolean> logout(Context context) {
        // Runs only when the server logout succeeds; on error the profile stays on disk and the
        // subject keeps its value.
        return gammaProvider.logout().map(authTuple -> {
            ContactInformation.clearFromDisk(context);
            sessionBehaviorSubject.onNext(Session.LoggedOut(authTuple, false));
            return true;
        });
    }

    public Observable<Boolean> updatePassword(String oldPassword, String newPassword, String confirmPassword) {
        // Checks run in this order: length, match, reuse. A 5-character new password that also
        // mismatches reports only the length error. Each failure returns an error Observable
        // without calling the server.
        if (newPassword.length() < MIN_PASSWORD_LENGTH || newPassword.length() > MAX_PASSWORD_LENGTH) {
            return Observable.error(new InvalidPasswordLengthException());
        }
        if (!newPassword.equals(confirmPassword)) {
            return Observable.error(new NewPasswordsMismatchException());
        }
        // Rejected only after the length and match checks have passed.
        if (newPassword.equals(oldPassword)) {
            return Observable.error(new SamePasswordsException());
        }
        // Sends the current session's profile. The returned profile is dropped, and success maps
        // to true.
        return getCurrentSession().switchMap(session ->
                gammaProvider.updatePassword(session.getContactInformation(), oldPassword, newPassword))
                .map(contactInformation -> true);
    }

    public Observable<Boolean> updateContactInformation(Context context, UpdateContactInformation updateContactInformation) {
        return getCurrentSession().switchMap(session -> {
            // The callback builds the new profile from the current one; it is saved and published
            // only after the server accepts it.
            ContactInformation information = updateContactInformation.updateContactInformation(session.getContactInformation());
            return gammaProvider.updateUser(information).map(updated -> {
                information.saveToDisk(context);
                // Changes the session instance the subject already holds, then re-emits that same
                // instance so subscribers see the update.
                session.setContactInformation(information);
                sessionBehaviorSubject.onNext(session);
                return true;
            });
        });
    }

    public Observable<Boolean> logUserInFromMobileWeb(Context context, ContactInformation contactInformation,
                                                      String sessionId, String userId, String phone) {
        // The profile comes from the caller instead of a getAccount call, and it is saved as the
        // logged-in user's profile.
        return gammaProvider.logInUserFromMobileWeb(context, sessionId, userId, phone)
                .map(authTuple -> setLoggedIn(context, contactInformation, authTuple));
    }

    /**
     * Publishes a copy of the current session with the new locked flag, and saves the flag, only
     * when it changed; an UNKNOWN session has no user to lock.
     */
    public void notifyCurrentSessionLockedAndChangeIfDifferent(Activity activity, boolean isLocked) {
        Session current = sessionBehaviorSubject.getValue();
        // Example: the current session is unlocked and isLocked is false, so nothing is saved or
        // emitted; an UNKNOWN session is skipped whatever the flag.
        if (current.isLocked() == isLocked || current.getSessionStatus() == SessionStatus.UNKNOWN) {
            return;
        }
        // Builds a new Session rather than changing the current one, keeping its status, profile
        // and tuple.
        Session changed = new Session(current.getSessionStatus(), current.getContactInformation(),
                current.getAuthTuple(), isLocked);
        changed.saveLockedStateToDisk(activity);
        sessionBehaviorSubject.onNext(changed);
    }

    /**
     * A logged-out session gives an empty profile.
     */
    public Observable<Profile> buildTelneRexProfile() {
        return getCurrentSession().map(session -> {
            Profile profile = new Profile();
            ContactInformation info = session.getContactInformation();
            // Also covers a logged-in session with no profile; the Profile then keeps its default
            // field values.
            if (session.isLoggedIn() && info != null) {
                profile.firstName = info.getFirstName();
                profile.lastName = info.getLastName();
                profile.email = info.getMail();
                profile.phone = info.getPhone();
            }
            return profile;
        });
    }

    private boolean setLoggedIn(Context context, ContactInformation contactInformation, AuthTuple authTuple) {
        contactInformation.saveToDisk(context);
        // Registers the uid, full name and mail with the event manager before publishing, so later
        // events carry this user.
        eventManager.setUserIdentifier(authTuple.getUid(), contactInformation.getFullName(), contactInformation.getMail());
        sessionBehaviorSubject.onNext(Session.LoggedIn(contactInformation, authTuple,
                Session.tryLoadLockedStateFromDisk(context, authTuple.getUid())));
        return true;
    }

    private static boolean isAnonymous(AuthTuple authTuple) {
        // Builds the anonymous tuple for the same app id; a tuple counts as anonymous only when
        // both its sid and its uid match it.
        AuthTuple anonymous = AuthTuple.anonymousAuthTuple(authTuple.getAppId());
        return anonymous.getSid().equals(authTuple.getSid()) && anonymous.getUid().equals(authTuple.getUid());
    }
}
