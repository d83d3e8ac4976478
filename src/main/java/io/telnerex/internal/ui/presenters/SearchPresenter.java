/*
 * Drives a place-search screen built from a container view. The constructor stores its
 * collaborators and calls init(), which finds the child views and wires the close and back clicks.
 * init() also installs a layout listener that hides the close button while the keyboard is up, and
 * builds the autocomplete adapter from stored recent, home and work locations. show(boolean)
 * records whether a destination or a starting point is being picked and sets the adapter mode to
 * match; onQuickAccessEdited reads that same flag again later. Place picks reach the
 * TPSearchDelegate set through setDelegate, and with no delegate set a pick is neither forwarded
 * nor stored.
 */
package io.telnerex.internal.ui.presenters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import com.cynenix.rider.transit.api.models.Place;
import com.cynenix.rider.transit.managers.TransitProvider;

import io.telnerex.R;
import io.telnerex.internal.ConfigProvider;
import io.telnerex.internal.managers.LocationManager;
import io.telnerex.internal.model.StoredLocationsManager;
import io.telnerex.internal.ui.adapters.searchautocomplete.LocationType;
import io.telnerex.internal.ui.adapters.searchautocomplete.SearchAutoCompleteAdapter;
import io.telnerex.internal.ui.adapters.searchautocomplete.SearchAutoCompleteDelegate;
import io.telnerex.internal.ui.cards.TripPlannerController;
import io.telnerex.internal.util.AnimationHelper;

public class SearchPresenter implements TPSearchPresenter {

    private final static String TAG = SearchPresenter.class.getCanonicalName();

    private AutoCompleteTextView searchAutoComplete;
    private ImageView magnifierIcon;
    private ImageView closeButton;
    private RecyclerView recyclerView;
    private SearchAutoCompleteAdapter adapter;
    private StoredLocationsManager storedLocationsManager;
    private View backButton;

    private View searchView;
    private TPSearchDelegate delegate;
    private Activity activity;
    private TripPlannerController tripPlannerController;
    private ConfigProvider configProvider;
    private LocationManager.LocationTracker locationTracker;

    /**
     * Set by show(boolean), and left false by show(). It is read again after a home or work edit
     * to put the adapter back into the matching mode.
     */
    private boolean isDestination;

    private static TransitProvider transitProvider = new TransitProvider();
    /**
     * Static and not final, so one value is shared by every instance. It only matters while the
     * keyboard is judged closed, because an open keyboard hides the button either way.
     */
    private static boolean SHOW_CLOSE = true; // switch controlling whether the close button is shown
    /**
     * Pixel threshold: a gap between the root view height and the visible frame height above 300
     * counts as an open keyboard.
     */
    private static final int KEYBOARD_SIZE_CHECK = 300;
    private static final int DEFAULT_RADIUS = 3000;

    /**
     * init() runs last, so every field it and its listeners read is already assigned. searchView
     * must contain all the ids that init() looks up.
     */
    public SearchPresenter(View searchView, Activity activity,
                           TripPlannerController tripPlannerController, ConfigProvider configProvider,
                           LocationManager.LocationTracker locationTracker) {
        this.searchView = searchView;
        this.activity = activity;
        this.tripPlannerController = tripPlannerController;
        this.configProvider = configProvider;
        this.locationTracker = locationTracker;
        init();
    }

