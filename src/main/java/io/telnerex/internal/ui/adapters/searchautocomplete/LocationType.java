/*
 * Kinds of picked location that are passed to the search delegate callbacks.
 */
package io.telnerex.internal.ui.adapters.searchautocomplete;

public enum LocationType {
  HOME, WORK, PLACE, CURRENT_LOCATION
}
