/*
 * Pairs a catalog product with a quantity and derives the entry's cost and its bundle-expanded
 * unit count. The unit count treats a number in parentheses in the product label as the bundle
 * size. Equality and hashing use only the product, which lets Cart find an existing entry by
 * wrapping the product in a new Entry.
 */
package com.gallavo.drateza.cart;

import com.gallavo.drateza.rest.models.catalog.Product;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class Entry<T extends Product> {
    /**
     * Lazily captures the text inside the first pair of parentheses in the label.
     */
    private final String UNBUNDLED_PATTERN = "\\((.*?)\\)";

    private T product;
    private int quantity = 0;

    /**
     * Quantity stays 0; Cart uses this form only as a lookup key.
     */
    public Entry(T product) {
        this.product = product;
    }

    public Entry(T product, int quantity) {
        this.product = product;
        this.quantity = quantity;
    }

    public T getProduct() {
        return product;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getCost() {
        return product.getPrice() * quantity;
    }

    /**
     * For the label "Pass (10)" with quantity 3 this returns 30. If the parenthesised text is not
     * an integer, as in "Pass (ten)", it logs a warning and returns 3, and a label with no
     * parentheses also returns 3. The pattern is compiled again on every call.
     */
    public int getUnbundledQuantity() {
        String label = product.getLabel();
        Pattern pattern = Pattern.compile(UNBUNDLED_PATTERN);
        Matcher matcher = pattern.matcher(label);
        if(matcher.find()) {
            Timber.d("Found bundled product");

            try {
                int bundledAmount = Integer.valueOf(matcher.group(1));
                return bundledAmount * quantity; // bundle size parsed from the label, times the quantity
            } catch (NumberFormatException e) {
                Timber.w("error getting bundled number from label", e);
            }
        } else {
            Timber.d("Found unbundled product");
        }

        return quantity;
    }

    public void updateQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Quantity is deliberately left out, so Entry(p, 5) equals Entry(p); Cart's indexOf and
     * contains lookups depend on this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // check that they are not null and are of same type
        if (o == null || getClass() != o.getClass() ) return false;

        // Cast is now safe
        Entry<T> entry = (Entry<T>) o;
        if (product != null ? !product.equals(entry.product) : entry.product != null) return false;

        return true;
    }

    /**
     * Matches equals by hashing only the product, so equal entries share a hash.
     */
    @Override
    public int hashCode() {
        return product != null ? product.hashCode() : 0;
    }
}
