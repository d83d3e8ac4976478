/*
 * Describes one capability a provider exposes, such as a search, booking, ticket or info request,
 * and carries its request parameters and result as JSON objects. Instances come from Builder,
 * which requires a type and a RequestHandler, or from Gson and the Parcelable creator through the
 * no-argument constructor. The type is the identity: equals compares only the type, so a contains
 * check treats two features of one type as the same. Only type, name, uri, parameters, result,
 * activity and behaviors cross a Parcel, and both handlers stay on the side that set them.
 */
package io.telnerex.model;

import android.app.Activity;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class Feature implements Parcelable {

    /**
     * Each constant carries a label and an integer; the integer is both its JSON name and its
     * Parcel encoding.
     */
    public enum Type {
        @SerializedName("-1") UNDEFINED("Undefined", -1),
        @SerializedName("0") POINT_SEARCH("Point search", 0),
        @SerializedName("1") AB_SEARCH("AB search", 1),
        @SerializedName("2") BOOKING_GET_EXISTING("Get existing booking", 2),
        @SerializedName("3") BOOKING_CREATE("Create booking", 3),
        @SerializedName("4") BOOKING_DELETE("Delete booking", 4),
        @SerializedName("5") TICKET_GET_EXISTING("Get existing ticket", 5),
        @SerializedName("6") TICKET_PURCHASE("Purchase ticket", 6),
        @SerializedName("7") GET_INFO("Get Info", 7);

        private String displayName;
        private int serializedValue;

        Type(String displayName, int serializedValue) {
            this.displayName = displayName;
            this.serializedValue = serializedValue;
        }
        public String getDisplayName() {
            return displayName;
        }

        public int getSerializedValue() {
            return serializedValue;
        }

        /**
         * Reverses getSerializedValue for the Parcel path: 6 gives TICKET_PURCHASE, while -1 or
         * any number outside 0 to 7, such as 42, falls to UNDEFINED.
         */
        static Type fromInt(int value) {
            switch(value) {
                case 0:
                    return POINT_SEARCH;
                case 1:
                    return AB_SEARCH;
                case 2:
                    return BOOKING_GET_EXISTING;
                case 3:
                    return BOOKING_CREATE;
                case 4:
                    return BOOKING_DELETE;
                case 5:
                    return TICKET_GET_EXISTING;
                case 6:
                    return TICKET_PURCHASE;
                case 7:
                    return GET_INFO;
                default:
                    return UNDEFINED;
            }
        }
    }

    /**
     * Collects settings for a Feature; build checks them and fills defaults before calling the
     * private constructor.
     */
    public static class Builder {
        private Type type;
        private String name;
        private String uri;
        private String activity;
        private RequestHandler requestHandler;

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }
        public Builder setUri(String uri) {
            this.uri = uri;
            return this;
        }
        public Builder setName(String name) {
            this.name = name;
            return this;
        }
        /**
         * Keeps only the class name, so the activity is held as a string that can go into JSON or
         * a Parcel.
         */
        public Builder setActivity(Class<? extends Activity> activityClazz) {
            this.activity = activityClazz.getName();
            return this;
        }
        public Builder setActivity(String activity) {
            this.activity = activity;
            return this;
        }
        public Builder setRequestHandler(RequestHandler requestHandler) {
            this.requestHandler = requestHandler;
            return this;
        }

        public Feature build() {
            validate();
            return new Feature(type, name, uri, requestHandler, activity);
        }

        /**
         * A missing type or handler throws IllegalArgumentException. A null or empty uri becomes
         * the bare telnerex scheme, and a null name takes the type's label, so BOOKING_CREATE with
         * no name is built as "Create booking". These defaults are written back into the builder's
         * fields.
         */
        private void validate() {
            if (type == null) {
                throw new IllegalArgumentException("feature type must be specified");
            }
            if (uri == null || uri.length() == 0) {
                uri = "telnerex://";
            }
            if (requestHandler == null) {
                throw new IllegalArgumentException("you must provide a RequestHandler that implements the feature");
            }
            if (name== null) {
                name = type.getDisplayName();
            }
        }
    }

    @SerializedName("type")
    public Type type;
    @SerializedName("name")
    public String name;
    @SerializedName("uri")
    public String uri;
    @SerializedName("activity")
    public String activity;
    @SerializedName("parameters")
    public JsonObject parameters;
    @SerializedName("result")
    public JsonObject result;


    /**
     * Defaults to the two values 0 and 1; Gson or createFromParcel replace the array when their
     * input carries one.
     */
    @SerializedName("behaviors")
    public int[] behaviors = new int[]{0,1};
    /**
     * Neither handler is written to a Parcel, so a feature rebuilt from one has both handlers null
     * until they are set again.
     */
    private ResponseHandler responseHandler;
    private RequestHandler requestHandler;

    /**
     * Used by Gson and by CREATOR; every field except behaviors starts out null.
     */
    public Feature() {}

    private Feature(Type type, String name, String uri, RequestHandler requestHandler, String activity) {
        this.type = type;
        this.name = name;
        this.uri = uri;
        this.requestHandler = requestHandler;
        this.activity = activity;
    }

    public Type getType() {
        return type;
    }
    /**
     * A null uri, possible for features made by Gson or the no-argument constructor, reads as the
     * same telnerex scheme that validate fills in.
     */
    public Uri getUri() {
        if (this.uri == null) {
            return Uri.parse("telnerex://");
        }

        return Uri.parse(this.uri);
    }
    public String getName() {
        return name;
    }

    /**
     * Matches on scheme, host and path only, so query parameters and fragments in the incoming uri
     * do not affect the result.
     */
    public boolean handles(Uri uri) {
        Uri my = getUri();
        return my.getScheme().equals(uri.getScheme())
                && my.getHost().equals(uri.getHost())
                && my.getPath().equals(uri.getPath());
    }

    /**
     * Equality rests on type alone; name, uri and handlers are ignored.
     */
    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof Feature)) {
            return false;
        }

        Feature f2 = (Feature)other;
        return type == f2.type;
    }

    /**
     * Returns the _rt_caller entry of parameters, or null when there are no parameters or the key
     * is absent.
     */
    public String getCallerPackageId() {
        if (parameters == null || !parameters.has("_rt_caller")) {
            return null;
        }
        return parameters.get("_rt_caller").getAsString();
    }

    public String getStringParameter(String name) {
        if (parameters == null || !parameters.has(name)) {
            return null;
        }
        return parameters.get(name).getAsString();
    }

    public void setRequestHandler(RequestHandler requestHandler) {
        this.requestHandler = requestHandler;
    }
    public RequestHandler getRequestHandler() {
        return requestHandler;
    }

    public interface RequestHandler {
        void handleRequest(Feature feature);
    }

    public void setResponseHandler(ResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }
    public ResponseHandler getResponseHandler() {
        return responseHandler;
    }

    public interface ResponseHandler {
        void handleResponse(int resultCode, Feature data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match createFromParcel exactly. Null JSON objects are written as empty
     * strings, which Gson reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type.getSerializedValue());
        dest.writeString(this.name);
        dest.writeString(this.uri);
        dest.writeString(this.parameters == null ? "" : this.parameters.toString());
        dest.writeString(this.result == null ? "" : this.result.toString());
        dest.writeString(this.activity);
        dest.writeIntArray(this.behaviors);
    }

    public static final Parcelable.Creator<Feature> CREATOR
            = new Parcelable.Creator<Feature>() {
        Gson gson = new Gson();

        public Feature createFromParcel(Parcel in) {
            Feature feature = new Feature();
            feature.type = Type.fromInt(in.readInt());
            feature.name = in.readString();
            feature.uri = in.readString();
            // Parameters and result travel as JSON text and are parsed back into JsonObject
            // instances here.
            feature.parameters = gson.fromJson(in.readString(), JsonObject.class);
            feature.result = gson.fromJson(in.readString(), JsonObject.class);
            feature.activity = in.readString();
            feature.behaviors = in.createIntArray();

            return feature;
        }

        public Feature[] newArray(int size) {
            return new Feature[size];
        }

    };
}
