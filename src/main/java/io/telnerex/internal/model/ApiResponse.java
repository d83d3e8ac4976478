/*
 * Generic Gson envelope for API replies: result carries the typed payload, such as the Profile
 * from a session refresh, next to the error, success and message fields.
 */
package io.telnerex.internal.model;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {
    @SerializedName("error")
    public int error;

    @SerializedName("success")
    public boolean success;

    @SerializedName("result")
    public T result;

    @SerializedName("message")
    public String message;

    @SuppressWarnings("UnusedDeclaration")
    @SerializedName("uid")
    public String uid;
}
