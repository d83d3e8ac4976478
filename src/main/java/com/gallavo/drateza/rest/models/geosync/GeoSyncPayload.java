/*
 * The request body for a geo-sync call: AuthTuple's credential fields plus a device id and the
 * lists of downloaded and uploaded tickets, which Gson writes under the short keys did, dlTix and
 * uTix. Either constructor passes the credentials up to AuthTuple and stores the two lists as
 * given.
 */
package com.gallavo.drateza.rest.models.geosync;

import com.google.gson.annotations.SerializedName;
import com.gallavo.drateza.rest.services.gamma.requests.AuthTuple;

import java.util.List;

public class GeoSyncPayload extends AuthTuple {

    @SerializedName("did")
    private String deviceId;

    @SerializedName("dlTix")
    private List<GeoSyncTicket> downloadedTickets;

    @SerializedName("uTix")
    private List<GeoSyncTicket> uploadedTickets;

    public GeoSyncPayload(String appId, String sid, String uid, String mobileNumber, List<GeoSyncTicket> downloadedTickets, List<GeoSyncTicket> uploadedTickets, String deviceId){
        super(appId, sid, uid, mobileNumber);

        this.downloadedTickets = downloadedTickets;
        this.uploadedTickets = uploadedTickets;
        this.deviceId = deviceId;
    }

    public GeoSyncPayload(AuthTuple tuple, List<GeoSyncTicket> downloadedTickets, List<GeoSyncTicket> uploadedTickets){
        super(tuple.getAppId(), tuple.getSid(), tuple.getUid(), tuple.getMobileNumber());

        this.downloadedTickets = downloadedTickets;
        this.uploadedTickets = uploadedTickets;
        // This form takes no separate device id, so the tuple's app id is sent in the did field.
        this.deviceId = tuple.getAppId();
    }
}
