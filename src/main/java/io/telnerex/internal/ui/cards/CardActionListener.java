/*
 * Callback receiving the item of type T whose action was clicked.
 */
package io.telnerex.internal.ui.cards;

public interface CardActionListener<T> {
    void onClick(T i);
}
