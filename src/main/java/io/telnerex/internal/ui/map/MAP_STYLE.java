/*
 * Two named map styles, with no fields or behaviour of their own.
 */
package io.telnerex.internal.ui.map;

public enum MAP_STYLE {
    EXPANDED_STYLE,
    LIGHT_STYLE
}
