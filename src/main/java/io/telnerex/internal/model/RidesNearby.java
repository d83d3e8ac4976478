/*
 * Gson model of a nearby-rides reply: providers are grouped into six category lists, and each
 * Provider carries its rides plus the display and launch data for its app. The accessors normalize
 * the intent action and fall back from one color to the other.
 */
package io.telnerex.internal.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import io.telnerex.model.Ride;

import java.util.List;

public class RidesNearby {
    @SerializedName("providers")
    public RideProviders providers;

    @SerializedName("provider_order")
    public List<String> providerOrder;

    public static class Provider {
        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("slug")
        public String slug;

        @SerializedName("android_download")
        public String androidDownload;

        @SerializedName("icon")
        public String icon;

        @SerializedName("color")
        public String color;

        @SerializedName("secondary_color")
        private String secondaryColor;
        /**
         * There's only two actions:
         * 1. android_action=android.intent.action.MAIN
         * 2. android_action=android.intent.action.VIEW
         */
        @SerializedName("android_action")
        private String androidAction;

        @SerializedName("description")
        public String description;

        @SerializedName("action_title")
        public String actionTitle;

        @SerializedName("type")
        public io.telnerex.model.Provider.Type type;

        @SerializedName("rides")
        public List<Ride> rides;

        @SerializedName("android_namespace")
        public String namespace;

        /**
         * Matches case-insensitively and returns the canonical constant, so
         * "Android.Intent.Action.Main" yields "android.intent.action.MAIN"; null or any other
         * value falls back to VIEW.
         */
        public String getAndroidAction() {
            if (androidAction != null) {
                if (androidAction.equalsIgnoreCase("android.intent.action.MAIN")) {
                    return "android.intent.action.MAIN";
                }

                if (androidAction.equalsIgnoreCase("android.intent.action.VIEW")) {
                    return "android.intent.action.VIEW";
                }
            }

            return "android.intent.action.VIEW";
        }

        /**
         * A null or empty secondary color falls back to the primary color, which itself may be
         * null.
         */
        public String getSecondaryColor() {
            return TextUtils.isEmpty(secondaryColor) ? color : secondaryColor;
        }

        @Nullable
        public String getPrimaryColor() {
            return color;
        }
    }

    /**
     * One list per JSON category key; a category absent from the reply leaves its list null.
     */
    public static class RideProviders {
        @SerializedName("biking")
        public List<Provider> biking;

        @SerializedName("parking")
        public List<Provider> parking;

        @SerializedName("driving")
        public List<Provider> driving;

        @SerializedName("transit")
        public List<Provider> transit;

        @SerializedName("taxi")
        public List<Provider> taxi;

        @SerializedName("rideshare")
        public List<Provider> rideshare;
    }
}
