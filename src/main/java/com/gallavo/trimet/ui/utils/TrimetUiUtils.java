package com.gallavo.trimet.ui.utils;

import org.trimet.mt.mobiletickets.R;

/**
 * Card and fare display helpers for the ticket screens.
 */
public class TrimetUiUtils {
    public static final String TYPE_VISA = "VISA";
    public static final String TYPE_MASTERCARD = "MASTERCARD";
    public static final String TYPE_AMEX = "AMERICAN EXPRESS";
    public static final String TYPE_PAYPAL = "PAYPAL";
    public static final String TYPE_DISCOVER = "DISCOVER";

    /*
     * Maps a card type name to its drawable; unknown types get the generic card image.
     */
    public static int getCreditCardDrawableResource(String cardType){
        // The match ignores case, so "visa" and "Visa" both pick the Visa image; cardType must not
        // be null.
        if(cardType.equalsIgnoreCase(TYPE_VISA)){
            return R.drawable.common_card_visa;
        } else if(cardType.equalsIgnoreCase(TYPE_MASTERCARD)) {
            return R.drawable.common_card_mastercard;
        } else if(cardType.equalsIgnoreCase(TYPE_AMEX)){
            return R.drawable.common_card_americanexpress;
        } else if(cardType.equalsIgnoreCase(TYPE_DISCOVER)){
            return R.drawable.common_card_discover;
        } else if(cardType.equalsIgnoreCase(TYPE_PAYPAL)){
            return R.drawable.common_card_paypal;
        } else {
            return R.drawable.common_card_unknown;
        }
    }

    /*
     * Strips the fare type prefix and the separator after it from the selected name.
     */
    public static String getFormattedFareString(String fareType, String selectedName){
        // For example, fareType "Adult" and selectedName "Adult:2.50" give "2.50"; selectedName
        // must be at least one character longer than fareType.
        return selectedName.substring(fareType.length()+1);
    }


}
