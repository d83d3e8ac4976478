/*
 * Translates the user's Settings into the DirectionsProvider enums for a directions request: the
 * sort order, the allowed transportation modes, and whether the time is a departure or an arrival.
 * Each method reads one part of Settings and does not modify it.
 */
package io.telnerex.internal.util;

import com.cynenix.rider.transit.managers.DirectionsProvider.SEARCH_TYPE;
import com.cynenix.rider.transit.managers.DirectionsProvider.SORTING_OPTION;
import com.cynenix.rider.transit.managers.DirectionsProvider.TRANSPORTATION_MODE;

import io.telnerex.internal.model.Settings;

import java.util.ArrayList;
import java.util.List;

public class SettingsUtils {

  public static SORTING_OPTION getSortingOption(Settings mPreferences) {
    Settings.SortingPreference activeSortingPreference = mPreferences.getActiveSortingPreference();
    // WALKING_DISTANCE and NUMBER_OF_TRANSFERS map to their own options; any other preference type
    // falls back to TIME.
    switch (activeSortingPreference.getSortingPreferenceType()) {
      case WALKING_DISTANCE:
        return SORTING_OPTION.WALKING;
      case NUMBER_OF_TRANSFERS:
        return SORTING_OPTION.TRANSFERS;
      default:
        return SORTING_OPTION.TIME;
    }
  }


  /**
   * Obtains modes of transportation user has preferred
   *
   * @param mPreferences
   * @return
   */
  public static List<TRANSPORTATION_MODE> getTransportationModes(Settings mPreferences) {
    List<TRANSPORTATION_MODE> modes = new ArrayList<>();
    List<Settings.PreferredTransitMethod> preferredTransitMethodList = mPreferences.getPreferredTransitMethodList();

    // Only active entries are added, in list order, and a type outside the four handled cases adds
    // nothing. For example, BUS active, TRAIN inactive and ADA active gives [BUS, ADA], while an
    // empty list with ADA off gives an empty list.
    for (Settings.PreferredTransitMethod transitMethod : preferredTransitMethodList) {
      if (transitMethod.isActive()) {
        switch (transitMethod.getPreferredTransitMethodType()) {
          case BUS:
            modes.add(TRANSPORTATION_MODE.BUS);
            break;
          case SUBWAY:
            modes.add(TRANSPORTATION_MODE.SUBWAY);
            break;
          case TRAIN:
            modes.add(TRANSPORTATION_MODE.TRAIN);
            break;
          case TRAM:
            modes.add(TRANSPORTATION_MODE.TRAM);
            break;
        }
      }
    }

    // ADA is appended last, after all transit modes.
    if (mPreferences.getPreferredAdaSetting().isActive()) {
      modes.add(TRANSPORTATION_MODE.ADA);
    }

    return modes;
  }


  public static SEARCH_TYPE getSearchType(Settings mPreferences) {
    // Starts as DEPARTURE, so a search method other than LEAVE_AT or ARRIVE_BY still yields a
    // departure search.
    SEARCH_TYPE searchType = SEARCH_TYPE.DEPARTURE;
    Settings.PreferredSearchMethod preferredSearchMethod = mPreferences.getPreferredSearchMethod();
    switch (preferredSearchMethod.getSearchMethod()) {
      case LEAVE_AT:
        searchType = SEARCH_TYPE.DEPARTURE;
        break;
      case ARRIVE_BY:
        searchType = SEARCH_TYPE.ARRIVAL;
        break;
    }
    return searchType;
  }

}
