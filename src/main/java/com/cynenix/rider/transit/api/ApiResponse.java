/*
 * Generic envelope Gson fills from every endpoint's JSON: success flag, uid, message, integer
 * error code and typed result.
 */
package com.cynenix.rider.transit.api;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {

    @SerializedName("success")
    public boolean success;
    @SerializedName("uid")
    public String uid;

    @SerializedName("message")
    public String message;

    @SerializedName("result")
    public T result;

    @SerializedName("error")
    public int error;

}
