/*
 * Pairs a fragment with whether it was shown or hidden. The two static factories build each kind,
 * so callers need not name the enum value.
 */
package com.gallavo.rider.ui.events;

import android.support.v4.app.Fragment;

public class FragmentEvent {

  public static FragmentEvent fragmentShown(Fragment fragment) {

    return new FragmentEvent(Type.FRAGMENT_SHOWN, fragment);
  }

  public static FragmentEvent fragmentHidden(Fragment fragment) {

    return new FragmentEvent(Type.FRAGMENT_HIDDEN, fragment);
  }

  private Type type;
  private Fragment fragment;

  public FragmentEvent(Type type, Fragment fragment) {
    this.type = type;
    this.fragment = fragment;
  }

  public Type getType() {
    return type;
  }

  public Fragment getFragment() {
    return fragment;
  }

  public enum Type {
    FRAGMENT_SHOWN, FRAGMENT_HIDDEN
  }

}
