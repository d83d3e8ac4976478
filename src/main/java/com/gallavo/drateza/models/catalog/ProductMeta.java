/*
 * Describes one entry of the catalog's "productMeta" object. fromJSON reads six required string
 * fields and takes the product id from the entry's key rather than from its body. Equality rests
 * on that id alone.
 */
package com.gallavo.drateza.models.catalog;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductMeta {

    @SerializedName("label")
    private String label;
    @SerializedName("fareType")
    private String fareType;
    @SerializedName("riderType")
    private String riderType;
    @SerializedName("expirationString")
    private String expirationString;
    @SerializedName("expiration")
    private String expiration;
    @SerializedName("ticketTriple")
    private String ticketTriple;
    private String pid;

    public ProductMeta(final String label, final String fareType, final String riderType, final String expirationString, final String expiration, final String ticketTriple, final String pid) {
        this.label = label;
        this.fareType = fareType;
        this.riderType = riderType;
        this.expirationString = expirationString;
        this.expiration = expiration;
        this.ticketTriple = ticketTriple;
        this.pid = pid;
    }

    public String getLabel() {
        return label;
    }

    public String getFareType() {
        return fareType;
    }

    public String getRiderType() {
        return riderType;
    }

    public String getExpirationString() {
        return expirationString;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getTicketTriple() {
        return ticketTriple;
    }

    public String getPid() {
        return pid;
    }

    /**
     * Each getString call throws JSONException when its key is missing. An entry lacking, say,
     * "ticketTriple" therefore fails the whole Catalog.fromJSON call.
     */
    public static ProductMeta fromJSON(final JSONObject jsonObject, final String key) throws JSONException {
        final String label = jsonObject.getString("label");
        final String fareType = jsonObject.getString("fareType");
        final String riderType = jsonObject.getString("riderType");
        final String expirationString = jsonObject.getString("expirationString");
        final String expiration = jsonObject.getString("expiration");
        final String ticketTriple = jsonObject.getString("ticketTriple");
        return new ProductMeta(label, fareType, riderType, expirationString, expiration, ticketTriple, key);
    }

    @Override
    public boolean equals(final Object obj) {
        if(this == obj)
            return true;

        if(!(obj instanceof ProductMeta)) {
            return false;
        }

        final ProductMeta productMeta = (ProductMeta) obj;

        // Only pid is compared, so two metas built from the same key with different labels or
        // fares are equal. List lookups such as contains or indexOf therefore match on the key
        // alone.
        return this.pid.equals(productMeta.pid);

    }
}
