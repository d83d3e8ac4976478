/*
 * Holds one text item from TicketConfig's "strings" list. Gson fills each field from the JSON key
 * named in its @SerializedName, and the getters only return those values.
 */
package com.gallavo.drateza.models.agency;

import com.google.gson.annotations.SerializedName;

public class TicketConfigString {

    @SerializedName("text")
    private String text;
    @SerializedName("font")
    private String font;
    @SerializedName("color")
    private String color;
    @SerializedName("align")
    private String align;
    @SerializedName("textAlign")
    private String textAlign;
    /**
     * Gson leaves x, y and index at 0 and canBlink at false when their keys are absent, so a zero
     * here may mean the value was missing.
     */
    @SerializedName("x")
    private int x;
    @SerializedName("y")
    private int y;
    @SerializedName("canBlink")
    private boolean canBlink;
    @SerializedName("index")
    private int index;

    public String getText() {
        return text;
    }

    public String getFont() {
        return font;
    }

    public String getColor() {
        return color;
    }

    public String getAlign() {
        return align;
    }

    public String getTextAlign() {
        return textAlign;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isCanBlink() {
        return canBlink;
    }

    public int getIndex() {
        return index;
    }
}
