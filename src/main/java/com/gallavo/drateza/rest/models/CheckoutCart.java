/*
 * Bundles a cart with the card picked for payment and the order total; the total is set by callers
 * and is not computed from the cart.
 */
package com.gallavo.drateza.rest.models;

import com.gallavo.drateza.cart.Cart;
import com.gallavo.drateza.rest.models.catalog.Product;

/**
 * Holds a cart together with the card chosen for paying and the order total.
 */
public class CheckoutCart<T extends Product> {
    private Cart<T> cart;

    /**
     * Read and written through getSelectedCard and setSelectedCard; stays null until a card is
     * set.
     */
    private String creditCardToUse;

    private double total;

    public CheckoutCart(Cart<T> cart) {
        this.cart = cart;
    }

    public Cart<T> getCart() {
        return cart;
    }

    public String getSelectedCard() {
        return creditCardToUse;
    }

    public void setSelectedCard(String selectedCard) {
        this.creditCardToUse = selectedCard;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getTotal() {
        return total;
    }
}
