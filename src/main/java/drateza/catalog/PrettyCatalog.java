/*
 * Holds the catalog rearranged for the UI: a list of menus, each headed by its base category
 * selection, plus the root of the product tree built from the product dictionary.
 */
package drateza.catalog;

import drateza.catalog.productdata.ProductTreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * rearranged catalog set to be easier to map to ui.
 */

public class PrettyCatalog {
    List<PrettyMenu> prettyMenuList = new ArrayList<>();
    ProductTreeNode productTree;


    /**
     * The given list is stored as-is, replacing the empty default list.
     */
    public PrettyCatalog(List<PrettyMenu> prettyMenuList, ProductTreeNode productTree) {
        this.prettyMenuList = prettyMenuList;
        this.productTree = productTree;
    }

    public List<PrettyMenu> getPrettyMenuList() {
        return prettyMenuList;
    }

    public ProductTreeNode getProductTree() {
        return productTree;
    }
}
