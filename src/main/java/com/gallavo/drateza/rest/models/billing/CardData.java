/*
 * Holds one stored card as Gson maps it from JSON. The id is an int, while the type, number,
 * expiry month and expiry year are kept as strings. The class has a full constructor, setters, a
 * toString that lists every field, and an equals that compares all five fields.
 */
package com.gallavo.drateza.rest.models.billing;

import com.google.gson.annotations.SerializedName;

public class CardData {

    /**
     * Compared first in equals, as a plain int.
     */
    @SerializedName("card_id")
    private int cardId;

    @SerializedName("card_type")
    private String cardType;

    @SerializedName("card_number")
    private String cardNumber;

    /**
     * Month and year are strings, so "09" and "9" count as different values in equals.
     */
    @SerializedName("card_exp_month")
    private String cardExpMonth;

    @SerializedName("card_exp_year")
    private String cardExpYear;

    public int getCardId() {
        return cardId;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardExpMonth() {
        return cardExpMonth;
    }

    public String getCardExpYear() {
        return cardExpYear;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardExpMonth(String cardExpMonth) {
        this.cardExpMonth = cardExpMonth;
    }

    public void setCardExpYear(String cardExpYear) {
        this.cardExpYear = cardExpYear;
    }

    @Override
    public String toString() {
        return "CardData{" +
                "cardId=" + cardId +
                ", cardType='" + cardType + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                ", cardExpMonth='" + cardExpMonth + '\'' +
                ", cardExpYear='" + cardExpYear + '\'' +
                '}';
    }

    public CardData(int cardId, String cardType, String cardNumber, String cardExpMonth, String cardExpYear) {
        this.cardId = cardId;
        this.cardType = cardType;
        this.cardNumber = cardNumber;
        this.cardExpMonth = cardExpMonth;
        this.cardExpYear = cardExpYear;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Rejects null and other types; subclasses pass the instanceof test.
        if (!(o instanceof CardData)) return false;

        CardData cardData = (CardData) o;

        if (cardId != cardData.cardId) return false;
        // Two null strings count as equal, but a null and a non-null do not. For example, the same
        // card with cardType null on one side and set on the other is unequal.
        if (cardType != null ? !cardType.equals(cardData.cardType) : cardData.cardType != null)
            return false;
        if (cardNumber != null ? !cardNumber.equals(cardData.cardNumber) : cardData.cardNumber != null)
            return false;
        if (cardExpMonth != null ? !cardExpMonth.equals(cardData.cardExpMonth) : cardData.cardExpMonth != null)
            return false;
        // Returns true only when the expiry years also match under the same null rule.
        return !(cardExpYear != null ? !cardExpYear.equals(cardData.cardExpYear) : cardData.cardExpYear != null);

    }
}
