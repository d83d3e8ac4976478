/*
 * Builds the rider profile screen as one RecyclerView list. A flat list of row roles (DataType) is
 * rebuilt from the current profile, saved places and receipts, and each role maps to one of a
 * smaller set of layout kinds (ProfileViewTypes). The public update methods store new data, clamp
 * the "visible count" windows for places and receipts, then call buildTypeArray, which regenerates
 * the row list and refreshes the whole list. onCreateViewHolder inflates by layout kind and
 * onBindViewHolder fills by row role. Holder clicks come back here and go to the profile or trips
 * presenters, or open a receipt screen.
 */
package com.gallavo.rider.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.gallavo.rider.ClassHandlerRegistry;
import com.gallavo.rider.UIInjectedApp;
import com.gallavo.rider.rest.model.TripReceipt;
import com.gallavo.rider.services.NotificationHandler;
import com.gallavo.rider.ui.presenters.profile.TripsPresenter;
import com.gallavo.rider.ui.presenters.provider.ProfilePresenter;
import com.gallavo.rider.ui.views.itemviews.ProfileTopbarViewHolder;
import com.gallavo.rider.ui.views.itemviews.profile.ProfileAccountItemViewHolder;
import com.gallavo.rider.ui.views.itemviews.profile.ProfileButtonViewHolder;
import com.gallavo.rider.ui.views.itemviews.profile.ProfileDeleteAccountItemViewHolder;
import com.gallavo.rider.ui.views.itemviews.profile.ProfileHeaderViewHolder;
import com.gallavo.rider.ui.views.itemviews.profile.ProfilePaymentViewHolder;
import com.gallavo.rider.ui.views.itemviews.profile.ProfilePlaceViewHolder;
import com.gallavo.rider.ui.views.itemviews.profile.ProfilePlacesHeaderViewHolder;
import com.gallavo.rider.ui.views.itemviews.profile.ProfileReceiptViewHolder;
import com.gallavo.rider.ui.views.itemviews.profile.ProfileRideItemViewHolder;
import com.gallavo.rider.ui.views.itemviews.profile.ViewHolderOnClickListener;
import com.gallavo.rider.ui.views.viewmodels.ProfileViewModel;

import io.telnerex.model.Profile;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import timber.log.Timber;

/**
 * Acts as the single click listener for every holder type it creates, passing itself into each
 * holder constructor.
 */
public class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ViewHolderOnClickListener, ProfileTopbarViewHolder.ProfileTopbarClickListener, ProfilePlacesHeaderViewHolder.ProfilePlacesHeaderClickListener, ProfilePlaceViewHolder.ProfilePlaceClickListener {

    /**
     * These four are null until the injection call in the constructor runs, so nothing may use
     * them before that line.
     */
    @Inject LayoutInflater layoutInflater;
    @Inject ProfilePresenter profilePresenter;
    @Inject TripsPresenter tripsPresenter;
    @Inject ClassHandlerRegistry classHandlerRegistry;

    /**
     * Sentinel for the resource argument of fillRiderItem that leaves the holder's current image
     * unchanged.
     */
    private static final int NO_IMAGE = -1;

    /**
     * Starts as a controller for the bundled default_user drawable and is replaced with a network
     * image controller when the bound profile has an image path.
     */
    private DraweeController profileImageDraweeController;

    /**
     * Row roles. Several roles share one layout, so binding has to switch on the role, not on the
     * layout kind.
     */
    enum DataType    {USER_TOP_BAR, PLACES_HEADER, PLACES_ITEM, BASIC_INFO_HEADER, NAME_ITEM, DRIVERS_LICENSE_ITEM, PAYMENT_ITEM,
                       MORE_BUTTON, SETUP_BUTTON, ACCOUNT_HEADER, PHONE_ITEM, PIN_ITEM, CONTACT_BUTTON, RECEIPT, RECEIPT_HEADER, RECEIPT_MORE_BUTTON, DELETE_ACCOUNT}

