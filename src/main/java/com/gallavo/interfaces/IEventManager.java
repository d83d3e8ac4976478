/*
 * Declares the event-tracking contract: session start, end and flush tied to an Android Context,
 * priority-tagged logging, user identity, screen and breadcrumb tracking, analytics events in
 * several overloads, timed intervals and non-fatal exceptions.
 */
package com.gallavo.interfaces;

import android.content.Context;

import java.util.HashMap;

/**
 * INTERFACE ONLY
 */
public interface IEventManager {

    void initialize(Context context);
    void endSession(Context context);
    void startSession(Context context);
    void flush(Context context);
    void log(int priority, String tag, String msg);
    void setUserIdentifier(String userIdentifier, String nickname, String email);
    String getUserIdentifier();

    //Screen tracking
    void pushScreenOpening(String screenName);
    void pushBreadcrumb(String crumb);

    //Analytics
    void pushEvent(String event, String key, int i, String value);
    void pushEvent(String event);
    void pushEvent(String event, String value);
    void pushEvent(String event, String key, String value);
    /**
     * Carries any number of named properties in one event, unlike the overloads that take at most
     * one key and value.
     */
    void pushEvent(String event, HashMap<String, Object> properties);

    //Timing
    void pushTimeInterval(String key, long time, String description);

    //Error Handling
    void pushNonFatalException(Exception e);
}
