/*
 * Drives a location search list tied to an EditText. Typing sends a place query near the tracker's
 * last location. The results, or otherwise a default menu of home, work, current location and
 * recent places, are flattened by buildDataSet into fullDataSet, and each row picks its layout
 * through getHolderType. Handlers that change the text, mode, home, work, ETAs or expand toggle
 * rebuild fullDataSet and then call notifyDataSetChanged. Home and work show a transit ETA from
 * the current location that is fetched in the background; each request lives in a Subscription
 * that is cancelled when it is replaced. Taps go to the delegate, and what is reported depends on
 * the current mode.
 */
package io.telnerex.internal.ui.adapters.searchautocomplete;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cynenix.rider.transit.api.ApiResponse;
import com.cynenix.rider.transit.api.models.Directions;
import com.cynenix.rider.transit.api.models.Place;
import com.cynenix.rider.transit.api.models.TransitStop;
import com.cynenix.rider.transit.api.models.Trip;
import com.cynenix.rider.transit.managers.DirectionsProvider;

import io.telnerex.R;
import io.telnerex.internal.managers.DirectionsManager;
import io.telnerex.internal.managers.LocationManager;
import io.telnerex.internal.managers.SearchSettingsManager;
import io.telnerex.internal.model.Settings;
import io.telnerex.internal.util.AnimationHelper;
import io.telnerex.internal.util.SettingsUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class SearchAutoCompleteAdapter extends RecyclerView.Adapter<SearchViewHolder> {
  /**
   * Number of recent places shown while the list is collapsed; when there are more, an
   * expand/collapse row is added.
   */
  private static final int MAX_RESENTS = 5;

  /**
   * Indexes for each of the view holders, as passed to {@link #onCreateViewHolder(ViewGroup, int)}
   */
  private static final int HEADER_ITEM_IDX = 0;
  private static final int RESULT_ITEM_IDX = 1;
  private static final int QUICK_ACCESS_IDX = 2;
  private static final int EXPAND_ITEM_IDX = 3;
  private static final int CURRENT_LOCATION_IDX = 4;
  private static final int SEARCH_EMPTY_IDX = 5;

  /**
   * Toggled by the expand row; when true, buildDataSet lists every recent place instead of the
   * first MAX_RESENTS.
   */
  private boolean showingAllFrequents;
  /**
   * Static, so every adapter instance shares these two.
   */
  private static DirectionsProvider directionsProvider = new DirectionsProvider();
  private static DirectionsManager directionsManager = new DirectionsManager();

  /**
   * Latest search results. When this is non-empty, buildDataSet shows only these results in place
   * of the default menu.
   */
  private List<Place> locations = new ArrayList<>();
  private @Nullable Place currentLocation;
  private List<Place> recentLocations;
  private EditText editText;
  private Context context;
  private SearchAutoCompleteDelegate delegate;
  private QuickAccessData home = new QuickAccessData();
  private QuickAccessData work = new QuickAccessData();
  private LayoutInflater layoutInflater;

  private Mode mode = Mode.ADDING_STARTING_POINT;
  /**
   * Flattened rows, in display order, that back getItemCount, getItemViewType and
   * onBindViewHolder.
   */
  private List<DataSetItem> fullDataSet = new ArrayList<>();

  /**
   * Used to cancel pending ETA requests.
   */
  private Subscription workEtaSubscription = Subscriptions.empty();
  private Subscription homeEtaSubscription = Subscriptions.empty();
  /**
   * Cancelled at the start of every text change.
   */
  private Subscription searchSubscription = Subscriptions.empty();

  /**
   * recentLocations must be non-null because buildDataSet calls size() on it. The context must be
   * an Activity, because getETA casts it.
   */
  public SearchAutoCompleteAdapter(
      EditText editText, Context context, List<Place> recentLocations,
      final LocationManager.LocationTracker locationTracker) {
    this.editText = editText;
    this.context = context;
    this.recentLocations = recentLocations;
    layoutInflater = LayoutInflater.from(context);
    editText.addTextChangedListener(new TextWatcherAdapter() {
      @Override
      public void afterTextChanged(Editable s) {
        // Dropping the previous query first means an empty text also stops a pending response from
        // refilling the list.
        searchSubscription.unsubscribe();
        if (s.length() == 0) {
          locations.clear();
          buildDataSet();
          notifyDataSetChanged();
        } else {
          Location location = locationTracker.getLastLocation();
          // With no fix yet, no query is made and the current rows stay as they are.
          if(location == null) {
            return;
          }
          // Any earlier request was cancelled above, so only the answer for the latest text is shown.
          searchSubscription = directionsProvider.findPlaces(location.getLatitude(), location.getLongitude(), s.toString())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.io())
              .subscribe(new Subscriber<ApiResponse<List<Place>>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(ApiResponse<List<Place>> response) {
                  // The field is checked again when the response arrives, so a response for a
                  // field that is now empty yields an empty result list.
                  if (TextUtils.isEmpty(SearchAutoCompleteAdapter.this.editText.getText())) {
                    locations.clear();
                    buildDataSet();
                    notifyDataSetChanged();
                  } else {
                    // A response that is not successful leaves the earlier results on screen.
                    if (response.success) {
                      locations.clear();
                      for (Place location : response.result) {
                        locations.add(location);
                      }
                      buildDataSet();
                      notifyDataSetChanged();
                    }
                  }
                }
              });
        }
      }
    });
    // Only builds the rows. No notify is needed yet, because nothing has been bound.
    buildDataSet();
  }

  /**
   * Calls setWork and setHome again with their existing places so both ETAs are requested again
   * from the new origin.
   */
  public void setCurrentLocation(@Nullable Place currentLocation) {
    this.currentLocation = currentLocation;
    setWork(work.location);
    setHome(home.location);
  }

  public void setHome(@Nullable Place home) {
    // The old ETA request is cancelled and the ETA cleared before the redraw, so a stale ETA never
    // shows for the new place.
    homeEtaSubscription.unsubscribe();
    this.home.location = home;
    this.home.eta = null;
    this.home.animate = false;
    buildDataSet();
    notifyDataSetChanged();
    // An ETA needs both ends. Without them the row shows the place with no ETA.
    if (home == null || currentLocation == null) {
      return;
    }
    homeEtaSubscription = updateETAAsync(this.home, currentLocation, home);
  }

  public void setWork(@Nullable Place work) {
    workEtaSubscription.unsubscribe();
    this.work.location = work;
    this.work.eta = null;
    this.work.animate = false;
    buildDataSet();
    notifyDataSetChanged();
    if (work == null || currentLocation == null) {
      return;
    }
    // Same flow as setHome, but for the work row.
    workEtaSubscription = updateETAAsync(this.work, currentLocation, work);
  }

  /**
   * Fills quickAccessData.eta in the background and redraws on the main thread. The returned
   * Subscription lets the caller cancel it.
   */
  private Subscription updateETAAsync(final QuickAccessData quickAccessData, Place start, Place finish) {
    return getETA(start, finish)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<String>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            // A failure, including the case where no trip is found, just hides the ETA prefix.
            quickAccessData.eta = null;
            buildDataSet();
            notifyDataSetChanged();
          }

          @Override
          public void onNext(String s) {
            quickAccessData.eta = s;
            // Marks the next bind of this row to play the slide-in once; bindQuickAccessCell
            // resets the flag.
            quickAccessData.animate = true;
            buildDataSet();
            notifyDataSetChanged();
          }
        });
  }

  /**
   * Example: with no search results, mode ADDING_STARTING_POINT, a current location and 7 recent
   * places collapsed, the rows are HOME, WORK, CURRENT_LOCATION, the recent header, recent places
   * 0 to 4 (the last one with a flat divider) and a "more" row, 11 rows in all.
   */
  private void buildDataSet() {
    fullDataSet.clear();

    if (locations.size() > 0) {
      // The results header is built with indentBottomDivider false, so its divider runs the full
      // width.
      fullDataSet.add(
          new DataSetItem(
              context.getString(R.string.locations_search_header), ItemType.LOCATION_HEADER, false));
      for (Place currentPlace : locations) {
        fullDataSet.add(new DataSetItem(currentPlace, ItemType.PLACE));
      }
    } else {
      // While picking a new home or work, the home and work rows themselves are hidden.
      if (!(mode == Mode.ADDING_WORK || mode == Mode.ADDING_HOME)) {
        fullDataSet.add(new DataSetItem(home, ItemType.HOME));
        // The same QuickAccessData objects are stored by reference, so an updated eta shows up on
        // the next rebuild.
        fullDataSet.add(new DataSetItem(work, ItemType.WORK, false));
      }
      if (mode != Mode.ADDING_ENDING_POINT && currentLocation != null) {
        fullDataSet.add(new DataSetItem(currentLocation, ItemType.CURRENT_LOCATION));
      }

      if (recentLocations.size() > 0) {
        fullDataSet.add(
            new DataSetItem(
                context.getString(R.string.recent_history_search_header),
                ItemType.FREQUENT_HEADER));
        int end;
        if (showingAllFrequents) {
          end = recentLocations.size();
        } else {
          // With 3 recent places, end is min(5, 3) = 3, and no expand row follows because 3 is not
          // above 5.
          end = Math.min(MAX_RESENTS, recentLocations.size());
        }
        for (int i = 0; i < end; i++) {
          fullDataSet.add(
              new DataSetItem(
                  recentLocations.get(i), ItemType.FREQUENT, i != end - 1));
        }
        // The toggle row appears whenever there are more than MAX_RESENTS places, in both states,
        // so the list can be collapsed again.
        if (recentLocations.size() > MAX_RESENTS) {
          fullDataSet.add(
              new DataSetItem(
                  showingAllFrequents
                      ? context.getString(R.string.less_history_search_header)
                      : context.getString(R.string.more_history_search_header),
                  ItemType.MORE_FREQUENTS));
        }
      } else {
        // The empty-state row is added whenever there are no recent places, even while home and
        // work are shown.
        fullDataSet.add(new DataSetItem("", ItemType.SEARCH_EMPTY));
      }
    }
  }

  public void setMode(Mode mode) {
    this.mode = mode;
    // Sets the hint colour and a hint text for the new mode, then rebuilds, because mode decides
    // whether the home, work and current-location rows appear.
    editText.setHintTextColor(context.getResources().getColor(R.color.telnerex__light_gray));
    switch (mode) {
      case ADDING_STARTING_POINT:
        editText.setHint(context.getString(R.string.starting_point));
        break;
      case ADDING_ENDING_POINT:
        editText.setHint(context.getString(R.string.destination_hint));
        break;
      case ADDING_HOME:
        editText.setHint(R.string.edit_home);
        break;
      case ADDING_WORK:
        editText.setHint(R.string.edit_work);
        break;
    }
    buildDataSet();
    notifyDataSetChanged();
  }

  @Override
  public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Maps the view-type numbers from getHolderType to layouts. RESULT_ITEM_IDX falls to the final
    // else, and the PLACE and FREQUENT bind code relies on getting a SearchResultHolder there.
    if (viewType == HEADER_ITEM_IDX) {
      return new SearchHeaderHolder(
          layoutInflater.inflate(
              R.layout.trip_planner__search_result_header,
              parent, false)
      );
    } else if (viewType == QUICK_ACCESS_IDX) {
      return new SearchQuickAccessHolder(
          layoutInflater.inflate(
              R.layout.trip_planner__search_quick_access,
              parent, false));
    } else if (viewType == EXPAND_ITEM_IDX) {
      return new SearchExpandHolder(
          layoutInflater.inflate(
              R.layout.trip_planner_search_expand_row,
              parent, false)
      );
    } else if (viewType == CURRENT_LOCATION_IDX) {
      return new SearchViewHolder(
          layoutInflater.inflate(
              R.layout.trip_planner__current_location_cell, parent, false));
    } else if (viewType == SEARCH_EMPTY_IDX) {
      return new SearchViewHolder(
          layoutInflater.inflate(
              R.layout.trip_planner__search_result_empty, parent, false));
    } else {
      return new SearchResultHolder(
          layoutInflater.inflate(
              R.layout.trip_planner__search_result_row, parent, false)
      );
    }
  }

  @Override
  public void onBindViewHolder(SearchViewHolder holder, int position) {
    // clear any previous onClick, if present
    holder.textView.setOnClickListener(null);
    DataSetItem item = fullDataSet.get(position);

    ViewGroup.MarginLayoutParams params =
        (ViewGroup.MarginLayoutParams) holder.bottomDivider.getLayoutParams();
    // Half of the cell padding, rounded. For example, 15.0 px gives a margin of 8 px.
    int indentSize =
        Math.round(holder.itemView.getResources().getDimension(R.dimen.trip_planner_cell_padding) / 2);
    holder.bottomDivider.setVisibility(View.VISIBLE);
    if (item.indentBottomDivider) {
      params.leftMargin = indentSize;
    } else {
      params.leftMargin = 0;
    }

    switch (item.itemType) {
      case FREQUENT_HEADER:
      case STOP_HEADER:
      case LOCATION_HEADER:
        holder.textView.setText((String) item.value);
        break;
      case PLACE:
        Place place = (Place) item.value;
        holder.textView.setText(place.title);
        SearchResultHolder resultHolder = (SearchResultHolder) holder;

        if (!TextUtils.isEmpty(place.subtitle)) {
          resultHolder.subtitle.setText(place.subtitle);
          resultHolder.subtitle.setVisibility(View.VISIBLE);
        } else {
          resultHolder.subtitle.setVisibility(View.GONE);
        }

        // Both the row and its text are clickable, each with its own listener to the same place.
        holder.itemView.setOnClickListener(getOnClickListener(place, LocationType.PLACE));
        holder.textView.setOnClickListener(getOnClickListener(place, LocationType.PLACE));
        break;
      case FREQUENT:
        Place destination = (Place) item.value;
        holder.textView.setText(destination.title);

        resultHolder = (SearchResultHolder) holder;
        if (!TextUtils.isEmpty(destination.subtitle)) {
          resultHolder.subtitle.setText(destination.subtitle);
          resultHolder.subtitle.setVisibility(View.VISIBLE);
        } else {
          resultHolder.subtitle.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(getOnClickListener(destination, LocationType.PLACE));
        holder.textView.setOnClickListener(getOnClickListener(destination, LocationType.PLACE));
        break;
      case HOME:
        bindQuickAccessCell(holder, (QuickAccessData) item.getValue(), LocationType.HOME);
        break;
      case WORK:
        bindQuickAccessCell(holder, (QuickAccessData) item.getValue(), LocationType.WORK);
        break;
      case MORE_FREQUENTS:
        holder.textView.setText((String) item.value);
        // The toggle row has no divider below it.
        holder.bottomDivider.setVisibility(View.GONE);
        View.OnClickListener listener = new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Flipping the flag and rebuilding either adds or removes the recent places beyond the
            // first MAX_RESENTS and swaps the row's label.
            showingAllFrequents = !showingAllFrequents;
            buildDataSet();
            notifyDataSetChanged();
          }
        };
        holder.itemView.setOnClickListener(listener);
        holder.textView.setOnClickListener(listener);
        break;
      case CURRENT_LOCATION:
        // Reads the field at bind time. Since setCurrentLocation rebuilds and notifies, the row is
        // re-bound with the new place.
        holder.itemView.setOnClickListener(getOnClickListener(currentLocation, LocationType.CURRENT_LOCATION));
        holder.textView.setOnClickListener(getOnClickListener(currentLocation, LocationType.CURRENT_LOCATION));
        break;
      case SEARCH_EMPTY:
        // INVISIBLE, not GONE, so the divider still takes up its space.
        holder.bottomDivider.setVisibility(View.INVISIBLE);
        break;
      case STOP:
        TransitStop transitStop = (TransitStop) item.value;
        holder.textView.setText(transitStop.stopName);
        // Turns the stop into a Place from its name and coordinates, so the delegate always
        // receives a Place.
        Place stopPlace = new Place(transitStop.stopName, transitStop.lat, transitStop.lng);
        holder.itemView.setOnClickListener(getOnClickListener(stopPlace, LocationType.PLACE));
        holder.textView.setOnClickListener(getOnClickListener(stopPlace, LocationType.PLACE));
        break;
    }
  }

  /**
   * Expects a SearchQuickAccessHolder, which QUICK_ACCESS_IDX guarantees.
   */
  private void bindQuickAccessCell(SearchViewHolder holder, final QuickAccessData data, final LocationType locationType) {
    SearchQuickAccessHolder quickAccessHolder = (SearchQuickAccessHolder) holder;
    if (data.location != null) {
      holder.itemView.setOnClickListener(getOnClickListener(data.location, locationType));
      holder.textView.setOnClickListener(getOnClickListener(data.location, locationType));
      String prefix = locationType == LocationType.HOME ? "Home" : "Work";
      quickAccessHolder.textView.setText(prefix);

      if (data.eta != null) {
        // For example, an eta of "12 minutes" shows as "12 minutes to " before "Home".
        quickAccessHolder.prefix.setText(String.format("%s to ", data.eta));
        quickAccessHolder.prefix.setVisibility(View.VISIBLE);

        if (data.animate) {
          // Cleared before animating so that later binds of the same row do not replay the
          // slide-in.
          data.animate = false;
          animateQuickAccess(quickAccessHolder.textWrappers, quickAccessHolder.prefix);
        }
      } else {
        quickAccessHolder.prefix.setVisibility(View.GONE);
      }
      quickAccessHolder.textView.setTextColor(Color.WHITE);

      quickAccessHolder.icon.setImageResource(
          (locationType == LocationType.HOME) ? R.drawable.favorite_home : R.drawable.favorite_work);
      quickAccessHolder.addIcon.setImageResource(R.drawable.favorite_edit);

      // Falls back to the place title, so a set home or work row always shows a second line.
      if (!TextUtils.isEmpty(data.location.subtitle)) {
        quickAccessHolder.subtitle.setText(data.location.subtitle);
        quickAccessHolder.subtitle.setVisibility(View.VISIBLE);
      } else {
        quickAccessHolder.subtitle.setText(data.location.title);
        quickAccessHolder.subtitle.setVisibility(View.VISIBLE);
      }
    } else {
      // An unset row is not clickable; only its add icon responds.
      holder.itemView.setOnClickListener(null);
      holder.textView.setOnClickListener(null);
      quickAccessHolder.prefix.setVisibility(View.GONE);
      switch (locationType) {
        case HOME:
          quickAccessHolder.icon.setImageResource(R.drawable.favorite_home);
          quickAccessHolder.textView.setText(R.string.set_home);
          break;
        case WORK:
          quickAccessHolder.icon.setImageResource(R.drawable.favorite_work);
          quickAccessHolder.textView.setText(R.string.set_work);
          break;
      }
      quickAccessHolder.addIcon.setImageResource(R.drawable.favorite_add);
      quickAccessHolder.subtitle.setVisibility(View.GONE);
      quickAccessHolder.textView.setTextColor(context.getResources().getColor(R.color.hint));
    }
    // The add or edit icon always switches to the matching editing mode, whether or not a place is
    // set.
    quickAccessHolder.addIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        setMode(locationType == LocationType.HOME ? Mode.ADDING_HOME : Mode.ADDING_WORK);
      }
    });
  }

  /**
   * Hides the prefix, installs a LayoutTransition on the wrapper using the resource duration, then
   * posts the slide-in so it runs after the current pass has laid out the hidden state.
   */
  private void animateQuickAccess(final ViewGroup textWrappers, final View prefix) {
    prefix.setVisibility(View.GONE);
    LayoutTransition transition = new LayoutTransition();
    final int duration = textWrappers.getResources().getInteger(R.integer.animation_duration);
    transition.setDuration(duration);
    textWrappers.setLayoutTransition(transition);
    new Handler().post(new Runnable() {
      @Override
      public void run() {
        AnimationHelper.slideInRight(prefix, duration, false);
      }
    });
  }

  private Observable<String> getETA(final Place origin, final Place destination) {
    // A context that is not an Activity throws a ClassCastException here.
    final Activity activity = (Activity) context;
    return SearchSettingsManager.getSettings(activity)
        .switchMap(new Func1<Settings, Observable<Directions>>() {
          @Override
          public Observable<Directions> call(Settings settings) {
            return directionsManager.getCleanDirectionsForTransit(
                activity,
                origin,
                destination,
                new Date(),
                false,
                false,
                SettingsUtils.getSortingOption(settings),
                SettingsUtils.getTransportationModes(settings),
                SettingsUtils.getSearchType(settings));
          }
        })
        .switchMap(new Func1<Directions, Observable<? extends String>>() {
          @Override
          public Observable<? extends String> call(Directions directions) {
            directions.setOriginDestination(origin, destination);
            List<Trip> trips = directions.getTrips();
            // No trip becomes an error, which the subscriber turns into a hidden ETA.
            if (trips.isEmpty()) {
              return Observable.error(new Throwable("Failed to find eta"));
            }
            // Uses the first trip. Integer division rounds down, so 1799 seconds gives "29
            // minutes".
            long minutes = trips.get(0).getTotalDurationInSeconds() / 60;
            return Observable.just(String.format("%s minutes", minutes));
          }
        });
  }

  private View.OnClickListener getOnClickListener(final Place place, final LocationType locationType) {
    return new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // In an editing mode, any tapped place becomes the new home or work and the row's own
        // location type is ignored. In other modes it is reported as a selection.
        if (mode == Mode.ADDING_HOME || mode == Mode.ADDING_WORK) {
          if (delegate != null) {
            delegate.onQuickAccessEdited(mode == Mode.ADDING_HOME ? LocationType.HOME : LocationType.WORK, place);
            // Clearing the text is done only when a delegate exists. It fires afterTextChanged,
            // which empties the results and restores the default rows.
            editText.setText("");
          }
        } else {
          if (delegate != null) {
            delegate.onLocationSelected(place, locationType);
            editText.setText("");
          }
        }
      }
    };
  }

  @Override
  public int getItemCount() {
    return fullDataSet.size();
  }

  @Override
  public int getItemViewType(int position) {
    // The row type maps to a layout through getHolderType.
    return fullDataSet.get(position).getHolderType();
  }

  public void setDelegate(SearchAutoCompleteDelegate delegate) {
    this.delegate = delegate;
  }

  /**
   * Sets which hint is shown and which default rows buildDataSet adds.
   */
  public enum Mode {
    ADDING_HOME, ADDING_WORK, ADDING_STARTING_POINT, ADDING_ENDING_POINT
  }

  /**
   * Row kinds. Several of them share one holder type through getHolderType.
   */
  private enum ItemType {
    STOP_HEADER, FREQUENT_HEADER, PLACE, STOP, CURRENT_LOCATION, LOCATION_HEADER, FREQUENT,
    HOME, WORK, MORE_FREQUENTS, SEARCH_EMPTY
  }

  /**
   * One row: a value whose type depends on itemType (a String for headers and the empty row, a
   * Place, a TransitStop or QuickAccessData), plus whether its bottom divider is indented.
   */
  private class DataSetItem<T> {
    ItemType itemType;
    T value;
    boolean indentBottomDivider = true;

    DataSetItem(T value, ItemType itemType, boolean indentBottomDivider) {
      this.value = value;
      this.itemType = itemType;
      this.indentBottomDivider = indentBottomDivider;
    }

    /**
     * Rows are indented by default.
     */
    DataSetItem(T value, ItemType itemType) {
      this(value, itemType, true);
    }

    /**
     * PLACE, STOP and FREQUENT fall to the default case and share RESULT_ITEM_IDX.
     */
    int getHolderType() {
      switch(itemType) {
        case STOP_HEADER:
        case FREQUENT_HEADER:
        case LOCATION_HEADER:
          return HEADER_ITEM_IDX;
        case HOME:
        case WORK:
          return QUICK_ACCESS_IDX;
        case MORE_FREQUENTS:
          return EXPAND_ITEM_IDX;
        case CURRENT_LOCATION:
          return CURRENT_LOCATION_IDX;
        case SEARCH_EMPTY:
          return SEARCH_EMPTY_IDX;
        default:
          return RESULT_ITEM_IDX;
      }
    }

    public T getValue(){
      return value;
    }
  }

  /**
   * No-op TextWatcher, so the constructor overrides only afterTextChanged.
   */
  private class TextWatcherAdapter implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
    @Override
    public void afterTextChanged(Editable s) {}
  }

  /**
   * State for a home or work row. eta stays null until a trip time arrives, and animate is a
   * one-shot flag consumed by bindQuickAccessCell.
   */
  private class QuickAccessData {
    Place location;
    String eta;
    boolean animate;
  }
}
