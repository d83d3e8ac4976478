package com.gallavo.rider.ui.views.viewmodels;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.gallavo.rider.data.destinations.TravelOptions;
import com.gallavo.rider.rest.model.Directions;
import com.gallavo.rider.rest.model.Provider;
import com.gallavo.rider.rest.model.Ride;
import com.gallavo.rider.ui.misc.ValueBackedSubject;
import com.gallavo.rider.ui.state.ProviderState;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.trimet.mt.mobiletickets.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

/**
 * ViewModel holding data and state associated with a single provider.
 */
public class ProviderViewModel<P extends Provider> extends BaseViewModel implements Parcelable {

  /**
   * Builds the base class directly, so a parcelled subclass comes back as a plain
   * ProviderViewModel unless it declares its own CREATOR, as TransitViewModel does.
   */
  public static final Creator CREATOR = new Creator() {
    public ProviderViewModel createFromParcel(Parcel source) {
      return new ProviderViewModel(source);
    }

    public ProviderViewModel[] newArray(int size) {
      return new ProviderViewModel[size];
    }
  };
  protected Context context;
  protected P provider;

  protected byte[] cachedBitmapArray;
  protected Bitmap providerBitmap;
  protected BehaviorSubject<Directions> directions = BehaviorSubject.create();
  protected BehaviorSubject<List<Directions.Step>> routeToRide = BehaviorSubject.create();
  /**
   * Route index defaults to 0, the first route of a Directions result.
   */
  protected ValueBackedSubject<Integer> selectedRoute = new ValueBackedSubject<>(
      Integer.valueOf(0));
  protected BehaviorSubject<Ride> currentRide = BehaviorSubject.create();
  protected BehaviorSubject<Location> lastLocation = BehaviorSubject.create();

  /**
   * Pair is (prior, current); the seed has no prior and a default current state so subscribers can
   * render immediately.
   */
  protected BehaviorSubject<Pair<ProviderState, ProviderState>> providerState =
      BehaviorSubject.create(new Pair<ProviderState, ProviderState>(null, new ProviderState()));

  /**
   * Guards providerBitmap between getBitmap and cacheAndFreeBitmap; loadDefaultBitmap writes it
   * without this lock.
   */
  private final Object syncImageLoad = new Object();

  //
  // use a stack to track discovery state
  //
  private final Stack<ProviderState> providerStateStack = new Stack<>();

  protected Address currentAddress;

  private Observable<TravelOptions> travelOptions;

  /**
   * Only provider and currentAddress are restored; subjects, context, travel options and the state
   * stack start empty, so the stack lacks the default entry the other constructor pushes.
   */
  protected ProviderViewModel(Parcel source) {
    ClassLoader loader = ClassLoader.getSystemClassLoader();
    // Read order must match writeToParcel: provider first, then address.
    this.provider = source.readParcelable(getProviderClassLoader());
    this.currentAddress = source.readParcelable(loader);
  }

  public ProviderViewModel(Observable<TravelOptions> travelOptions) {
    this.travelOptions = travelOptions;

    // seed state with default, used for rendering
    providerStateStack.push(new ProviderState());
  }

  public void setContext(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return context;
  }

  public P getProvider() {
    return provider;
  }

  public void setProvider(P provider) {
    this.provider = provider;
  }

  /**
   * Gets the currently loaded Bitmap. {@link #loadBitmap()} needs to be called
   * before this method will give a non-null result.
   *
   * @return The bitmap, or null if {@link #loadBitmap()} hasn't been called.
   */
  public Bitmap getBitmap() {
    synchronized (syncImageLoad) {
      if (providerBitmap != null && providerBitmap.isRecycled() && cachedBitmapArray != null) {
        providerBitmap = BitmapFactory.decodeByteArray(cachedBitmapArray, 0, cachedBitmapArray.length);
      }
      return providerBitmap;
    }
  }

  /**
   * Loads this ViewModel's Bitmap, currently the default pin drawable.
   */
  public void loadBitmap() {
    loadDefaultBitmap();
  }