    /**
     * Layout kinds. The ordinal of each constant is the int view type handed to RecyclerView, and
     * onCreateViewHolder decodes it with values()[viewType].
     */
    enum ProfileViewTypes {TOP_BAR, HEADER, RIDER_ITEM, RIDER_PAYMENT, ACCOUNT_ITEM, PLACES_HEADER, PLACES_ITEM, PROFILE_BUTTON, RECEIPT_HEADER, RECEIPT_ITEM, DELETE_ACCOUNT_BUTTON}

    private Context context;

    private com.gallavo.rider.rest.model.Profile profile;
    private Profile.CreditCard creditCard;
    /**
     * Full lists of places and receipts. Only the first numVisibleDestinations or
     * numVisibleReceipts entries get rows.
     */
    private List<ProfileViewModel.DestinationDecorated> destinationList        = new ArrayList<>();
    /**
     * One entry per displayed row, so the row at adapter position i has role viewTypesList.get(i).
     * Rows of the same role are always contiguous.
     */
    private List<DataType>                              viewTypesList          = new ArrayList<>();
    private List<TripReceipt>                           receiptList            = new ArrayList<>();
    /**
     * Every role that can appear in viewTypesList needs an entry here, or getItemViewType throws a
     * NullPointerException when it calls ordinal() on the missing value.
     */
    private Map<DataType, ProfileViewTypes>             typeMap                = new HashMap<>();

    /**
     * Running count of checked places. It goes up or down with each checkbox click and is reset to
     * zero only when an empty places list arrives.
     */
    private int selectedDestinationCount;
    /**
     * Window sizes. Each starts at 0, becomes 3 on the first data update, grows by 3 per MORE
     * click, and is capped at the list size.
     */
    private int numVisibleDestinations;
    private int numVisibleReceipts;

    /**
     * Latest places header holder, saved on creation and on bind so checkbox clicks can toggle its
     * delete state. It is null until a header row has been created.
     */
    private ProfilePlacesHeaderViewHolder placesHeaderViewHolder;

