/*
 * Keeps the welcome screen's current animation step and carries it across Android parceling as a
 * single int, so a restored instance resumes at the same step.
 */
package com.gallavo.rider.ui.views.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

public class WelcomeViewModel implements Parcelable {

  private int currentAnimationStep = 0;

  public WelcomeViewModel() {

  }

  public int getCurrentAnimationStep() {
    return currentAnimationStep;
  }

  public void setCurrentAnimationStep(int currentAnimationStep) {
    this.currentAnimationStep = currentAnimationStep;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.currentAnimationStep);
  }

  /**
   * Reads the one int written by writeToParcel; an instance made with the no-argument constructor
   * starts at step 0.
   */
  public WelcomeViewModel(Parcel in) {
    this.currentAnimationStep = in.readInt();
  }

  public static final Creator CREATOR = new Creator() {
    public WelcomeViewModel createFromParcel(Parcel source) {
      return new WelcomeViewModel(source);
    }

    public WelcomeViewModel[] newArray(int size) {
      return new WelcomeViewModel[size];
    }
  };
}