  private void loadDefaultBitmap() {
    // Needs setContext to have been called first, otherwise context is null and this throws.
    providerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_gallavo_pin);
  }

  /**
   * Caches the memory held by the bitmap, and recycles it.
   */
  public void cacheAndFreeBitmap() {
    synchronized (syncImageLoad) {
      if (providerBitmap != null) {
        // getProvider() must be non-null here, as in every setter that logs the provider name.
        Timber.d("ProviderViewModel, caching bitmap into an array ("+getProvider().name+")");
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        providerBitmap.compress(Bitmap.CompressFormat.PNG, 0 /* ignored for PNG */, stream);
        cachedBitmapArray = stream.toByteArray();
        Timber.d("ProviderViewModel, recycling bitmap");
        // The bitmap is recycled but the field keeps the reference; getBitmap restores it from
        // the cached array.
        providerBitmap.recycle();
      }
    }
  }

  public Observable<Ride> getCurrentRide() {
    return currentRide.asObservable()
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread());
  }

  public void setCurrentRide(Ride ride) {
    Timber.d("subscription setCurrentRide(%s)", getProvider().name);
    currentRide.onNext(ride);
  }

  public Observable<TravelOptions> getTravelOptions() {
    return travelOptions;
  }

  public void setTravelOptions(Observable<TravelOptions> travelOptions) {
    Timber.d("subscription setTravelOptions(%s)", getProvider().name);
    this.travelOptions = travelOptions;
  }

  public Observable<Pair<ProviderState, ProviderState>> getProviderState() {
    return providerState;
  }

  public void goToState(ProviderState.DisplayState displayState, ProviderState.DomainState domainState,
      boolean registerHistory) {

    // Start a fresh stack with a default state so peek below never throws on an empty stack.
    ProviderState currentState = new ProviderState(displayState, domainState);

    // start fresh
    if (providerStateStack.isEmpty()) {
      providerStateStack.push(new ProviderState());
    }

    // get prior, possibly the same object
    ProviderState prior = providerStateStack.peek();

    // Without history the stack is untouched; if the display state matches, only the emitted prior
    // carries the new domain state and the stored entry stays as it was.
    if (registerHistory) {
      // prior state has its own screen name and domain state
      providerStateStack.push(currentState);
    } else if (prior.getDisplayState().equals(currentState.getDisplayState())) {
      // update prior with new domain state only
      prior = new ProviderState(prior.getDisplayState(), currentState.getDomainState());
    }

    // emit prior and current state
    providerState.onNext(new Pair<>(prior, currentState));
  }

  /**
   * Call this when the back button is pressed during the discovery flow. Allows the ViewModel to
   * transition the state of the views bound to it.
   *
   * @return Boolean indicating whether the back press was consumed by the call.
   */
  public boolean goBackProviderState() {

    Timber.d("onBackProviderState");

    //
    // Nothing to do if stack does not have history. We are done if displaying
    // first state.
    //
    if (providerStateStack.size() < 2) {
      // The bottom entry is the seeded default, so at least two entries are needed to have
      // somewhere to go back to.
      return false;
    }

    // pop the last state
    ProviderState lastState = providerStateStack.pop();

    // peek the next to last state
    ProviderState backState = providerStateStack.peek();

    // nothing to go back to if prior state is unknown
    if (backState.getDisplayState() == ProviderState.DisplayState.UNKNOWN) {
      // The last state has already been popped even when this returns false.
      return false;
    }

    // emit new state and allow ui to update
    providerState.onNext(new Pair<>(lastState, backState));

    return true;
  }

  public Observable<Location> getLastLocation() {
    return lastLocation;
  }

  public void setLastLocation(Location location, boolean forced) {
    // only emit when forced or when the location moved more than 75 meters
    if (forced || this.lastLocation.getValue() == null
        || this.lastLocation.getValue().distanceTo(location) > 75) {
      Timber.d("setting currentLocation. (%s)", getProvider().name);
      this.lastLocation.onNext(location);
    }
  }

  public Observable<Directions> getDirections() {
    // Subscribers never see null Directions or ones without a directions list.
    return directions.filter(d -> (d != null) && (d.directions != null));
  }

  public void setDirections(Directions directions) {
    Timber.d("subscription setDirections(%s)", getProvider().name);
    this.directions.onNext(directions);
  }

  public ValueBackedSubject<Integer> getSelectedRoute() {
    return selectedRoute;
  }

  public void setSelectedRoute(int selectedRoute) {
    Timber.d("subscription setSelectedRoute(%s)", getProvider().name);
    this.selectedRoute.emit(selectedRoute);
  }

  public ClassLoader getProviderClassLoader() {
    return Provider.class.getClassLoader();
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.provider, flags);
    dest.writeParcelable(this.currentAddress, flags);
  }

  /**
   * <p>
   * Holder for state that tracks the currently selected route, and a pointer to the ride (provider)
   * that was selected, if it has been selected.
   * </p>
   */
  public static class ProviderRoute {

    protected TravelOptions travelOptions = null;
    protected Directions directions = null;
    protected List<Directions.Step> routeToRide = null;
    protected int selectedRoute = 0;
    protected Ride selectedRide;

    public ProviderRoute(TravelOptions travelOptions, Directions directions,
        List<Directions.Step> routeToRide, int selectedRoute, Ride selectedRide) {
      this.travelOptions = travelOptions;
      this.directions = directions;
      this.routeToRide = routeToRide;
      this.selectedRoute = selectedRoute;
      this.selectedRide = selectedRide;
    }

    public TravelOptions getTravelOptions() {
      return travelOptions;
    }

    public Directions getDirections() {
      return directions;
    }

    public List<Directions.Step> getRouteToRide() {
      // The saved routeToRide is ignored whenever directions has routes; selectedRoute must then
      // be a valid index into them.
      if (directions != null && directions.directions.size() > 0) {
        List<Directions.Step> route = new ArrayList<>();
        for (Directions.Step step : directions.directions.get(selectedRoute)) {
          // Keeps the steps before the first "ride" maneuver, the walk to the ride; with no such
          // step the whole route is returned.
          if (step.maneuver.instruction.equalsIgnoreCase("ride")) {
            break;
          }
          route.add(step);
        }
        return route;
      }
      return routeToRide;
    }

    public Ride getSelectedRide() {
      return selectedRide;
    }

    public int getSelectedRoute() {
      return selectedRoute;
    }
  }

  /**
   * <p>
   * Enum defining the possible state values that reserving/booking a Ride may be in.
   * </p>
   */
  public enum WaitStatus {
    NONE,
    BOOK,
    RESERVE
  }
}
