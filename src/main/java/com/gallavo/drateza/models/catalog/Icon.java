/*
 * Public fields that Gson fills from one element of a selection's "icon" array; size stays 0 when
 * its key is absent.
 */
package com.gallavo.drateza.models.catalog;

import com.google.gson.annotations.SerializedName;

public class Icon {

    @SerializedName("glyph")
    public String glyph;
    @SerializedName("size")
    public int size;
    @SerializedName("color")
    public String color;
    @SerializedName("colorActive")
    public String colorActive;
    @SerializedName("colorInactive")
    public String colorInactive;

}
