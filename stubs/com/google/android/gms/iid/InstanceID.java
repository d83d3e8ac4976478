// Stand-in for com.google.android.gms.iid.InstanceID (play-services-iid; no registry serves it), part of a push
// service: plain stand-in. The instance id is made once and kept in this app's SharedPreferences; a token is made
// here for each sender and scope (no push server is reached) and kept until deleteToken.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {
    private static final String PREFERENCES = "com.google.android.gms.iid.stand_in";
    private static final String KEY_ID = "id";
    private final SharedPreferences preferences;

    private InstanceID(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public String getId() {
        String id = preferences.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }

    /**
     * Made locally and never throws; Play services fetches it from the server and may throw
     * IOException.
     */
    public String getToken(String authorizedEntity, String scope, android.os.Bundle extras) throws IOException {
        String key = "token|" + authorizedEntity + "|" + scope;
        String token = preferences.getString(key, null);
        if (token == null) {
            token = getId() + ":" + UUID.randomUUID();
            preferences.edit().putString(key, token).apply();
        }
        return token;
    }

    public void deleteToken(String authorizedEntity, String scope) throws IOException {
        preferences.edit().remove("token|" + authorizedEntity + "|" + scope).apply();
    }
}
