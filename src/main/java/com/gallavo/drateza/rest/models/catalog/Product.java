/*
 * A base catalog item with an integer pid, a price, a label and optional ProductMeta; the
 * three-argument constructor leaves productMeta null. Identity rests on pid alone: equals and
 * hashCode ignore price, label and metadata.
 */
package com.gallavo.drateza.rest.models.catalog;

import com.gallavo.drateza.models.catalog.ProductMeta;

public class Product {
    protected int pid;
    protected double price;
    protected String label;
    protected ProductMeta productMeta;

    public Product(int pid, double price, String label) {
        this.pid = 0;
        this.price = 0;
        this.label = "";
        this.pid = pid;
        this.price = price;
        this.label = label;
        this.productMeta = null;
    }

    public Product(int pid, double price, String label, ProductMeta productMeta) {
        this.pid = 0;
        this.price = 0;
        this.label = "";
        this.pid = pid;
        this.price = price;
        this.label = label;
        this.productMeta = productMeta;
    }

    /**
     * Unique ID for the product
     */
    public int getPid() {
        return pid;
    }

    public double getPrice() {
        return price;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Needs the exact same runtime class, so a Product never equals a subclass instance even when
     * the pid matches.
     */
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            Product product = (Product)o;
            return this.pid != product.pid?false:true;
        } else {
            return false;
        }
    }

    public String toString() {
        return "Product{pid=" + this.pid + ", price=" + this.price + ", label=\'" + this.label + '\'' + '}';
    }

    /**
     * The pid itself is the hash, which keeps it consistent with equals comparing only pid.
     */
    public int hashCode() {
        return this.pid;
    }

    public ProductMeta getProductMeta() {
        return this.productMeta;
    }
}
