/*
 * One entry of a gamma error list: a numeric code, a message, and a lock type that stays -1 when
 * the JSON omits it.
 */
package com.gallavo.drateza.rest.services.gamma;

import com.google.gson.annotations.SerializedName;

public class GammaError {

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public int getLockType() {
        return lockType;
    }

    @SerializedName("error")
    int error;

    @SerializedName("message")
    String message;

    @SerializedName("lockType")
    int lockType = -1;
}