    public ProfileAdapter(Context context) {
        this.context = context;
        selectedDestinationCount = 0;
        numVisibleDestinations = 0;
        numVisibleReceipts = 0;

        // Fills the @Inject fields. It must come before anything that uses layoutInflater or the
        // presenters.
        UIInjectedApp.get(context).getAppComponent().inject(this);

        // A res: URI whose path is the drawable id, which Fresco resolves to the local resource.
        Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.default_user)).build();
        profileImageDraweeController = Fresco.newDraweeControllerBuilder().setUri(uri).build();

        typeMap.put(DataType.USER_TOP_BAR,     ProfileViewTypes.TOP_BAR);
        typeMap.put(DataType.PLACES_HEADER,    ProfileViewTypes.PLACES_HEADER);
        typeMap.put(DataType.PLACES_ITEM,      ProfileViewTypes.PLACES_ITEM);
        typeMap.put(DataType.MORE_BUTTON,      ProfileViewTypes.PROFILE_BUTTON);

        typeMap.put(DataType.BASIC_INFO_HEADER,     ProfileViewTypes.HEADER);
        typeMap.put(DataType.PAYMENT_ITEM,          ProfileViewTypes.RIDER_PAYMENT);
        typeMap.put(DataType.NAME_ITEM,             ProfileViewTypes.RIDER_ITEM);
        typeMap.put(DataType.DRIVERS_LICENSE_ITEM,  ProfileViewTypes.RIDER_ITEM);
        typeMap.put(DataType.SETUP_BUTTON,          ProfileViewTypes.PROFILE_BUTTON);

        typeMap.put(DataType.ACCOUNT_HEADER,   ProfileViewTypes.HEADER);
        typeMap.put(DataType.PHONE_ITEM,       ProfileViewTypes.ACCOUNT_ITEM);
        typeMap.put(DataType.PIN_ITEM,         ProfileViewTypes.ACCOUNT_ITEM);
        typeMap.put(DataType.CONTACT_BUTTON,   ProfileViewTypes.PROFILE_BUTTON);

        typeMap.put(DataType.RECEIPT_HEADER,       ProfileViewTypes.RECEIPT_HEADER);
        typeMap.put(DataType.RECEIPT,              ProfileViewTypes.RECEIPT_ITEM);
        typeMap.put(DataType.RECEIPT_MORE_BUTTON,  ProfileViewTypes.PROFILE_BUTTON);

        typeMap.put(DataType.DELETE_ACCOUNT,       ProfileViewTypes.DELETE_ACCOUNT_BUTTON);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is the ordinal returned by getItemViewType. HEADER and RECEIPT_HEADER both
        // inflate the same header holder.
        switch (ProfileViewTypes.values()[viewType]) {
            case RIDER_PAYMENT:
                return new ProfilePaymentViewHolder(layoutInflater.inflate(R.layout.item_view_profile_rider_payment, viewGroup, false), this);
            case PROFILE_BUTTON:
                return new ProfileButtonViewHolder(layoutInflater.inflate(R.layout.item_view_profile_button, viewGroup, false), this);
            case PLACES_ITEM:
                return new ProfilePlaceViewHolder(layoutInflater.inflate(R.layout.item_view_profile_place, viewGroup, false), this);
            case PLACES_HEADER:
                // Delete always starts inactive here, even if selectedDestinationCount is above
                // zero.
                placesHeaderViewHolder = new ProfilePlacesHeaderViewHolder(layoutInflater.inflate(R.layout.item_view_profile_places_header, viewGroup, false), this);
                placesHeaderViewHolder.setDeleteActive(false);
                return placesHeaderViewHolder;
            case ACCOUNT_ITEM:
                return new ProfileAccountItemViewHolder(layoutInflater.inflate(R.layout.item_view_account_item, viewGroup, false), this);
            case RIDER_ITEM:
                return new ProfileRideItemViewHolder(layoutInflater.inflate(R.layout.item_view_profile_rider_info_item, viewGroup, false), this);
            case HEADER:
                return new ProfileHeaderViewHolder(layoutInflater.inflate(R.layout.item_view_profile_header, viewGroup, false));
            case RECEIPT_HEADER:
                return new ProfileHeaderViewHolder(layoutInflater.inflate(R.layout.item_view_profile_header, viewGroup, false));
            case RECEIPT_ITEM:
                return new ProfileReceiptViewHolder(layoutInflater.inflate(R.layout.item_view_profile_receipt, viewGroup, false), this);
            case TOP_BAR:
                return new ProfileTopbarViewHolder(layoutInflater.inflate(R.layout.item_view_profile_profile_bar, viewGroup, false), this);
            case DELETE_ACCOUNT_BUTTON:
                return new ProfileDeleteAccountItemViewHolder(layoutInflater.inflate(R.layout.item_view_delete_account, viewGroup, false), this);
            default:
                throw new RuntimeException("Unhandled viewtype in profile adapter");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Switches on the row role because roles that share a layout need different content.
        switch (viewTypesList.get(i)) {
            case USER_TOP_BAR:
                ProfileTopbarViewHolder topbarViewHolder = (ProfileTopbarViewHolder) viewHolder;
                // Reads profile without a null check, so profile must be set before this row is
                // bound.
                topbarViewHolder.getUserTextView().setTag(profile.getName());
                topbarViewHolder.setUserTextView(profile.getName());

                if ((profile.image != null) && (!profile.image.equals(""))) {
                    try {
                        Timber.d("About to udate image...");
                        // URL(base, spec) resolves profile.image against the root domain string by
                        // standard URL rules, so a relative path is appended and an absolute image
                        // URL replaces the base.
                        URL rootURL = new URL(context.getString(R.string.root_domain));
                        URL suffixURL = new URL(rootURL, profile.image);

                        Uri uri = Uri.parse(suffixURL.toString());
                        // Builds a new controller on each bind, and the field keeps the latest
                        // one.
                        profileImageDraweeController = Fresco.newDraweeControllerBuilder().setUri(uri).build();
                        topbarViewHolder.getUserImage().setController(profileImageDraweeController);
                    } catch (MalformedURLException e) {
                        // With a malformed root or image URL, the holder keeps whatever controller
                        // it already had.
                        Timber.e("Unable to parse URL of image");
                    }
                }
                break;

            case PLACES_HEADER:
                placesHeaderViewHolder = (ProfilePlacesHeaderViewHolder) viewHolder;
                break;

            case PLACES_ITEM:
                // Place rows are contiguous, so the list index is the position minus the first
                // place row. Example: header at 1 and first place at 2, so position 4 gives
                // destinationList index 2.
                int placeIdx = i - viewTypesList.indexOf(DataType.PLACES_ITEM);
                ProfileViewModel.DestinationDecorated dest = destinationList.get(placeIdx);
                ProfilePlaceViewHolder pVh = (ProfilePlaceViewHolder) viewHolder;
                pVh.onBind(dest);
                break;

            case MORE_BUTTON:
                // Active only while some places are hidden. With 5 places and 3 visible it is
                // active, and after one click (5 visible) it is not. With no places the check is 0
                // < 0, so it is inactive.
                fillProfileButtonView(viewHolder, "MORE", numVisibleDestinations < destinationList.size());
                break;

            case BASIC_INFO_HEADER:
                fillHeader(viewHolder, "RIDERS PROFILE");
                break;

            case NAME_ITEM:
                if (!profile.getName().equals(""))
                    fillRiderItem(viewHolder, R.drawable.selected_profile,   "Name", profile.getName());
                else
                    fillRiderItem(viewHolder, R.drawable.unselected_profile, "Name", "");
                break;

            case DRIVERS_LICENSE_ITEM:
                // A null identification shows the unselected icon with empty details. Any non-null
                // value is shown as is.
                String id = profile.getIdentification();
                if (id == null) {
                    fillRiderItem(viewHolder, R.drawable.unselected_profile, "Driver Verification", "");
                } else {
                    fillRiderItem(viewHolder, R.drawable.selected_profile, "Driver Verification", id);
                }
                break;

            case PAYMENT_ITEM:
                // last4 stays empty without a payment method. Otherwise it is the last four
                // characters of the masked number, e.g. "XXXX1234" gives "1234".
                String last4 = "", longStr;
                if (profile.hasPaymentMethod()) {
                    // Also caches the default card in the creditCard field.
                    creditCard = profile.getDefaultCard();
                    Timber.d("Profile: number of credit cards stored =" + profile.paymentData.size());
                    longStr = creditCard.getMaskedNumber();
                    last4 = longStr.substring(longStr.length() - 4);
                }
                fillRiderPaymentItem(viewHolder, "Payment Method", last4, profile.hasPaymentMethod());
                break;

            case SETUP_BUTTON:
                fillProfileButtonView(viewHolder, "SETUP", true);
                break;

            case ACCOUNT_HEADER:
                fillHeader(viewHolder, "ACCOUNT");
                break;

            case PHONE_ITEM:
                fillAccountItem(viewHolder, "Phone", profile.phone, true);
                break;

            case PIN_ITEM:
                // With a pin set, the row shows fixed text and no action. Without one, it shows a
                // prompt and is actionable.
                if (profile.hasPin)
                    fillAccountItem(viewHolder, "Purchase Pin", "1111", false);
                else
                    fillAccountItem(viewHolder, "Purchase Pin", "Not set yet", true);
                break;

            case CONTACT_BUTTON:
                fillProfileButtonView(viewHolder, "CONTACT SUPPORT", true);
                break;

            case RECEIPT_HEADER:
                fillHeader(viewHolder, "RECEIPTS");
                break;

            case RECEIPT:
                // Same offset scheme as places: position minus the first RECEIPT row.
                int receiptIdx = i - viewTypesList.indexOf(DataType.RECEIPT);
                TripReceipt recpt = receiptList.get(receiptIdx);
                ProfileReceiptViewHolder rvh = (ProfileReceiptViewHolder) viewHolder;
                rvh.bind(recpt);
                break;

            case RECEIPT_MORE_BUTTON:
                if (profile != null) {
                    fillProfileButtonView(viewHolder, "MORE", numVisibleReceipts < receiptList.size());
                }
                break;

            // Nothing to fill.
            case DELETE_ACCOUNT:
                break;

            default:
                throw new RuntimeException("Invalid View Type");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Looks up the role's layout kind and returns its ordinal as the view type.
        DataType type = viewTypesList.get(position);
        return typeMap.get(type).ordinal();
    }

    @Override
    public int getItemCount() {
        return viewTypesList.size();
    }

    private void buildTypeArray(boolean notify) {
        // Uses the previous row count as a capacity hint, then replaces the old list entirely.
        viewTypesList = new ArrayList<>(getItemCount());

        viewTypesList.add(DataType.USER_TOP_BAR);

        // The places header and rows appear only when places exist, and the row count is clamped
        // to the list size.
        if (destinationList.size() > 0) {
            viewTypesList.add(DataType.PLACES_HEADER);
            int numDest = Math.min(numVisibleDestinations, destinationList.size());
            addViewTypeForCount(numDest, DataType.PLACES_ITEM);
        }
        // The places MORE row is appended even when there are no places.
        viewTypesList.add(DataType.MORE_BUTTON);

        viewTypesList.add(DataType.BASIC_INFO_HEADER);
        viewTypesList.add(DataType.PAYMENT_ITEM);
        // The name row exists only for a non-empty firstName, which shifts every later position by
        // one. Example: 5 places (3 shown), a name and 4 receipts (3 shown) give 19 rows.
        if ((profile != null) && (profile.firstName != null) && (profile.firstName.length() > 0))
            viewTypesList.add(DataType.NAME_ITEM);
        viewTypesList.add(DataType.DRIVERS_LICENSE_ITEM);

        viewTypesList.add(DataType.ACCOUNT_HEADER);
        viewTypesList.add(DataType.PHONE_ITEM);
        viewTypesList.add(DataType.PIN_ITEM);
        viewTypesList.add(DataType.CONTACT_BUTTON);

        // The receipt header and rows appear only when receipts exist, while RECEIPT_MORE_BUTTON
        // is always the last row.
        if (receiptList.size() > 0) {
            viewTypesList.add(DataType.RECEIPT_HEADER);
            int numReceipt = Math.min(numVisibleReceipts, receiptList.size());
            addViewTypeForCount(numReceipt, DataType.RECEIPT);
        }
        viewTypesList.add(DataType.RECEIPT_MORE_BUTTON);

        // Refreshes the whole list, since row positions may all have shifted.
        if (notify) notifyDataSetChanged();
    }

    /**
     * Replaces every stored card with this one and rebuilds. profile must already be set.
     */
    public void updateWithCards(Profile.CreditCard creditCard) {
        this.creditCard = creditCard;
        profile.paymentData.clear();
        profile.paymentData.add(creditCard);
        Timber.d("cc: new card=" + this.creditCard.getMaskedNumber() + ", dflt=" + this.creditCard.dflt);
        buildTypeArray(true);
    }

    public void updateWithProfile(com.gallavo.rider.rest.model.Profile profile) {
        this.profile = profile;
        buildTypeArray(true);
    }

    /**
     * Copies into the adapter's own list. The first update opens a window of 3, later updates
     * shrink the window to the new size. Example: window 6 and 4 receipts gives 4.
     */
    public void updateReceipts(List<TripReceipt> receiptList) {
        this.receiptList.clear();
        this.receiptList.addAll(receiptList);
        if (numVisibleReceipts == 0)                               numVisibleReceipts = 3;
        else if (numVisibleReceipts > receiptList.size())          numVisibleReceipts = receiptList.size();
        buildTypeArray(true);
    }

    public void updateWithPlaces(List<ProfileViewModel.DestinationDecorated> destinations) {
        // Selections are cleared only for an empty list, so the count survives other place
        // updates.
        if (destinations.size() == 0) selectedDestinationCount = 0;
        this.destinationList.clear();
        this.destinationList.addAll(destinations);
        // Same window rule as receipts: 3 on the first data, otherwise shrunk to fit.
        if (numVisibleDestinations == 0)                               numVisibleDestinations = 3;
        else if (numVisibleDestinations > destinations.size())         numVisibleDestinations = destinations.size();
        buildTypeArray(true);
    }

    /**
     * Marks the pin as set locally so the pin row rebinds with its set state. profile must be
     * non-null.
     */
    public void updateOnNewPin() {
        profile.hasPin = true;
        buildTypeArray(true);
    }

    /**
     * Appends count copies of one role, which keeps same-role rows contiguous.
     */
    private void addViewTypeForCount(int count, DataType typeToAdd) {
        for (int i = 0 ; i < count ; i++) {
            viewTypesList.add(typeToAdd);
        }
    }

    /*
    Implementing click listeners for various components of the profile page
     */

    @Override
    public void clicked(int position) {
        // position comes from the holder and is looked up in the current row list. Roles without a
        // case do nothing.
        switch (viewTypesList.get(position)) {
            case PAYMENT_ITEM:
                profilePresenter.onPaymentRequest();
                break;

            case DRIVERS_LICENSE_ITEM:
                profilePresenter.onIdentificationRequest();
                break;

            case PIN_ITEM:
                profilePresenter.onPurchasePinClicked();
                break;

            case CONTACT_BUTTON:
                profilePresenter.onContactButtonClicked();
                break;

            case MORE_BUTTON:
                // Grows the window by 3, capped at the list size. Example: 3 visible of 5 gives 6,
                // which is capped to 5.
                int newVisible = numVisibleDestinations + 3;
                if (newVisible > destinationList.size())      numVisibleDestinations = destinationList.size();
                else                                          numVisibleDestinations = newVisible;
                buildTypeArray(true);
                break;

            case RECEIPT:
                // Converts the row position to a receipt index by subtracting the first receipt
                // row.
                int ridx = position - viewTypesList.indexOf(DataType.RECEIPT);
                TripReceipt rec = receiptList.get(ridx);
                handleReceiptClick(rec);
                break;

            case RECEIPT_MORE_BUTTON:
                // Same growth-and-cap rule as places, applied to receipts.
                newVisible = numVisibleReceipts + 3;
                if(newVisible > receiptList.size())      numVisibleReceipts = receiptList.size();
                else                                     numVisibleReceipts = newVisible;
                buildTypeArray(true);
                break;

            case DELETE_ACCOUNT:
                profilePresenter.onDeleteProfileClicked();
                break;
        }
    }
    
    @Override
    public void userImageClicked() {
        profilePresenter.onUserPhotoClicked();
    }

    @Override
    public void userNameClicked(String username) {

    }

    @Override
    public void logoutClicked() {
        profilePresenter.onLogoutClicked();
    }

    @Override
    public void alertClicked() {
        profilePresenter.onAlertIconClicked();
    }

    @Override
    public void pinClicked(int pos, boolean newState) {
        // May pass null to the presenter when the position does not resolve to a place.
        ProfileViewModel.DestinationDecorated trip = resolveDestinationIndex(pos);
        tripsPresenter.onPlacePinClicked(trip, newState);
    }

    @Override
    public void checkboxClicked(int pos, boolean newState) {
        ProfileViewModel.DestinationDecorated trip = resolveDestinationIndex(pos);
        tripsPresenter.onPlaceChecked(trip, newState);
        // Adjusts the count by one per click, then enables delete in the header only while the
        // count is positive.
        if (newState) selectedDestinationCount++;
        else          selectedDestinationCount--;
        Timber.d("selectedDestinationCount = " + selectedDestinationCount);

        // Uses the saved header holder, which exists whenever place rows are shown because the
        // header is added before them.
        if (selectedDestinationCount > 0) placesHeaderViewHolder.setDeleteActive(true);
        else                              placesHeaderViewHolder.setDeleteActive(false);
    }

    @Override
    public void holderClicked(int pos) {
        ProfileViewModel.DestinationDecorated dest = resolveDestinationIndex(pos);
        tripsPresenter.onPlaceHolderClicked(dest);
    }

    @Override
    public void placesDeleteClicked() {
        // Ignores delete clicks while the header's delete is inactive.
        if (placesHeaderViewHolder.isDeleteActive())
            tripsPresenter.onPlaceRemoveClicked();
    }

    /*
    Methods for manipulating data within the holder
     */

    /*
    Header methods
     */

    private void fillHeader(RecyclerView.ViewHolder holder, String text) {
        // Casts to the header holder, so it is only called for HEADER or RECEIPT_HEADER rows.
        ProfileHeaderViewHolder pvh = (ProfileHeaderViewHolder) holder;
        pvh.getHeaderTextView().setText(text);
    }

    /*
    Rider info fill methods
     */

    private void fillRiderItem(RecyclerView.ViewHolder holder, int resource, String title, String details) {
        ProfileRideItemViewHolder rvh = (ProfileRideItemViewHolder) holder;
        rvh.setTitle(title);
        rvh.setDetails(details);
        // NO_IMAGE skips the image so the layout's own image stays.
        if (resource != NO_IMAGE) {
            rvh.setImg(resource);
        }
    }

    private void fillRiderPaymentItem(RecyclerView.ViewHolder holder, String title, String details, boolean onFile) {
        ProfilePaymentViewHolder pvh = (ProfilePaymentViewHolder) holder;
        pvh.setTitle(title);
        pvh.setDetails(details, onFile);

        // Chooses the icon from whether a card is on file.
        if (onFile) {
            pvh.setImage(R.drawable.selected_profile);
        } else {
            pvh.setImage(R.drawable.unselected_profile);
        }
    }

    /*
    Account info fill methods
     */

    private void fillAccountItem(RecyclerView.ViewHolder holder, String title, String details, boolean action) {
        ProfileAccountItemViewHolder avh = (ProfileAccountItemViewHolder) holder;
        avh.setTitle(title);
        // action is passed to the holder along with the text. The pin row sets it false once a pin
        // exists.
        avh.setDetails(details, action);

    }

    /*
    Profile button fill methods
     */

    private void fillProfileButtonView(RecyclerView.ViewHolder holder, String text, boolean action) {
        ProfileButtonViewHolder bvh = (ProfileButtonViewHolder) holder;
        // action sets the button's state, e.g. false for MORE when nothing is hidden.
        bvh.setDetails(text, action);
    }

    /* Methods for handling the opening up of a receipt */

    private void handleReceiptClick(TripReceipt receipt) {
        // Builds an intent carrying the receipt for the class registered as the receipt
        // notification handler, then starts it from the adapter's context.
        Intent intent = NotificationHandler.intentWithPayload(this.context,
                classHandlerRegistry.lookupHandler(ClassHandlerRegistry.HandlerType.ReceiptNotification),
                receipt);
        context.startActivity(intent);
    }

    private ProfileViewModel.DestinationDecorated resolveDestinationIndex(int holderRow) {
        // -1 is RecyclerView's NO_POSITION, meaning the holder is not in the list.
        if (holderRow == -1) {
            return null;
        }
        // Same offset scheme as binding. Indexes past the list end give null.
        int placeIdx = holderRow - viewTypesList.indexOf(DataType.PLACES_ITEM);
        if (placeIdx >= destinationList.size()) return null;
        if (placeIdx == -1) return null;
        return destinationList.get(placeIdx);
    }

    public void redrawProfileImage() {
        // The top bar is always added first, so this refreshes only that one row.
        int index = viewTypesList.indexOf(DataType.USER_TOP_BAR);
        notifyItemChanged(index);
    }
}
