/*
 * Adding a product already in the cart merges the quantities: adding 1 and then 2 of the single
 * ticket gives one entry of 3. With the book that makes 2 entries and a quantity of 4. Cost is 3 ×
 * 2.50 + 25.00 = 32.50, and the unbundled count of 13 counts the book as ten units.
 */
package com.gallavo.drateza.cart;

import static org.junit.Assert.assertEquals;

import com.gallavo.drateza.rest.models.catalog.Product;

import org.junit.Test;

public class CartTest {

    @Test
    public void sameProductMergesAndBundlesCountInTotals() {
        Cart<Product> cart = new Cart<>();
        Product single = new Product(1, 2.50, "Adult 2½ Hour");
        Product book = new Product(2, 25.00, "Adult Book (10)");

        cart.addProduct(single, 1);
        cart.addProduct(single, 2);
        cart.addProduct(book, 1);

        assertEquals(2, cart.getEntries().size());
        assertEquals(4, cart.getQty());
        assertEquals(13, cart.getUnbundledQty());
        assertEquals(32.50, cart.getCost(), 0.001);

        // Removing drops the whole entry of 3, not one unit, leaving a quantity of 1 and a cost of
        // 25.00.
        cart.removeProduct(single);
        assertEquals(1, cart.getQty());
        assertEquals(25.00, cart.getCost(), 0.001);
    }
}
