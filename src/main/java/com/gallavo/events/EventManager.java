/*
 * Implements IEventManager by writing every call to logcat under one tag; nothing is sent anywhere
 * else, and flush does nothing. The only state is the last user identifier, which
 * setUserIdentifier also passes on to the TelneRex bridge.
 */
package com.gallavo.events;

import android.content.Context;
import android.util.Log;

import com.gallavo.interfaces.IEventManager;
import com.gallavo.interfaces.ITelneRex;

import java.util.HashMap;

/**
 * Records sessions, screens, events, timings and non-fatal errors in logcat under the tag "Events".
 * Writes through android.util.Log, not Timber: the app's Timber tree forwards into log() here.
 */
public class EventManager implements IEventManager {
    /**
     * The fixed tag for every line; log() puts the caller's tag inside the message instead.
     */
    private static final String TAG = "Events";

    private final ITelneRex telneRex;
    /**
     * Null until setUserIdentifier first runs; getUserIdentifier returns it.
     */
    private String userIdentifier;

    public EventManager(ITelneRex telneRex) {
        this.telneRex = telneRex;
    }

    @Override
    public void initialize(Context context) {
        Log.i(TAG, "initialize " + context.getPackageName());
    }

    @Override
    public void endSession(Context context) {
        Log.i(TAG, "endSession " + context.getClass().getSimpleName());
    }

    @Override
    public void startSession(Context context) {
        Log.i(TAG, "startSession " + context.getClass().getSimpleName());
    }

    @Override
    public void flush(Context context) {
    }

    @Override
    public void log(int priority, String tag, String msg) {
        // println keeps the caller's priority, e.g. Log.WARN, while the caller's tag goes into the
        // text, as in "Auth: token expired".
        Log.println(priority, TAG, tag + ": " + msg);
    }

    @Override
    public void setUserIdentifier(String userIdentifier, String nickname, String email) {
        this.userIdentifier = userIdentifier;
        // With the TelneRexImpl bridge, an id set before that SDK starts is not passed on.
        telneRex.setUserIdentifier(userIdentifier);
        // The nickname and mail go into logcat as plain text along with the id.
        Log.i(TAG, "user " + userIdentifier + " " + nickname + " " + email);
    }

    @Override
    public String getUserIdentifier() {
        return userIdentifier;
    }

    @Override
    public void pushScreenOpening(String screenName) {
        Log.i(TAG, "screen " + screenName);
    }

    @Override
    public void pushBreadcrumb(String crumb) {
        Log.i(TAG, "breadcrumb " + crumb);
    }

    @Override
    public void pushEvent(String event, String key, int i, String value) {
        // Example: pushEvent("buy", "qty", 2, "day") logs "event buy qty=2 day".
        Log.i(TAG, "event " + event + " " + key + "=" + i + " " + value);
    }

    @Override
    public void pushEvent(String event) {
        Log.i(TAG, "event " + event);
    }

    @Override
    public void pushEvent(String event, String value) {
        Log.i(TAG, "event " + event + " " + value);
    }

    @Override
    public void pushEvent(String event, String key, String value) {
        Log.i(TAG, "event " + event + " " + key + "=" + value);
    }

    @Override
    public void pushEvent(String event, HashMap<String, Object> properties) {
        // The map prints through its toString, as {key=value, ...}.
        Log.i(TAG, "event " + event + " " + properties);
    }

    @Override
    public void pushTimeInterval(String key, long time, String description) {
        Log.i(TAG, "time " + key + " " + time + "ms " + description);
    }

    @Override
    public void pushNonFatalException(Exception e) {
        // Logs at warn level with the stack trace.
        Log.w(TAG, "non-fatal", e);
    }
}
