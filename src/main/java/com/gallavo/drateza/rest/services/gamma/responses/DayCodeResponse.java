/*
 * Wraps the list read from the "daycodes" key, whose DayCode elements each carry an epoch string
 * and a word.
 */
package com.gallavo.drateza.rest.services.gamma.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response holding a list of day codes.
 */
public class DayCodeResponse {

    @SerializedName("daycodes")
    private List<DayCode> daycodeList;

    public DayCodeResponse(List<DayCode> daycodeList) {
        this.daycodeList = daycodeList;
    }

    /**
     * Returns the stored list itself, so it is null when the object was built with null.
     */
    public List<DayCode> getDaycodeList() {
        return daycodeList;
    }
}
