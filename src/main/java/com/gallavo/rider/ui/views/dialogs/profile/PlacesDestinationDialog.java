/*
 * Lets the user add or edit a named place with a name field, an address field backed by
 * place-prediction autocomplete, and an OK button. The constructor picks edit or add mode and
 * seeds the inherited data object. Name edits and chosen predictions then write into data, and
 * each name change or geocoded prediction reruns checkEnableOk. Choosing a prediction geocodes its
 * text and copies the first result's address and coordinates into data.
 */
package com.gallavo.rider.ui.views.dialogs.profile;

import android.content.Context;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.gallavo.rider.UIInjectedApp;
import com.gallavo.rider.location.IGeocoder;
import com.gallavo.rider.rest.model.Destination;
import com.gallavo.rider.rest.model.RSAddress;
import com.gallavo.rider.rest.model.google.places.Prediction;
import com.gallavo.rider.ui.adapters.DestinationsRecyclerAdapter;
import com.gallavo.rider.ui.adapters.PlacesAutoCompleteAdapter;
import com.gallavo.rider.ui.widgets.BasePopupList;
import com.gallavo.rider.util.InputUtils;

import java.util.List;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import rx.Observer;

public class PlacesDestinationDialog extends BasePopupList<Destination> implements DestinationsRecyclerAdapter.DestinationsRecyclerAdapterClicked, AdapterView.OnItemClickListener {

    @BindView(R.id.fragment_profile_places_add_destination_destination)
    AutoCompleteTextView destinationDropdown;

    @BindView(R.id.fragment_profile_places_add_destination_name)
    EditText nameEditText;

    @BindView(R.id.fragment_profile_places_add_destination_error)
    TextView errorTextView;

    private PlacesAutoCompleteAdapter adapter;

    /**
     * Clone of the destination being edited; it is null in add mode, which checkEnableOk reads as
     * a new object.
     */
    private Destination oldDestination;

    @Inject
    IGeocoder geocoder;

    @Inject
    InputUtils inputUtils;

    public PlacesDestinationDialog(Context context, Destination destination) {
        super(context, R.layout.fragment_profile_places_add_destination);

        // Injection must run before anything uses inputUtils or geocoder, and binding must run
        // before the views are touched below.
        UIInjectedApp.get(getContext()).getAppComponent().inject(this);

        ButterKnife.bind(this);

        okButton.setEnabled(false);

        // Edit mode needs a non-null destination whose name, compared ignoring case, is not the
        // add label; anything else, including null, falls to add mode with an empty Destination.
        if(destination != null &&
                !(destination.getName().equalsIgnoreCase(context.getString(R.string.places_destination_dialog_add)))) {
            // Work and home entries keep their name locked and leave the address field empty.
            if(destination.isWork() || destination.isHome()) {
                data = destination.clone();
                oldDestination = destination.clone();
                setTitle(String.format("%s %s", context.getString(R.string.places_destination_dialog_edit), data.getName()));

                nameEditText.setEnabled(false);
                // data is assigned before setText because the bound text watcher fires
                // onNameChanged, which writes into data and runs checkEnableOk.
                nameEditText.setText(data.getName());
            }
            else {
                data = destination.clone();
                oldDestination = destination.clone();
                setTitle(String.format("%s %s", context.getString(R.string.places_destination_dialog_edit), data.getName()));

                nameEditText.setText(data.getName());
                destinationDropdown.setText(data.getAddress());
            }
        }
        else {
            data = new Destination();

            setTitle(context.getString(R.string.places_destination_dialog_title));
        }

        adapter = new PlacesAutoCompleteAdapter(getContext(), R.layout.custom_dropdown_item_1line, R.id.custom_dropdown_item_textview, "predictions_to");
        UIInjectedApp.get(getContext()).getAppComponent().inject(this.adapter);
        destinationDropdown.setAdapter(adapter);
        destinationDropdown.setOnItemClickListener(this);

        // Loads one font from the asset path held in a string resource and shares it across all
        // three views.
        Typeface rbl = Typeface.createFromAsset(getContext().getAssets(), getContext().getString(R.string.gotham_book_path));
        destinationDropdown.setTypeface(rbl);
        nameEditText.setTypeface(rbl);
        errorTextView.setTypeface(rbl);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        inputUtils.hideSoftKeyboard(destinationDropdown);
    }

    @Override
    protected boolean saveData() {
        // Always reports success; the input is only checked by checkEnableOk, which decides
        // whether OK can be pressed.
        return true;
    }

    @OnEditorAction(R.id.fragment_profile_places_add_destination_destination)
    boolean onEditorAction(TextView v, int actionId, KeyEvent event){
        //Hide the soft keyboard and close on "done".
        if(actionId == EditorInfo.IME_ACTION_DONE){
            inputUtils.hideSoftKeyboard(destinationDropdown);

            dismiss();
        }

        // Returns true for every action, so the field consumes all of them, not just done.
        return true;
    }


    //region DestinationsRecyclerAdapter

    @Override
    public void onClicked(Destination data) {
        // Replaces data outright without calling checkEnableOk, so the OK button keeps its
        // previous state.
        this.data = data;
    }

    //endregion


    //region AdapterView.OnItemClickListener

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        inputUtils.showSoftKeyboard(destinationDropdown);

        Prediction prediction = adapter.getItem(position);

        // Asks for at most one match for the prediction text; completion and errors are ignored,
        // which leaves data and the OK button as they were.
        geocoder.getFromLocationName(prediction.description, 1).subscribe(new Observer<List<RSAddress>>() {
            @Override
            public void onCompleted() {
                //no op
            }

            @Override
            public void onError(Throwable e) {
                //no op
            }

            @Override
            public void onNext(List<RSAddress> addresses) {
                // Only the first address is used; an empty or null list changes nothing.
                if(addresses != null && addresses.size() > 0) {
                    RSAddress address = addresses.get(0);

                    data.setAddress(address.getAddress());
                    data.setLat(address.getLat());
                    data.setLng(address.getLng());

                    checkEnableOk();
                }
            }
        });

        destinationDropdown.dismissDropDown();
    }

    //endregion


    //region Events

    @OnTextChanged(R.id.fragment_profile_places_add_destination_name)
    public void onNameChanged(CharSequence text) {
        // A null text clears the name but returns before checkEnableOk, so the button state is not
        // refreshed.
        if (text == null) {
            data.setName("");

            return;
        }

        data.setName(text.toString());

        checkEnableOk();
    }

    //endregion


    //region Helpers

    private void checkEnableOk() {
        boolean newObject = oldDestination == null;
        boolean validName = data.getName() != null && data.getName().length() > 0;
        boolean validAddress = data.getAddress() != null && data.getAddress().length() > 0;
        boolean isDifferent = !data.equals(oldDestination);

        // Example: name "Gym" and address "1 Main St" with no oldDestination enable OK; the same
        // values while editing enable it only if data is not equal to oldDestination under
        // Destination.equals; an empty name disables it in both cases.
        okButton.setEnabled(validName && validAddress && (newObject || isDifferent));
    }

    //endregion
}
