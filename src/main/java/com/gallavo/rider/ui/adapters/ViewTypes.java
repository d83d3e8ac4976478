/*
 * Distinct integer view-type constants, 0 to 2, for rows of the home provider list.
 */
package com.gallavo.rider.ui.adapters;

public interface ViewTypes {

  int TYPE_HOME_PROVIDER_SUMMARY_ITEM = 0;
  int TYPE_HOME_PROVIDER_RIDE_ITEM = 1;
  int TYPE_HOME_PROVIDER_FILLER_ITEM = 2;
}
