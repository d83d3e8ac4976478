/*
 * Holds the credit card and profile observables used during registration, exposes them as given
 * through getters, and implements Parcelable so it can be saved and restored.
 */
package com.gallavo.rider.ui.views.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

import io.telnerex.model.Profile;

import rx.Observable;

public class RegistrationViewModel implements Parcelable {

  private Observable<Profile.CreditCard> creditCardObservable;
  private Observable<com.gallavo.rider.rest.model.Profile> profileObservable;

  public RegistrationViewModel(
      Observable<Profile.CreditCard> creditCardObservable,
      Observable<com.gallavo.rider.rest.model.Profile> profileObservable) {
    this.creditCardObservable = creditCardObservable;
    this.profileObservable = profileObservable;
  }

  public Observable<Profile.CreditCard> getCreditCardObservable() {
    return creditCardObservable;
  }

  public Observable<com.gallavo.rider.rest.model.Profile> getProfileObservable() {
    return profileObservable;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Writes nothing, so a parceled copy holds neither observable; the parcel constructor reads
   * nothing, which keeps both sides in step.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {

  }

  /**
   * Leaves both observables null, so the getters on an instance built from a parcel return null.
   */
  protected RegistrationViewModel(Parcel in) {
  }

  public static final Parcelable.Creator<RegistrationViewModel> CREATOR =
      new Parcelable.Creator<RegistrationViewModel>() {
        public RegistrationViewModel createFromParcel(Parcel source) {
          return new RegistrationViewModel(source);
        }

        public RegistrationViewModel[] newArray(int size) {
          return new RegistrationViewModel[size];
        }
      };
}
