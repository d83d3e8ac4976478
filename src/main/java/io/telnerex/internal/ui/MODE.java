/*
 * Four display modes: horizontal, vertical, expanded and map-expanded.
 */
package io.telnerex.internal.ui;

public enum MODE {
    HORIZONTAL,
    VERTICAL,
    EXPANDED,
    MAP_EXPANDED
}
