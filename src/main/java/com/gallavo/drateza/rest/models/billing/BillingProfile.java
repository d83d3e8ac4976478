/*
 * Pairs a card's billing address with its card data, each read by Gson from its own JSON key, and
 * prints both parts through their own toString.
 */
package com.gallavo.drateza.rest.models.billing;

import com.google.gson.annotations.SerializedName;

public class BillingProfile {

    @SerializedName("billing_address")
    private CardAddress billingAddress;

    @SerializedName("card_data")
    private CardData cardData;

    public BillingProfile(CardAddress billingAddress, CardData cardData) {
        this.billingAddress = billingAddress;
        this.cardData = cardData;
    }

    public CardAddress getBillingAddress() {
        return billingAddress;
    }

    public CardData getCardData() {
        return cardData;
    }

    @Override
    public String toString() {
        // Both parts must be non-null here, because toString is called on each one.
        return "BillingProfile{" +
                "billingAddress=" + billingAddress.toString() +
                ", cardData=" + cardData.toString() +
                '}';
    }
}
