/*
 * Supplies the root ViewGroup that an activity's content goes into; DEFAULT returns the activity's
 * android.R.id.content view.
 */
package com.gallavo.rider;

import android.app.Activity;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public interface AppContainer {
  ViewGroup get(Activity activity);

  AppContainer DEFAULT = new AppContainer() {
    @Override public ViewGroup get(Activity activity) {
      return (ViewGroup) ButterKnife.findById(activity, android.R.id.content);
    }
  };
}
