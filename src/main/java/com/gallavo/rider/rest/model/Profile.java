package com.gallavo.rider.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * The rider's profile: the SDK's Profile plus the rider app's own settings.
 */
public class Profile extends io.telnerex.model.Profile {

    /**
     * Name of the favorite destination used by default.
     */
    @SerializedName("destination") public String destination;
    @SerializedName("home_address") public String homeAddress;
    /**
     * Maps a name to whether it is on. The field is null when the reply has no
     * provider_preferences.
     */
    @SerializedName("provider_preferences") public HashMap<String, Boolean> providerPreferences;
    @SerializedName("push_token") public String pushToken;
}
