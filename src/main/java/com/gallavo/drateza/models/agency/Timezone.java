/*
 * Holds one string, mapped by Gson to the JSON key "value" or passed to the constructor.
 */
package com.gallavo.drateza.models.agency;

import com.google.gson.annotations.SerializedName;

public class Timezone {
    @SerializedName("value")
    private String value;

    public Timezone(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
