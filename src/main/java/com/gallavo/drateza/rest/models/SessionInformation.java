/*
 * Carries session details that Gson reads from JSON, with each field mapped to its own key. Values
 * are set only through the constructor and there are no setters, so an instance does not change
 * after it is built.
 */
package com.gallavo.drateza.rest.models;

import com.google.gson.annotations.SerializedName;

/**
 * Information about the currently active session.
 */
public class SessionInformation {

    @SerializedName("sessid")
    private String sessionId;

    @SerializedName("session_name")
    private String sessionName;

    @SerializedName("uid")
    private String userId;

    /**
     * Uses the same JSON key, mobilenumber, as the phone field of ContactInformation.
     */
    @SerializedName("mobilenumber")
    private String mobileNumber;

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionName() {
        return sessionName;
    }

    public String getUserId() {
        return userId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public SessionInformation(String sessionId, String sessionName, String userId, String mobileNumber) {
        this.sessionId = sessionId;
        this.sessionName = sessionName;
        this.userId = userId;
        this.mobileNumber = mobileNumber;
    }
}