    /**
     * Instance field initializers run before the constructor body, so this listener and
     * textBackListener already exist when init() attaches them.
     */
    View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            tripPlannerController.onCancel();
        }
    };

    /**
     * Calls the delegate with no null check, so setDelegate must be called before the back view
     * can be tapped.
     */
    View.OnClickListener textBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            delegate.onBack();
        }
    };

    public void init() {
        closeButton = (ImageView) searchView.findViewById(R.id.search_view__close);
        magnifierIcon = (ImageView) searchView.findViewById(R.id.text_back);
        backButton = searchView.findViewById(R.id.search_view__back);
        searchAutoComplete = (AutoCompleteTextView) searchView.findViewById(R.id.search_view__search_bar);
        recyclerView = (RecyclerView) searchView.findViewById(R.id.search_view__search_results);

        closeButton.setOnClickListener(closeListener);
        backButton.setOnClickListener(textBackListener);

        // Called after the view lookups because the layout listener toggles closeButton.
        controlKeyBoardState();
        initSearchAdapter();
    }

    View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            hideKeyboard();
            searchAutoComplete.setText("");
            searchAutoComplete.clearFocus();
        }
    };

    /**
     * Sets up the results list and builds the adapter, then routes adapter events either to the
     * delegate or to storage.
     */
    private void initSearchAdapter() {
        /**
         * set layout manager --
         * a vertical linear layout manager is used
         */
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // New result rows animate in over 300 ms.
        animator.setAddDuration(300);
        recyclerView.setItemAnimator(animator);

        storedLocationsManager = new StoredLocationsManager(activity);
        // Loaded before the adapter is built so that recents, home and work reflect what was
        // stored.
        storedLocationsManager.loadAll();
        adapter = new SearchAutoCompleteAdapter(searchAutoComplete,
                activity, storedLocationsManager.getRecentLocations(),
                locationTracker);

        adapter.setHome(storedLocationsManager.getSavedHome());
        adapter.setWork(storedLocationsManager.getSavedWork());

        adapter.setDelegate(new SearchAutoCompleteDelegate() {
            @Override
            public void onLocationSelected(Place place, LocationType locationType) {
                // Every selection is forwarded while a delegate exists, but only PLACE selections
                // are added to storage; home, work and other types are not.
                Log.d(TAG, "selected address: " + place.toString());
                if (delegate != null) {
                    delegate.onAddressSelected(place);
                    switch (locationType) {
                        case PLACE:
                            storedLocationsManager.add(place);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onQuickAccessEdited(LocationType locationType, Place newPlace) {
                // Persists the edited home or work place and pushes it into the adapter. Other
                // location types are ignored, but the mode is still reset below after any edit.
                switch (locationType) {
                    case HOME:
                        storedLocationsManager.setSavedHome(newPlace);
                        adapter.setHome(newPlace);
                        break;
                    case WORK:
                        storedLocationsManager.setSavedWork(newPlace);
                        adapter.setWork(newPlace);
                        break;
                    default:
                        break;
                }
                adapter.setMode(isDestination ? SearchAutoCompleteAdapter.Mode.ADDING_ENDING_POINT
                        : SearchAutoCompleteAdapter.Mode.ADDING_STARTING_POINT);
            }
        });

        /**
         * bind the recyclerview and the adapter
         */
        recyclerView.setAdapter(adapter);

        searchAutoComplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // When the field loses focus (b is false), the keyboard is hidden.
                if (!b) {
                    hideKeyboard();
                }
            }
        });
    }

    @Override
    public void show() {
        show(false);
    }

    @Override
    public void show(boolean isDestination) {
        this.isDestination = isDestination;
        // The mode must be set before the view becomes visible, so the first results shown already
        // match origin or destination picking.
        adapter.setMode(isDestination ? SearchAutoCompleteAdapter.Mode.ADDING_ENDING_POINT
                : SearchAutoCompleteAdapter.Mode.ADDING_STARTING_POINT);
        searchView.setVisibility(View.VISIBLE);
        AnimationHelper.explodeIn(searchView);
    }

    @Override
    public void hide() {
        // Hides with no animation, and does not close the keyboard or clear the query.
        searchView.setVisibility(View.GONE);
    }

    @Override
    public void setDelegate(TPSearchDelegate delegate) {
        this.delegate = delegate;
    }

    private void hideKeyboard() {
        Log.d(TAG, "hideKeyboard()");
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard to be hidden with no extra conditions, using the search
        // field's window.
        imm.hideSoftInputFromWindow(searchAutoComplete.getWindowToken(), 0);
    }

    private void controlKeyBoardState() {
        final View contentView = searchView;
        // Runs on every layout pass of the search view. For example, a root height of 1920 with a
        // visible frame from 0 to 1000 gives a gap of 920, which is over 300, so the close button
        // is hidden.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                contentView.getWindowVisibleDisplayFrame(r);
                int screenHeight = contentView.getRootView().getHeight();
                int keypadHeight = screenHeight - (r.bottom - r.top);

                Log.d(TAG, String.format("keyboard height: %d", keypadHeight));

                if (keypadHeight > KEYBOARD_SIZE_CHECK) { // keyboard is open
                    closeButton.setVisibility(View.GONE);
                } else { // keyboard is closed
                    closeButton.setVisibility(SHOW_CLOSE ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Updates both the stored data and the live adapter. It relies on init() having created both,
     * which the constructor guarantees.
     */
    public void addCurrentLocation(Place place) {
        storedLocationsManager.addCurrentLocation(place);
        adapter.setCurrentLocation(place);
    }

    @Override
    public boolean onBackPressed() {
        // Clears the query and always returns false.
        searchAutoComplete.setText("");
        return false;
    }
}
