package com.gallavo.drateza.models.agency;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for ticket display settings. Each field is null when its key is missing from the
 * payload.
 */
public class TicketConfig {

    @SerializedName("strings")
    private List<TicketConfigString> strings;
    @SerializedName("amtrakStrings")
    private Object amtrakStrings;
    @SerializedName("eodExpirationString")
    private String eodExpirationString;
    @SerializedName("expirationString")
    private String expirationString;

    public List<TicketConfigString> getStrings() {
        return strings;
    }

    public Object getAmtrakStrings() {
        return amtrakStrings;
    }

    public String getEodExpirationString() {
        // Throws NullPointerException when the field is absent from the JSON, since the formatter
        // dereferences it unconditionally.
        return formatExpirationForSimpleDateFormat(eodExpirationString);
    }

    public String getExpirationString() {
        return formatExpirationForSimpleDateFormat(expirationString);
    }

    /**
     * SimpleDateFormat expects the a, d and y pattern letters in lower case, while the data
     * uses A, D and YYYY. This method lowers those letters and strips the "[End of day] " prefix
     * so the pattern can be used with SimpleDateFormat.
     */
    private String formatExpirationForSimpleDateFormat(String expiration) {

        // The replacements run in this order and are case-sensitive. Every upper-case A and D is
        // lowered, literal text included, so "[End of day] " is no longer matched by line 45 once
        // its capital D has become "d".
        expiration = expiration.replace("A", "a");
        expiration = expiration.replace("D", "d");
        expiration = expiration.replace("YYYY", "yyyy");
        expiration = expiration.replace("[End of day] ", "");

        return expiration;
    }
}
