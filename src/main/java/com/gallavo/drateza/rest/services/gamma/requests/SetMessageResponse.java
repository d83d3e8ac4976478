/*
 * Response from storeMessage. Gson fills session_id and message_id. The authTuple field has no
 * serialization name and is meant to be attached by the caller through its setter, so the response
 * can travel together with the session that produced it. setSessionId allows the stored session id
 * to be replaced after parsing.
 */
package com.gallavo.drateza.rest.services.gamma.requests;

import com.google.gson.annotations.SerializedName;

public class SetMessageResponse {
    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("message_id")
    private String messageId;

    private AuthTuple authTuple;

    public SetMessageResponse(String sessionId, String messageId) {
        this.sessionId = sessionId;
        this.messageId = messageId;
    }

    public void setAuthTuple(AuthTuple authTuple) {
        this.authTuple = authTuple;
    }

    public AuthTuple getAuthTuple() {
        return authTuple;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
