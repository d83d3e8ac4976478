/*
 * Holds one user's profile and access token, fixed at construction, plus the last error recorded
 * through setError. Builder collects both values with chained setters and hands them to the
 * package-private constructor, so code outside this package creates sessions only through it.
 */
package com.gallavo.rider.session;

import com.gallavo.rider.rest.model.AccessToken;
import com.gallavo.rider.rest.model.Profile;

public class Session {

    private Profile user;
    private AccessToken token;

    private Throwable error;

    Session() {
    }

    Session(Profile user, AccessToken token) {
        this.user = user;
        this.token = token;
    }

    /**
     * True only when no profile was given; a session with a token but no profile still counts as
     * anonymous.
     */
    public boolean isAnonymous() {
        return user == null;
    }

    public Profile getUser() {
        return user;
    }

    public AccessToken getToken() {
        return token;
    }

    public Throwable getLastError() {
        return error;
    }

    public void setError(Throwable exception) {
        this.error = exception;
    }

    public void close() {

    }

    public static class Builder {
        Profile user;
        AccessToken token;

        public Builder setUser(Profile user) {
            this.user = user;
            return this;
        }

        public Builder setToken(AccessToken token) {
            this.token = token;
            return this;
        }

        public Session build() {
            return new Session(user, token);
        }
    }
}
