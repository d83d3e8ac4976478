/*
 * Wraps one card id, serialized by Gson as card_id, for order payloads.
 */
package com.gallavo.drateza.rest.models.order;

import com.google.gson.annotations.SerializedName;

class CardData {

    @SerializedName("card_id") int cardId;

    public CardData(int cardId) {
        this.cardId = cardId;
    }
}
