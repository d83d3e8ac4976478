/*
 * Holds the top-level categories of a catalog tree; the getter returns the very list given to the
 * constructor, not a copy.
 */
package com.gallavo.drateza.rest.models.catalog;

import java.util.ArrayList;
import java.util.List;

public class Catalog<C extends Category> {
    private List<C> rootCategories;

    public Catalog(List<C> rootCategories) {
        this.rootCategories = new ArrayList<>();
        this.rootCategories = rootCategories;
    }

    public List<C> getRootCategories() {
        return rootCategories;
    }
}
