/*
 * A catalog tree node: a label, the products of type P filed under it, and child categories. The
 * constructor replaces the default empty lists with the caller's lists, so passing null leaves
 * that field null.
 */
package com.gallavo.drateza.rest.models.catalog;

import java.util.ArrayList;
import java.util.List;

public class Category<P extends Product> {
    /**
     * Label for the category
     */
    private String label;

    /**
     * Products in this category
     */
    List<P> products = new ArrayList<>();

    /**
     * Sub-categories of this category
     */
    List<Category> subCategories = new ArrayList<>();

    public Category(String label, List<P> products, List<Category> subCategories) {
        this.label = label;
        this.products = products;
        this.subCategories = subCategories;
    }

    public String getLabel() {
        return label;
    }

    public List<P> getProducts() {
        return products;
    }

    public List<Category> getSubCategories() {
        return subCategories;
    }
}
