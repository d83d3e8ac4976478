/*
 * Drives the ticket purchase list, where the rider picks a rider group and then a fare. Picking a
 * fare puts one ticket in the cart and opens the cart bottom sheet. The presenter builds one
 * BuyListMenuModel whose callbacks lead back here, and it refreshes adapter rows as selections
 * change. The honored citizen and youth groups first show a confirm sheet before the group is
 * applied. setSelectedTicket repeats the same two steps from label text once the menu reports that
 * it is ready. The activity reference is set in onResume and cleared in onPause, so work that uses
 * it needs a resumed presenter.
 */
package com.gallavo.trimet.ui.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.widget.Toast;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.gallavo.drateza.TicketManager;
import com.gallavo.drateza.models.catalog.Icon;
import com.gallavo.drateza.models.catalog.Selection;
import com.gallavo.drateza.rest.models.catalog.Product;
import com.gallavo.rider.ui.presenters.list.ListFormPresenter;
import com.gallavo.rider.ui.presenters.list.models.IListModel;
import com.gallavo.rider.ui.presenters.list.styling.DividerItemDecoration;
import com.gallavo.rider.ui.views.dialogs.OptionSheetDialog;
import com.gallavo.rider.ui.views.dialogs.menupopup.MenuPopupDialog;
import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.utils.TrimetIconics;
import com.gallavo.trimet.ui.viewholders.BuyMenuImageViewHolder;
import com.gallavo.trimet.ui.viewmodels.BuyListMenuModel;

import drateza.CartManager;
import drateza.catalog.PrettyCatalogManager;
import drateza.catalog.PrettyMenuComparator;
import drateza.catalog.productdata.PrettySelection;

import java.util.List;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import rx.functions.Action1;

import timber.log.Timber;

public class BuyTicketsMenuPresenter extends ListFormPresenter {

    @Inject
    CartManager cartManager;
    @Inject
    TicketManager ticketManager;
    @Inject
    PrettyCatalogManager prettyCatalogMgr;

    /**
     * Listener passed to the cart sheet each time this presenter opens it, so the owning presenter
     * learns when the sheet hides or prepares.
     */
    BottomSheetLayout.OnSheetStateChangeListener bottomSheetListener;
    CartPresenter cartPresenter;
    private Activity parentActivity;
    /**
     * Fare callback kept so the model can call it. Its Integer argument is not read: the product
     * comes from the model's input data.
     */
    private Action1<Integer> onFareSelectedAction;

    public BuyTicketsMenuPresenter(Activity parentActivity, CartPresenter cartPresenter, BottomSheetLayout.OnSheetStateChangeListener bottomSheetListener) {
        super();
        this.parentActivity = parentActivity;
        this.cartPresenter = cartPresenter;
        this.bottomSheetListener = bottomSheetListener;
    }

    @Override
    protected RecyclerView.LayoutManager buildLayoutManager(Context context) {
        // The @Inject fields are filled only here, so cartManager and prettyCatalogMgr stay null
        // until the layout manager has been asked for.
        App.get(context).getAppComponent().inject(this);
        return new LinearLayoutManager(context);
    }

    @Override
    protected RecyclerView.ItemDecoration buildItemDecorator(Context context) {
        return new DividerItemDecoration(context, DividerItemDecoration.VERTICAL_LIST);
    }

    @Override
    protected IListModel createListModel() {
        // A new model is built and returned only while listModel is null. Otherwise the existing
        // model is returned unchanged.
        if (listModel == null) {
            // Each fare pick adds exactly one of the model's current product to the cart and then
            // opens the cart sheet with the shared listener.
            onFareSelectedAction = new Action1<Integer>() {
                @Override
                public void call(Integer integer) {
                    Product inputData = ((BuyListMenuModel) listModel).getInputData();
                    cartManager.addTicketToCart(inputData, 1);
                    cartPresenter.showBottomSheet(bottomSheetListener);
                }
            };
            BuyMenuImageViewHolder viewHolder = new BuyMenuImageViewHolder(parentActivity);
            // Rider group callback: it receives a (row index, selection) pair and either asks for
            // confirmation or applies the group at once.
            return new BuyListMenuModel(parentActivity, viewHolder, (riderStringPair) -> {

                OptionSheetDialog dialog = buildDialogFromRiderString(riderStringPair);
                // Groups without a detail text skip the dialog and apply straight away, and the
                // changed row is redrawn through the adapter.
                if (dialog != null) {
                    dialog.show();
                } else {
                    ((BuyListMenuModel) listModel).onSuccessfulRiderSelectAction(
                            riderStringPair.second,
                            (integer) -> adapter.notifyItemChanged(integer),
                            parentActivity
                    );
                }
            }, onFareSelectedAction);
        }
        return listModel;
    }

