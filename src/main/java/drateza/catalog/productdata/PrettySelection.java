/*
 * One entry of a menu level for the UI. It holds the menu selection, its position for sorting, and
 * a product when choosing it ends the path, or null when a further menu level follows.
 */
package drateza.catalog.productdata;

import android.graphics.drawable.Drawable;

import com.gallavo.drateza.models.catalog.Selection;
import com.gallavo.drateza.rest.models.catalog.Product;

public class PrettySelection {
    private Product product;
    private Selection rawSelection;
    /**
     * The constructor does not set this, so it stays null until setDrawable is called.
     */
    private Drawable drawable;
    private int position;

    public PrettySelection(Product product, Selection rawSelection, int position) {
        this.product = product;
        this.rawSelection = rawSelection;
        this.position = position;
    }

    public Product getProduct() {
        return product;
    }

    public Selection getRawSelection() {
        return rawSelection;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public int getPosition() {
        return position;
    }
}
