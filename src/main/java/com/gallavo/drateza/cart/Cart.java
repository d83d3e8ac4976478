/*
 * Shopping cart holding one Entry per distinct product, together with running totals for quantity,
 * bundle-expanded quantity and cost. Every mutating method changes the entry list and then calls
 * reconcile, which recomputes all three totals from scratch. Entries are matched by product alone,
 * because Entry equality ignores quantity, so lookups build a throwaway Entry around the product.
 */
package com.gallavo.drateza.cart;

import com.gallavo.drateza.rest.models.catalog.Product;

import java.util.ArrayList;
import java.util.List;

public class Cart<T extends Product> {

    /**
     * The list returned by getEntries is this same object, so changes made through it skip
     * reconcile and leave the totals stale until the next mutation.
     */
    protected final List<Entry<T>> entries = new ArrayList<>();
    protected int qtyTotal = 0;
    /**
     * Has no initializer, so it starts at Java's default of 0, the same as the other totals.
     */
    protected int unbundledTotal;
    protected double costTotal = 0;

    public int getQty() {
        return qtyTotal;
    }

    public int getUnbundledQty() {
        return unbundledTotal;
    }

    public double getCost() {
        return costTotal;
    }

    public List<Entry<T>> getEntries() {
        return entries;
    }

    /**
     * Throws RuntimeException if the product is not in the cart, via getExistingEntry.
     */
    public void removeProduct(T product) {
        Entry<T> entry = getExistingEntry(product);
        entries.remove(entry);
        reconcile();
    }

    /**
     * Merges into an existing entry instead of adding a duplicate: adding a product with 2 and
     * then with 3 leaves one entry with quantity 5. Negative quantities are not rejected.
     */
    public void addProduct(T product, int quantity) {
        if (entries.contains(new Entry<>(product))) {
            Entry<T> entry = entries.get(entries.indexOf(new Entry<>(product)));
            entry.updateQuantity(entry.getQuantity() + quantity);
        } else {
            Entry<T> entry = new Entry<>(product, quantity);
            entries.add(entry);
        }

        reconcile();
    }

    /**
     * Sets the quantity absolutely rather than adding to it. A quantity of 0 keeps the entry in
     * the list, and a missing product throws.
     */
    public void updateQuantity(T product, int qty) {
        Entry<T> entry = getExistingEntry(product);
        entry.updateQuantity(qty);
        reconcile();
    }

    /**
     * The exception message mentions deleting, but updateQuantity throws it too.
     */
    private Entry<T> getExistingEntry(T product) {
        int index = entries.indexOf(new Entry<>(product));
        if(index != -1) {
            return entries.get(index);
        } else {
            throw new RuntimeException("Cannot delete product from cart since product did not exist in cart");
        }
    }

    private double countTotalCost() {
        double cost = 0;
        for (Entry<T> entry : entries) {
            cost += entry.getCost();
        }
        return cost;
    }

    /**
     * A full recount keeps the totals consistent after any change, at a cost linear in the number
     * of entries.
     */
    private void reconcile() {
        this.qtyTotal = countTotalQuantity();
        this.costTotal = countTotalCost();
        this.unbundledTotal = countTotalUnbundledQuantity();
    }

    private int countTotalQuantity() {
        int quantity = 0;
        for (Entry<T> entry : entries) {
            quantity += entry.getQuantity();
        }
        return quantity;
    }

    private int countTotalUnbundledQuantity() {
        int quantity = 0;
        for (Entry<T> entry : entries) {
            quantity += entry.getUnbundledQuantity();
        }
        return quantity;
    }

    /**
     * Shallow copy: the entries themselves are shared with this cart.
     */
    public Cart<T> clone() {
        // Copies the cached totals instead of reconciling, and the Entry objects are shared with
        // this cart. A quantity change made through either cart's updateQuantity therefore alters
        // the shared Entry but refreshes the totals of that cart only.
        Cart<T> cart = new Cart<>();
        cart.qtyTotal = this.qtyTotal;
        cart.costTotal = this.costTotal;
        cart.unbundledTotal = this.unbundledTotal;
        cart.entries.addAll(this.entries);

        return cart;
    }
}
