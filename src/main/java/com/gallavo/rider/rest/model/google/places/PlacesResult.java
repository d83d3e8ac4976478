/*
 * Gson target for a place prediction response: the prediction list, a status string and an error
 * message.
 */
package com.gallavo.rider.rest.model.google.places;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlacesResult
{
    @SerializedName("predictions")
    public List<Prediction> predictions;

    @SerializedName("status")
    public String status;

    @SerializedName("error_message")
    public String errorMessage;
}
