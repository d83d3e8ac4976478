/*
 * Tree node payload for a node whose tid matches a menu selection. It holds the raw selection, its
 * label and its index in that menu's selection list, which getChildrenFromTree copies into each
 * PrettySelection for sorting.
 */
package drateza.catalog.productdata;

import com.gallavo.drateza.models.catalog.Selection;
import com.gallavo.drateza.rest.models.catalog.Product;

public class MenuNodeItem implements NodeData {

    private Product product;
    private String label;
    private Selection rawSelection;
    /**
     * buildTreeRec always passes -1 here.
     */
    private int drawable;
    /**
     * Index within PrettyMenu selections, where index 0 is the base category selection inserted
     * first.
     */
    private int position;

    public MenuNodeItem(Selection rawSelection) {
        this.rawSelection = rawSelection;
    }

    public MenuNodeItem(Selection rawSelection, Product product, String label, int drawable, int position) {
        this.rawSelection = rawSelection;
        this.product = product;
        this.label = label;
        this.drawable = drawable;
        this.position = position;
    }

    public Product getProduct() {
        return product;
    }

    public String getLabel() {
        return label;
    }
    public int getDrawable() { return drawable; }

    public Selection getSelection() {
        return rawSelection;
    }
    public void setProduct(Product product) { this.product = product;   }

    public int getPosition() {
        return position;
    }
}
