/*
 * Gathers the profile screen's data streams as observables that the caller builds and passes in:
 * profile, credit card, decorated destinations, trip receipts, travel options and provider
 * preferences. The getters hand back those same observables without subscribing to them or
 * transforming them. DestinationDecorated wraps a Destination with an enabled flag that the base
 * type lacks, and carries that flag through Android parceling after the base fields.
 */
package com.gallavo.rider.ui.views.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallavo.rider.data.destinations.TravelOptions;
import com.gallavo.rider.rest.model.Destination;
import com.gallavo.rider.rest.model.Profile;
import com.gallavo.rider.rest.model.ProviderPreference;
import com.gallavo.rider.rest.model.TripReceipt;

import java.util.List;

import rx.Observable;

public class ProfileViewModel extends BaseViewModel {

  Observable<List<DestinationDecorated>> decoratedObservable;
  Observable<Profile> profileObservable;
  Observable<io.telnerex.model.Profile.CreditCard> creditCardObservable;
  Observable<List<TripReceipt>> receiptsObservable;
  Observable<TravelOptions> travelOptions;
  Observable<List<ProviderPreference>> providerPreferences;

  /**
   * Stores each observable as given; nothing is subscribed here.
   */
  public ProfileViewModel(Observable<TravelOptions> travelOptionsObservable,
      Observable<List<ProviderPreference>> providerPreferencesObservable,
      Observable<Profile> profileObservable,
      Observable<io.telnerex.model.Profile.CreditCard> creditCardObservable,
      Observable<List<DestinationDecorated>> decoratedObservable,
      Observable<List<TripReceipt>> receiptsObservable) {
    this.travelOptions = travelOptionsObservable;
    this.providerPreferences = providerPreferencesObservable;
    this.profileObservable = profileObservable;
    this.creditCardObservable = creditCardObservable;
    this.decoratedObservable = decoratedObservable;
    this.receiptsObservable = receiptsObservable;
  }

  public Observable<List<DestinationDecorated>> getDecoratedObservable() {
    return decoratedObservable;
  }

  public Observable<io.telnerex.model.Profile.CreditCard> getCreditCardObservable() {
    return creditCardObservable;
  }

  public Observable<TravelOptions> getTravelOptions() {
    return travelOptions;
  }

  public Observable<List<ProviderPreference>> getProviderPreferences() {
    return providerPreferences;
  }

  public Observable<Profile> getProfileObservable() {
    return profileObservable;
  }

  public Observable<List<TripReceipt>> getReceiptsObservable() {
    return receiptsObservable;
  }

  //
  // Destination with an additional enabled flag.
  //
  public static class DestinationDecorated extends Destination implements Parcelable {

    /**
     * Not part of Destination, so this subclass writes it to the parcel and reads it back itself.
     */
    private boolean enabled;

    /**
     * Copies name, address, coordinates and the preferred flag from the given Destination; the
     * result always starts disabled, so callers must turn it on with setEnabled.
     */
    public static DestinationDecorated withDestination(Destination destination) {

      DestinationDecorated dest = new DestinationDecorated(destination.getName(),
          destination.getAddress(), destination.getLat(), destination.getLng(),
          destination.isPreferred(), false);

      dest.setName(destination.getName());
      dest.setAddress(destination.getAddress());
      dest.setLat(destination.getLat());
      dest.setLng(destination.getLng());
      dest.setPreferred(destination.isPreferred());

      return dest;
    }

    public DestinationDecorated(String name, String address, double lat, double lng,
        boolean preferred, boolean enabled) {
      super(name, address, lat, lng, preferred);
      this.enabled = enabled;
    }

    public boolean isEnabled() {
      return enabled;
    }

    public void setEnabled(boolean enabled) {
      this.enabled = enabled;
    }

    @Override public String toString() {
      // Uses %f, so coordinates print with six decimals in the default locale, e.g. a latitude of
      // 45.5 prints as 45.500000.
      return String.format("%s, %f, %f, %s", getName(), getLat(), getLng(), getAddress());
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
      public DestinationDecorated createFromParcel(Parcel in) {
        return new DestinationDecorated(in);
      }

      public DestinationDecorated[] newArray(int size) {
        return new DestinationDecorated[size];
      }
    };

    /**
     * Reads the Destination fields through the base constructor first, then one byte for enabled;
     * this order must mirror writeToParcel, and any nonzero byte counts as true.
     */
    public DestinationDecorated(Parcel source) {
      super(source);
      enabled = source.readByte() != 0;
    }

    @Override public int describeContents() {
      return 0;
    }

    /**
     * Writes enabled as a single byte, 1 or 0, after the base fields so that the parcel
     * constructor reads it back last.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeByte((byte) (enabled ? 1 : 0));
    }
  }
}
