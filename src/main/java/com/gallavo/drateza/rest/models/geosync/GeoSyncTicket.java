/*
 * One ticket location event for geo-sync: ticket id, longitude, latitude and timestamp, all kept
 * as strings. It has no accessors, so its values reach JSON only through Gson under ts_id, lon,
 * lat and timestamp.
 */
package com.gallavo.drateza.rest.models.geosync;

import com.google.gson.annotations.SerializedName;

public class GeoSyncTicket {

    @SerializedName("ts_id")
    private String tsId;

    @SerializedName("lon")
    private String longitude;

    @SerializedName("lat")
    private String latitude;

    @SerializedName("timestamp")
    private String timestamp;

    public GeoSyncTicket(String tsId, String longitude, String latitude, String timestamp){
        this.tsId = tsId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.timestamp = timestamp;
    }
}
