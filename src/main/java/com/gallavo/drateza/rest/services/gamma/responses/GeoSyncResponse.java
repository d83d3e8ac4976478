/*
 * checkRefunds() is true only when "checkrefunds" equals 1; 0, 2 or a missing key give false.
 */
package com.gallavo.drateza.rest.services.gamma.responses;

import com.google.gson.annotations.SerializedName;

public class GeoSyncResponse {

    @SerializedName("checkrefunds")
    private int checkRefunds;

    public boolean checkRefunds() {
        return (checkRefunds == 1);
    }

}
