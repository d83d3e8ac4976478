/*
 * Represents one node of the product dictionary tree. fromJSON reads the node's product fields
 * when present, then recurses into every child key containing "tid". One call therefore builds a
 * whole subtree, with each node named by its key.
 */
package com.gallavo.drateza.models.catalog;

import com.google.gson.annotations.SerializedName;
import com.gallavo.drateza.rest.models.catalog.Product;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Tid {

    @SerializedName("productId")
    private String productId;
    @SerializedName("label")
    private String label;
    @SerializedName("unit_price")
    private String unitPrice;
    @SerializedName("sku")
    private String sku;

    /**
     * Child nodes in key-iteration order; for nodes built by fromJSON this list is empty, never
     * null.
     */
    List<Tid> tids;

    private String tid;
    private Product product;

    public Tid(final String productId, final String label, final String unitPrice, final String sku, final String tid, final List<Tid> tids) {
        this.productId = productId;
        this.label = label;
        this.unitPrice = unitPrice;
        this.sku = sku;
        this.tid = tid;
        this.tids = tids;
    }

    public String getProductId() {
        return productId;
    }

    public String getLabel() {
        return label;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getSku() {
        return sku;
    }

    public List<Tid> getTids() { return tids; }

    public String getTid() {
        return tid;
    }

    public static Tid fromJSON(final JSONObject jsonObject, final String tid) throws JSONException {

        final List<Tid> tids = new ArrayList<>();

        String productId, label, unitPrice, sku;
        // Only the presence of "product" is checked, so "label", "unit_price" and "sku" must then
        // also exist or getString throws JSONException. Without "product", all four fields become
        // empty strings.
        if (jsonObject.has("product")) {
            productId = jsonObject.getString("product");
            label = jsonObject.getString("label");
            unitPrice = jsonObject.getString("unit_price");
            sku = jsonObject.getString("sku");
        } else {
            productId = "";
            label = "";
            unitPrice = "";
            sku = "";
        }

        // For {"product":"p1","label":"Day","unit_price":"2.50","sku":"s1","tid_a":{...}}, the
        // four product keys are skipped and only tid_a recurses. A node can thus carry both its
        // own product and children.
        for (final Iterator<String> iter = jsonObject.keys(); iter.hasNext(); ) {
            final String key = iter.next();
            if (!key.contains("tid"))
                continue;
            final Tid t = fromJSON(jsonObject.getJSONObject(key), key);
            tids.add(t);
        }

        return new Tid(productId, label, unitPrice, sku, tid, tids);
    }
}
