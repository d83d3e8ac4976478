/*
 * Assembles the order request body from the auth fields inherited from AuthTuple, a products list
 * of Order entries and a card_data list. The nested Builder copies the auth fields from an
 * existing tuple. It converts cart entries into Orders and a billing card into the order-side
 * CardData. build then hands everything to the constructor.
 */
package com.gallavo.drateza.rest.models.order;

import com.google.gson.annotations.SerializedName;
import com.gallavo.drateza.cart.Entry;
import com.gallavo.drateza.rest.models.catalog.Product;
import com.gallavo.drateza.rest.services.gamma.requests.AuthTuple;

import java.util.ArrayList;
import java.util.List;

public class OrderPayload extends AuthTuple {
    @SerializedName("card_data") List<CardData> cardData = new ArrayList<>();

    @SerializedName("products")
    List<Order> products;

    public OrderPayload(String appId, String sid, String uid, String mobileId, List<Order> orderData, CardData aCardData) {
        super(appId, sid, uid, mobileId);
        products = orderData;
        // card_data always ends up with exactly one element. If card was never called on the
        // Builder, that element is null.
        cardData.add(aCardData);
    }

    public static class Builder<T extends Product> {
        private List<Order> orders = new ArrayList<>();
        private CardData cardData;

        private String appId;
        private String sid;
        private String uid;
        private String phone;

        public Builder(AuthTuple tuple) {
            appId = tuple.getAppId();
            sid = tuple.getSid();
            uid = tuple.getUid();
            phone = tuple.getMobileNumber();
        }

        /**
         * Appends one Order per cart entry, taking the product's pid and the entry's quantity.
         * Calling it twice keeps the orders from both calls.
         */
        public Builder addProducts(List<Entry<T>> cart) {
            for (Entry e : cart) {
                orders.add(new Order(e.getProduct().getPid(), e.getQuantity()));
            }
            return this;
        }

        /**
         * Keeps only the card id from the billing card. A later call replaces the earlier card
         * rather than adding a second one.
         */
        public Builder card(com.gallavo.drateza.rest.models.billing.CardData cardData) {
            this.cardData =  new CardData(cardData.getCardId());
            return this;
        }

        public OrderPayload build() {
            // The orders list is assigned to the payload as is, so the payload and this Builder
            // share the same list.
            return new OrderPayload(appId, sid, uid, phone, orders, cardData);
        }
    }
}
