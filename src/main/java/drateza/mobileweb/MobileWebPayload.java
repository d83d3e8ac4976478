/*
 * Holds the four strings a mobile-web flow needs; they are fixed at construction, since the fields
 * are private and have no setters.
 */
package drateza.mobileweb;

public class MobileWebPayload {
    private String appId;
    private String messageId;
    private String sessionId;
    private String uid;

    public MobileWebPayload(String appId, String messageId, String sessionId, String uid) {
        this.appId = appId;
        this.messageId = messageId;
        this.sessionId = sessionId;
        this.uid = uid;
    }

    public String getAppId() {
        return appId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUid() {
        return uid;
    }

    public String getMessageId() {
        return messageId;
    }

    /**
     * Builds a payload for flows without a user, putting the fixed string "0" in the uid slot.
     */
    public static MobileWebPayload AnonymousPayload(String appId, String messageId, String sessionId){
        return new MobileWebPayload(appId, messageId, sessionId, "0");
    }


}
