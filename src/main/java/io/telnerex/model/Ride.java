/*
 * JSON model of one ride position reported by a provider, with coordinates, distance, display text
 * and a free-form details map. Its type marks it as a standalone, hub or GBFS entry.
 */
package io.telnerex.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class Ride extends ExpandableRide {

    /**
     * value gives each type a fixed integer from 0 to 2, separate from its JSON name.
     */
    public  enum Type {
        @SerializedName("standalone")
        STANDALONE(0),

        @SerializedName("hub")
        HUB(1),

        @SerializedName("gbfs")
        GBFS(2),

        ;
        int value;
        Type(int v) { this.value = v; }
        public int getValue() { return this.value; }
    }

    ;

    @SerializedName("annotation") public String
            annotation;
    @SerializedName("distance") public  double distance;
    @SerializedName("display_name") public  String displayName;
    @SerializedName("lat") public double lat;
    @SerializedName("lng") public  double lng;
    @SerializedName("provider_slug") public String providerSlug;
    @SerializedName("position_id") public String positionId;
    @SerializedName("type") public Type type;
    @SerializedName("query_type") public String queryType;
    @SerializedName("details") public HashMap<String, Object> details;
    public boolean isActivated;


}
