/*
 * Session lifecycle states; SessionManager emits AUTHENTICATED after sign-in and ENDED on logout.
 */
package com.gallavo.rider.session;

public enum SessionStatus {
    UNAUTHENTICATED,
    AUTHENTICATED,
    ENDED;
}