    /**
     * Returns a confirm sheet for a rider group that needs one, or null for any other group.
     * Cancel undoes the pick through onNegativeRiderSelectorAction, and OK applies it exactly as
     * the direct path would. Both options redraw the affected row.
     */
    private OptionSheetDialog buildDialogFromRiderString(Pair<Integer, PrettySelection> riderStringPair) {
        String riderLabel = riderStringPair.second.getRawSelection().getLabel();

        final Resources resources = parentActivity.getResources();

        final String honoredCitizenLabel = resources.getString(R.string.trimet_honored_citizen);
        final String youthLabel = resources.getString(R.string.trimet_youth);
        // Button labels are upper-cased from the string resources, so the sheet shows, for
        // example, "OK" and "CANCEL" whatever case the resources use.
        final String positiveText = resources.getString(R.string.ok_text).toUpperCase();
        final String negativeText = resources.getString(R.string.cancel_text).toUpperCase();

        String dialogDetails = null;

        // The match is case-insensitive and exact, so a catalog label of "honored citizen" matches
        // the resource text, but a longer label that only contains it does not.
        if (riderLabel.equalsIgnoreCase(honoredCitizenLabel)) {
            dialogDetails = activity.getResources().getString(R.string.trimet_hc_detail);
        } else if (riderLabel.equalsIgnoreCase(youthLabel)) {
            dialogDetails = activity.getResources().getString(R.string.trimet_youth_detail);
        }

        // Only the two recognised groups get detail text, so only they reach this builder.
        if (dialogDetails!=null) {

            OptionSheetDialog dialog = OptionSheetDialog
                    .builder(parentActivity)
                    .setTitle(riderLabel)
                    .setDetails(dialogDetails)
                    .addOption(negativeText, false, (view) -> ((BuyListMenuModel) listModel)
                            .onNegativeRiderSelectorAction((integer) -> adapter.notifyItemChanged(integer)))
                    .addOption(positiveText, false, (view) -> ((BuyListMenuModel) listModel)
                            .onSuccessfulRiderSelectAction(
                                    riderStringPair.second,
                                    (integer) -> adapter.notifyItemChanged(integer),
                                    parentActivity
                            ))
                    .build();

            return dialog;

        }

        return null;

    }

    public void onResume(Activity parentActivity) {
        this.parentActivity = parentActivity;
    }

    /**
     * Closes every open popup menu and pauses the model before the activity is dropped. Callbacks
     * that use parentActivity must not run again until onResume sets it.
     */
    public void onPause() {
        MenuPopupDialog.closeAll();
        ((BuyListMenuModel) listModel).pause();
        parentActivity = null;
    }

    /**
     * Clears the model's selections and redraws every row, so the list returns to its starting
     * state.
     */
    public void resetMenus() {
        ((BuyListMenuModel) listModel).resetModel();
        adapter.notifyDataSetChanged();
    }

    /**
     * Chooses a rider group and then a fare by matching label text, instead of by user taps. The
     * lookup is deferred until the menu model signals it is ready, because the catalog children
     * may not exist before then.
     */
    public void setSelectedTicket(String fareLabel, String riderLabel) {
        //Get rider group
        BuyListMenuModel menuModel = (BuyListMenuModel) listModel;
        menuModel.subscribeToMenuReady().subscribe((b) -> {

            // A null parent asks for the top-level entries, here the rider groups, in the order
            // PrettyMenuComparator gives.
            Pair<Selection, List<PrettySelection>> menuChildrenPair = prettyCatalogMgr.getMenuChildren(null,
                    new PrettyMenuComparator());
            // A one-element array lets the lambdas below read a counter that the loop keeps
            // advancing.
            int[] simulated_index = new int[]{0};


            boolean founRiderGroup = false;
            // Only the first group that matches is used. The flag is checked at the top of the
            // next pass, so the loop stops there.
            for (PrettySelection tmpSelection : menuChildrenPair.second) {
                if (founRiderGroup) {
                    break;
                }
                Selection tmpRawSelection = tmpSelection.getRawSelection();
                // Containment ignores case: riderLabel "youth" matches a catalog label "Youth" and
                // also any longer label that contains it.
                if (tmpRawSelection.getLabel().toUpperCase().contains(riderLabel.toUpperCase())) {

                    //Build drawable for the simulated selection
                    Icon tmpDrateza = tmpRawSelection.getIconFormattingList().get(0);

                    // The icon is built from the first entry in the group's icon formatting list,
                    // tinted with that entry's active colour. This stands in for the drawable a
                    // real tap would supply.
                    IIcon tmpIcon = new TrimetIconics().getIcon("gsf_" + tmpDrateza.glyph);
                    IconicsDrawable tmpDrawable = new IconicsDrawable(activity)
                            .icon(tmpIcon)
                            .color(Color.parseColor(tmpDrateza.colorActive));
                    // A selection is built with no product and the counter as its position, then
                    // sent through the same success path as a tapped rider group.
                    PrettySelection tmpPrettySelection = new PrettySelection(null, tmpRawSelection, simulated_index[0]);
                    tmpPrettySelection.setDrawable(tmpDrawable);
                    menuModel.onSuccessfulRiderSelectAction(
                            tmpPrettySelection,
                            (integer) -> adapter.notifyItemChanged(simulated_index[0]),
                            activity
                    );
                    founRiderGroup = true;
                }
                // The counter advances on every pass, including the one that matches.
                simulated_index[0]++;
            }

            if (founRiderGroup) {
                boolean fareFound = false;
                // The fare options come from the model's fare selector, which the rider selection
                // above has just filled. Only the first fare whose product label contains
                // fareLabel, ignoring case, is used.
                for (PrettySelection tmpSelection : menuModel.getFareTypeSelector().getPopupSelections()) {

                    if (fareFound) {
                        break;
                    }

                    Product tmpProduct = tmpSelection.getProduct();
                    Timber.d("Selection label: " + tmpProduct);
                    Timber.d("Selection productMeta: " + tmpProduct.getProductMeta());
                    if (tmpProduct.getLabel().toUpperCase().contains(fareLabel.toUpperCase())) {
                        // Calling the selector's own item action with index -1 goes the same way
                        // as a user tapping that fare.
                        menuModel.getFareTypeSelector().getOnItemSelectedAction().call(new Pair<>(-1, tmpSelection));
                        fareFound = true;
                    }
                }
                // A toast tells the user when no fare or rider group matched. In those cases
                // nothing is added to the cart.
                if (!fareFound) {
                    Toast.makeText(activity, "Invalid Fare Selected", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity, "Invalid Rider Selected", Toast.LENGTH_LONG).show();
            }
        });
    }
}
