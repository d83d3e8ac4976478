package io.telnerex.internal.ui.cards;

/**
 * Callback contract between a card and its host; T is the model type a card displays and reports
 * back on click or display.
 */
public interface CardListener<T> {;

    /**
     * Lets clients configure how the CardListDialog behaves.
     *
     * @param cardInteractionListener interaction listener of the dialog
     */
    void setCardInteractionListener(CardListDialog.CardInteractionListener cardInteractionListener);

    /**
     * Fired when a button or link in the card is clicked.
     *
     * @param model ride model
     * @param actionId identifier associated with item clicked
     */
    void onActionClick(T model, String actionId);

    /**
     * This tells the client that the card is in full screen mode allowing them to respond, for example,
     * by hiding or locking any UI associated with the map.
     *
     * @param cardId card identifier
     */
    void onCardExpanded(String cardId);

    /**
     * Card is no longer in full screen mode.
     *
     * @param cardId card identifier
     */
    void onCardShrink(String cardId);

    /**
     * Notify client that card is going to be fully shown.
     *
     * @param model data contained in card
     * @param cardName name of card
     */
    void onCardDisplayed(T model, String cardName);
}
