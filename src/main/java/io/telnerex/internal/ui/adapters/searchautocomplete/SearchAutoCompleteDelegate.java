/*
 * Receives search taps: a location picked, or a new home or work.
 */
package io.telnerex.internal.ui.adapters.searchautocomplete;

import com.cynenix.rider.transit.api.models.Place;

public interface SearchAutoCompleteDelegate {
  void onLocationSelected(Place place, LocationType type);
  /**
   * Gets the home or work slot being edited and the place chosen for it.
   */
  void onQuickAccessEdited(LocationType locationType, Place place);
}
