/*
 * Shows the rider's saved favorite destinations plus an "Add New" row, and lets the rider pick
 * one, delete one by swiping left, or fill in an empty home, work or new place by address. The
 * dialog switches between a list pane and an edit pane through showDestinationsList and
 * showDestinationEdit, which share the isInEditMode flag and the working destination field.
 * Tapping a filled entry hands it to DestinationsManager as the new destination and closes the
 * dialog. Tapping an empty home or work row (latitude 0) or the placeholder opens the edit pane,
 * where a typed or suggested address is geocoded and saved as a favorite. The favorites
 * subscription is created in onStart and released in onStop, so the list only refreshes while the
 * dialog is started.
 */
package com.gallavo.rider.ui.views.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.gallavo.rider.UIInjectedApp;
import com.gallavo.rider.data.destinations.DestinationsManager;
import com.gallavo.rider.interfaces.RSRequest;
import com.gallavo.rider.location.IGeocoder;
import com.gallavo.rider.rest.RequestWatcher;
import com.gallavo.rider.rest.model.Destination;
import com.gallavo.rider.rest.model.RSAddress;
import com.gallavo.rider.session.SessionManager;
import com.gallavo.rider.ui.ViewSubscriptions;
import com.gallavo.rider.ui.adapters.DestinationsRecyclerAdapter;
import com.gallavo.rider.ui.adapters.PlacesAutoCompleteAdapter;
import com.gallavo.rider.ui.views.itemviews.DestinationViewHolder;
import com.gallavo.rider.util.InputUtils;
import com.gallavo.rider.util.Resources;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class DestinationPickerDialog extends Dialog implements DestinationsRecyclerAdapter.DestinationsRecyclerAdapterClicked, AdapterView.OnItemClickListener {
    /**
     * Sentinel name for the trailing placeholder row; isAddPlaceholder compares it ignoring case,
     * so a saved place named "add new" is also treated as the placeholder.
     */
    private static final String ADD_NEW = "Add New";
    @Inject
    InputUtils inputUtils;
    @Inject
    IGeocoder geocoder;
    @Inject
    SessionManager sessionManager;
    @Inject
    DestinationsManager destinationsManager;
    @BindView(R.id.transit_summary_destination_places_recyclerview)
    RecyclerView savedPlacesRecyclerView;
    @BindView(R.id.transit_summary_destination_places_okay)
    ImageButton okButton;
    @BindView(R.id.transit_summary_destination_places_cancel)
    ImageButton cancelButton;
    @BindView(R.id.fragment_profile_places_add_destination_destination)
    AutoCompleteTextView destinationDropdown;
    private PlacesAutoCompleteAdapter adapter;
    DestinationsRecyclerAdapter destinationsRecyclerAdapter;
    @BindView(R.id.fragment_profile_places_add_destination_name)
    EditText nameEditText;
    @BindView(R.id.fragment_profile_places_add_destination_error)
    TextView errorTextView;
    @BindView(R.id.arrivalPopupLayout)
    RelativeLayout editWrapper;
    @BindView(R.id.arrival_popup_destination_loading)
    ProgressBar progressBar;
    /**
     * Working copy being edited in the edit pane; it is null while the list pane shows and is set
     * only by showDestinationEdit.
     */
    private Destination destination;
    /**
     * Decides whether cancel returns to the list pane (true) or closes the dialog (false).
     */
    private boolean isInEditMode = false;
    private ViewSubscriptions viewSubscriptions;
    /**
     * One alert reused for both geocoding and saving failures; only its message is changed before
     * each show.
     */
    private AlertDialog alertDialog;

    /**
     * All setup happens in init, so injected fields, bound views and adapters are ready as soon as
     * the constructor returns.
     */
    public DestinationPickerDialog(Context context) {
        super(context, R.style.DialogTheme);
        init();
    }

    private void init() {
        setContentView(R.layout.arrival_popup_view_destinations);
        // Injection and view binding must follow setContentView and precede any use of the
        // injected managers or bound views below.
        UIInjectedApp.get(getContext()).getAppComponent().inject(this);
        ButterKnife.bind(this);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        llm.scrollToPosition(0);
        savedPlacesRecyclerView.setLayoutManager(llm);

        String gothamBookPath = getContext().getString(R.string.gotham_book_path);
        Typeface tfGothamBook = Typeface.createFromAsset(getContext().getAssets(), gothamBookPath);

        adapter = new PlacesAutoCompleteAdapter(getContext(),
                R.layout.custom_dropdown_item_1line, R.id.custom_dropdown_item_textview, "predictions_to");
        // The autocomplete adapter is built by hand here, so it needs its own injection call
        // before it is attached to the dropdown.
        UIInjectedApp.get(getContext()).getAppComponent().inject(adapter);

        destinationsRecyclerAdapter = new DestinationsRecyclerAdapter(getContext(), this);
        savedPlacesRecyclerView.setAdapter(destinationsRecyclerAdapter);

        setTitle(R.string.destination_picker_title);

        // Drag flags are idle (no drag directions) and only a left swipe is enabled; getSwipeDirs
        // narrows this per row.
        ItemTouchHelper.SimpleCallback swipeHelper = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.ACTION_STATE_IDLE, ItemTouchHelper.LEFT) {
            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // The placeholder row and any home or work entry without coordinates (latitude 0)
                // return 0 and cannot be swiped, so they are never deleted; every other row keeps
                // the left swipe.
                Destination destination = ((DestinationViewHolder) viewHolder).getDestination();
                if (isAddPlaceholder(destination.getName())) {
                    return 0; //this is not swipeable. Takes precedence over others
                } else if ((destination.isWork() || destination.isHome()) && destination.getLat() == 0) {
                    return 0;

                } else {
                    return super.getSwipeDirs(recyclerView, viewHolder);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Reordering is not supported, so a move is always refused.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                //grab the event and if it is valid for deletion delete it.
                if (swipeDir != ItemTouchHelper.LEFT)
                    return; //no other direction supported for deleting.
                // Only a left swipe reaches this call; the swiped row's destination is removed
                // through the manager with two request watchers that each show an error alert with
                // a retry button.
                destinationsManager.removeDestination((RequestWatcher) new RSRequest.RSRequestBuilder<>()
                        .withContext(getContext())
                        .withErrorAlert()
                        .withRetryButton()
                        .build(),
                        (RequestWatcher) new RSRequest.RSRequestBuilder<>().withContext(getContext()).withErrorAlert().withRetryButton().build(),
                        ((DestinationViewHolder) viewHolder).getDestination());
            }
        };
        ItemTouchHelper helper = new ItemTouchHelper(swipeHelper);
        helper.attachToRecyclerView(savedPlacesRecyclerView);

        destinationDropdown.setAdapter(adapter);
        destinationDropdown.setOnItemClickListener(this);
        progressBar.setVisibility(View.INVISIBLE);

        // The OK lambda reads the alertDialog field when clicked, which is after this assignment
        // has completed.
        alertDialog = new AlertDialog.Builder(getContext())
                .setTitle(Resources.resolveString(getContext(), R.string.error_title))
                .setNeutralButton(Resources.resolveString(getContext(), R.string.ok_text),
                        (dialog, which) -> alertDialog.dismiss()).create();
        // The dialog always opens in list mode, with the OK button hidden and no working
        // destination.
        showDestinationsList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh ViewSubscriptions is made on each start because onStop unsubscribes the previous
        // one; work runs on the IO scheduler and results arrive on the main thread.
        viewSubscriptions = new ViewSubscriptions(Schedulers.io(), AndroidSchedulers.mainThread());
        RSRequest fetchRequest = new RSRequest.RSRequestBuilder<>()
                .withContext(getContext())
                .withErrorAlert()
                .withRetryButton()
                .build();
        viewSubscriptions.add(destinationsManager.getPrettyFavorites(fetchRequest),
                new Observer<List<Destination>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch is only logged; the list keeps whatever it showed before.
                        Timber.e(e.toString());
                    }

                    @Override
                    public void onNext(List<Destination> destinations) {
                        // The emitted list is copied so that appending the placeholder does not
                        // alter the manager's list; the placeholder is always the last row.
                        List<Destination> destinationList = new ArrayList<>(destinations);
                        destinationList.add(createAddNewPlaceholder());
                        // Clearing before addAll makes each emission replace the rows instead of
                        // appending to them.
                        destinationsRecyclerAdapter.clear();
                        for (Destination destination : destinationList) {
                            if ((destination.isHome() || destination.isWork()) && destination.getLat() == 0) {
                                // Home or work entries with latitude 0 show a prompt text in place
                                // of an address, marking them as still to be filled in.
                                destination.setAddress(getContext().getString(R.string.destination_picker_add_destination));
                            }
                        }
                        destinationsRecyclerAdapter.addAll(destinationList);

                        //adjust scroll behavior if needed
                        if (destinationList.size() > 3) {
                            savedPlacesRecyclerView.setVerticalScrollBarEnabled(true);
                            savedPlacesRecyclerView.setScrollbarFadingEnabled(false);
                        } else {
                            savedPlacesRecyclerView.setVerticalScrollBarEnabled(false);
                            savedPlacesRecyclerView.setScrollbarFadingEnabled(true);
                        }

                        destinationsRecyclerAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the favorites subscription so no list update reaches the dialog after it stops.
        viewSubscriptions.unsubscribe();
    }

    private static boolean isAddPlaceholder(String name) {
        // Expects a non-null name; the match ignores case.
        return name.equalsIgnoreCase(ADD_NEW);
    }

    public Destination createAddNewPlaceholder() {
        // Latitude and longitude of 0 are what make onClicked route this row to the edit pane
        // instead of selecting it.
        return new Destination(ADD_NEW, getContext().getString(R.string.destination_picker_add_button), 0, 0, false);
    }

    @Override
    public void onClicked(Destination destination) {
        // Home, work or placeholder rows with latitude 0 open the edit pane; every other row is
        // selected. For example a home at latitude 45.5 is set as the new destination and the
        // dialog closes, while a home at latitude 0 opens the edit form.
        if ((destination.isHome() || destination.isWork() || isAddPlaceholder(destination.getName())) && destination.getLat() == 0) {
            showDestinationEdit(destination);
        } else {
            destinationsManager.setNewDestination(
                    (RequestWatcher) new RSRequest.RSRequestBuilder<>()
                            .withContext(getContext())
                            .withErrorAlert()
                            .withRetryButton()
                            .build(),
                    (RequestWatcher) new RSRequest.RSRequestBuilder<>()
                            .withContext(getContext())
                            .withErrorAlert()
                            .withRetryButton()
                            .build(),
                    destination);
            dismiss();
        }
    }

    @OnClick(R.id.transit_summary_destination_places_cancel)
    public void onCancelClick() {
        // In the edit pane cancel only goes back to the list and hides the keyboard; from the list
        // pane it closes the dialog.
        if (isInEditMode) {
            showDestinationsList();
            inputUtils.hideSoftKeyboard(nameEditText);
        } else {
            dismiss();
        }
    }


    private void showDestinationsList() {
        okButton.setVisibility(View.INVISIBLE);
        savedPlacesRecyclerView.setVisibility(View.VISIBLE);
        editWrapper.setVisibility(View.INVISIBLE);
        isInEditMode = false;
        // Dropping the working destination keeps a later edit from reusing a stale target.
        destination = null;
    }

    private void showDestinationEdit(Destination destination) {
        okButton.setVisibility(View.VISIBLE);
        savedPlacesRecyclerView.setVisibility(View.INVISIBLE);
        editWrapper.setVisibility(View.VISIBLE);
        isInEditMode = true;
        // setDestinationEditState reads this.destination, so it must be assigned first.
        this.destination = destination;
        setDestinationEditState();
    }

    private void setDestinationEditState() {
        // The form is reset on every entry into edit mode, so text from an earlier edit is not
        // carried over.
        okButton.setEnabled(false);
        nameEditText.setText("");
        destinationDropdown.setText("");
        // The placeholder is replaced with a new empty Destination so the listed row is not
        // changed, and the name stays editable; home and work are cloned so geocoding edits the
        // copy, and their name is fixed.
        if (isAddPlaceholder(this.destination.getName())) {
            this.destination = new Destination();
            setTitle(R.string.destination_picker_ADD_DESTINATION);
            nameEditText.setEnabled(true);
        } else if (destination.isWork() || destination.isHome()) {
            this.destination = destination.clone();
            setTitle(String.format(getContext().getString(R.string.destination_picker_edit), this.destination.getName()));
            nameEditText.setEnabled(false);
            nameEditText.setText(this.destination.getName());
        } else {
            // onClicked only routes home, work and placeholder rows here, so any other destination
            // reaching edit mode is rejected.
            throw new IllegalStateException("Should only be in edit when hitting empty home or work, OR add new place.");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The picked suggestion's description text is used as the address to geocode.
        String address = adapter.getItem(position).description;
        tryGeocodeAndAddDestination(address);
    }

    @OnEditorAction(R.id.fragment_profile_places_add_destination_destination)
    boolean onEditorAction(TextView v, int actionCode, KeyEvent event) {
        // Only the Done action starts geocoding, yet true is returned for every action, so all
        // editor actions are consumed here.
        if (actionCode == EditorInfo.IME_ACTION_DONE) {
            inputUtils.hideSoftKeyboard(destinationDropdown);
            String address = destinationDropdown.getText().toString();
            tryGeocodeAndAddDestination(address);
        }

        return true;
    }

    private void tryGeocodeAndAddDestination(String address) {
        inputUtils.hideSoftKeyboard(destinationDropdown);
        progressBar.setVisibility(View.VISIBLE);
        // An empty or null address stops here without geocoding.
        if (address == null || address.length() == 0) return;

        // At most one match is requested, and first() takes only the first emission of the
        // geocoder stream.
        Observable<List<RSAddress>> geocodeObservable = geocoder.getFromLocationName(address, 1);
        geocodeObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .first()
                .subscribe(new Observer<List<RSAddress>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        // A geocoding error only hides the progress bar; the edit pane stays open.
                        progressBar.setVisibility(View.INVISIBLE);

                    }

                    @Override
                    public void onNext(List<RSAddress> addresses) {
                        // No match leaves the rider in the edit pane with an alert explaining the
                        // address could not be saved.
                        if (addresses == null || addresses.size() <= 0) {
                            progressBar.setVisibility(View.INVISIBLE);
                            alertDialog.setMessage(getContext().getString(R.string.destination_picker_unable_to_save_address));
                            alertDialog.show();
                            return;
                        }
                        RSAddress address = addresses.get(0);
                        // The first match fills the working destination's address and coordinates;
                        // the favorite that is saved is built separately from the typed name and
                        // the same match.
                        destination.setAddress(address.getAddress());
                        destination.setLat(address.getLat());
                        destination.setLng(address.getLng());

                        Destination newFavoritePlace = Destination.destinationWithRsAddress(nameEditText.getText().toString(),
                                false, addresses.get(0));

                        // The favorite is saved on the IO scheduler and observed on the main
                        // thread; completion hides the progress bar and an error shows the alert.
                        destinationsManager.addFavoriteDestination(
                                (RequestWatcher) new RSRequest.RSRequestBuilder<>()
                                        .withContext(getContext())
                                        .withErrorAlert()
                                        .withRetryButton()
                                        .build(),
                                (RequestWatcher) new RSRequest.RSRequestBuilder<>()
                                        .withContext(getContext())
                                        .withErrorAlert()
                                        .withRetryButton()
                                        .build(),
                                newFavoritePlace).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onCompleted() {
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        alertDialog.setMessage(getContext().getString(R.string.destination_picker_unable_to_save_address));
                                        alertDialog.show();
                                    }

                                    @Override
                                    public void onNext(Boolean aBoolean) {

                                    }
                                });

                        // The list pane returns as soon as the save is started, without waiting
                        // for its result, which also clears the working destination.
                        showDestinationsList();
                    }
                });
    }
}
