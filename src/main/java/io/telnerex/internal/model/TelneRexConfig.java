/*
 * Gson model of the SDK configuration: feature switches, a jumio key map and a provider list, with
 * Parcelable support so it can travel in an Intent. Parceling carries only the three feature
 * booleans and the jumio map, written as strings and then a map in a fixed order that
 * createFromParcel reads back.
 */
package io.telnerex.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.telnerex.model.Provider;

import java.util.HashMap;
import java.util.List;

public class TelneRexConfig implements Parcelable {
    public static final Parcelable.Creator<TelneRexConfig> CREATOR = new Creator<TelneRexConfig>() {
        @Override
        public TelneRexConfig createFromParcel(final Parcel parcel) {
            // The read order here must mirror writeToParcel; showBrand and providers are not
            // parceled, so the rebuilt instance reports showBrand false and has null providers.
            TelneRexConfig instance = new TelneRexConfig();
            instance.config = new Config();
            // Each flag travels as "true" or "false"; Boolean.parseBoolean maps anything else,
            // including null, to false.
            instance.config.writeFeatures = Boolean.parseBoolean(parcel.readString());
            instance.config.scanPayment = Boolean.parseBoolean(parcel.readString());
            instance.config.scanLicense = Boolean.parseBoolean(parcel.readString());
            //noinspection unchecked
            instance.config.jumio = (HashMap<String, String>) parcel.readHashMap(HashMap.class.getClassLoader());

            return instance;
        }

        @Override
        public TelneRexConfig[] newArray(final int i) {
            return new TelneRexConfig[i];
        }
    };

    @SerializedName("config")
    public Config config;

    @SuppressWarnings("WeakerAccess")
    public boolean showBrand() {
        // Requires config to be set; Gson fills it from the "config" key, and createFromParcel
        // creates it.
        return this.config.showBrand();
    }

    @SerializedName("providers")
    public List<Provider> providers;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        parcel.writeString(this.config.writeFeatures ? "true" : "false");
        parcel.writeString(this.config.scanPayment ? "true" : "false");
        parcel.writeString(this.config.scanLicense ? "true" : "false");
        parcel.writeMap(this.config.jumio);
    }

    public static class Config {
        @SerializedName("write_features")
        public boolean writeFeatures;

        @SerializedName("jumio")
        public HashMap<String, String> jumio;

        @SerializedName("scan_payment")
        public boolean scanPayment;

        @SerializedName("scan_license")
        public boolean scanLicense;

        /**
         * Private with an accessor; Gson still fills it through the annotation.
         */
        @SerializedName("show_brand")
        private boolean showBrand;

        @SuppressWarnings("WeakerAccess")
        public String getJumioKey() {
            // Reads from the jumio map, which must be present; a missing entry yields null.
            return this.jumio.get("key");
        }

        @SuppressWarnings("WeakerAccess")
        public String getJumioSecret() {
            return this.jumio.get("secret");
        }

        public boolean showBrand() {
            return this.showBrand;
        }
    }
}
