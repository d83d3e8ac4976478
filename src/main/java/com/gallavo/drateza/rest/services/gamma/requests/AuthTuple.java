/*
 * Identifies the app and the user session to the backend. Gson serializes the four fields as
 * app_id, sid, uid and mobilenumber. Several request bodies extend this class so that the same
 * fields appear at the top level of each body. sid, uid and phone can be saved to and loaded from
 * the "authSharedPrefs" preferences. The app id is never stored and is supplied by the caller on
 * load.
 */
package com.gallavo.drateza.rest.services.gamma.requests;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.annotations.SerializedName;

import timber.log.Timber;

public class AuthTuple {
    private final static String SHARED_PREFS_TAG = "authSharedPrefs";
    private final static String KEY_SID = "keySid";
    private final static String KEY_UID = "keyUid";
    private final static String KEY_PHONE = "keyPhone";

    @SerializedName("app_id")
    private String appId;

    @SerializedName("sid")
    private String sid;

    @SerializedName("uid")
    private String uid;

    @SerializedName("mobilenumber")
    private String mobileNumber;

    /**
     * Uses "0" for sid and uid and an empty phone. These are non-null, so isValid() returns true
     * for this tuple.
     */
    public static AuthTuple anonymousAuthTuple(String appId) {
        return new AuthTuple(appId, "0", "0", "");
    }

    public AuthTuple(String appId, String sid, String uid, String mobileNumber) {
        this.appId = appId;
        this.sid = sid;
        this.uid = uid;
        this.mobileNumber = mobileNumber;
    }

    public String getSid() {
        return sid;
    }

    public String getUid() {
        return uid;
    }

    public String getAppId() {
        return appId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * Only checks for null, so empty strings or the anonymous "0" values pass.
     */
    public boolean isValid() {
        return this.sid != null && this.uid != null;
    }

    /**
     * The app id is not written. Android treats putString with a null value as removing that key.
     */
    public void saveToDisk(Context ctx) {
        Timber.d("Saving auth tuple to disk");
        final SharedPreferences sp = ctx.getSharedPreferences(SHARED_PREFS_TAG, Context.MODE_PRIVATE);
        sp.edit()
                .putString(KEY_SID, sid)
                .putString(KEY_UID, uid)
                .putString(KEY_PHONE, mobileNumber)
                .apply();
    }

    /**
     * Never returns null itself. Any missing key comes back as a null field, so a tuple loaded
     * with nothing saved fails isValid().
     */
    public static AuthTuple tryLoadFromDisk(Context ctx, String appId) {
        Timber.d("Trying to load auth tuple from disk");
        final SharedPreferences sp = ctx.getSharedPreferences(SHARED_PREFS_TAG, Context.MODE_PRIVATE);
        return new AuthTuple(
                appId,
                sp.getString(KEY_SID, null),
                sp.getString(KEY_UID, null),
                sp.getString(KEY_PHONE, null));
    }

    /**
     * Removes exactly the three keys that saveToDisk writes. The locked flag that Session keeps in
     * other preferences is left alone.
     */
    public static void clearFromDisk(Context ctx) {
        Timber.d("Clearing auth tuple from disk");
        final SharedPreferences sp = ctx.getSharedPreferences(SHARED_PREFS_TAG, Context.MODE_PRIVATE);
        sp.edit()
                .remove(KEY_SID)
                .remove(KEY_UID)
                .remove(KEY_PHONE)
                .apply();
    }
}
