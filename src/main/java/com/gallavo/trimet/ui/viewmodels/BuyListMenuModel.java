/*
 * Drives a two-step ticket picker: a rider dropdown, then a fare dropdown whose choices depend on
 * the rider picked. The constructor subscribes to the first catalog from PrettyCatalogManager,
 * after which buildMenus creates both rows and menuBuiltSubscription emits true. Until then
 * rowsToDisplay is empty and the selector fields are null. Choosing a rider stores its selection
 * id as the key of productNodeSelection and loads that rider's fares. Choosing a fare links a node
 * holding the fare's id after the root, and getInputData resolves the product from that chain.
 */
package com.gallavo.trimet.ui.viewmodels;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Pair;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.gallavo.drateza.models.catalog.Icon;
import com.gallavo.drateza.models.catalog.Selection;
import com.gallavo.drateza.rest.models.catalog.Product;
import com.gallavo.rider.ui.ViewSubscriptions;
import com.gallavo.rider.ui.presenters.list.models.FormRow;
import com.gallavo.rider.ui.presenters.list.models.IListInputModel;
import com.gallavo.rider.ui.presenters.list.models.MenuTicketRow;
import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.utils.TrimetIconics;
import com.gallavo.trimet.ui.viewholders.BuyMenuImageViewHolder;

import drateza.catalog.PrettyCatalog;
import drateza.catalog.PrettyCatalogManager;
import drateza.catalog.PrettyMenu;
import drateza.catalog.PrettyMenuComparator;
import drateza.catalog.productdata.LinkedNode;
import drateza.catalog.productdata.PrettySelection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public class BuyListMenuModel implements IListInputModel<Product> {
    /**
     * Filled by the inject call in the constructor; used for the catalog, the menu children and
     * the product lookup.
     */
    @Inject PrettyCatalogManager prettyCatalogMgr;

    /**
     * Row indexes passed to the toggle actions; they match the order in which buildMenus adds the
     * rows.
     */
    public static final int RIDER_DROPDOWN_POSITION =0;
    public static final int FARE_DROPDOWN_POSITION =1;

    private Activity activityContext;
    private MenuTicketRow riderTypeSelector;
    private MenuTicketRow fareTypeSelector;
    private List<FormRow> rowsToDisplay;

    private LinkedNode productNodeSelection;
    private BuyMenuImageViewHolder imageViewHolder;
    private Action1<Integer> onFareSelectedAction;
    private ViewSubscriptions viewSubscriptions;
    /**
     * A BehaviorSubject replays its latest value, so a subscriber arriving after the menus are
     * built still receives true. If the catalog request errors, it never emits.
     */
    private BehaviorSubject<Boolean> menuBuiltSubscription=BehaviorSubject.create();

    public BuyListMenuModel(Activity context, BuyMenuImageViewHolder imageViewHolder, Action1<Pair<Integer, PrettySelection>> onRiderSelected, Action1<Integer> toggleViewAction) {
        // Injection must happen before the catalog call below, which reads prettyCatalogMgr.
        App.get(context).getAppComponent().inject(this);

        viewSubscriptions=new ViewSubscriptions();
        this.imageViewHolder=imageViewHolder;
        // Root of the selection chain: its key becomes the chosen rider's id and its next node
        // holds the chosen fare.
        this.productNodeSelection =new LinkedNode(null);
        rowsToDisplay =new ArrayList<>();
        activityContext =context;
        this.onFareSelectedAction=toggleViewAction;
        // first() takes only the first catalog emission, so the menus are built at most once per
        // model. Calling pause before that emission arrives leaves them unbuilt.
        viewSubscriptions.add(prettyCatalogMgr.getPrettyCatalog(context).first(),prettyCatalog -> {
            buildMenus(context, prettyCatalog,onRiderSelected);
            menuBuiltSubscription.onNext(true);
        },e->{
            Timber.e("Error occurred in BuyListMenuModel getPrettyCatalog -> ",e);
        });
    }

    public void pause(){
        viewSubscriptions.unsubscribe();
    }

    private void buildMenus(Activity context, PrettyCatalog prettyCatalog,Action1<Pair<Integer, PrettySelection>> onRiderSelected){
        ArrayList<PrettySelection> menuRiderSelectionItems = new ArrayList<>();
        TrimetIconics iconics = new TrimetIconics();
        List<PrettyMenu> productOptions = prettyCatalog.getPrettyMenuList();

        // Called without a node, unlike the fare lookup, which passes the rider node. The first
        // value is the default selection, used for the row's label and icon; the second is the
        // list of rider choices.
        Pair<Selection, List<PrettySelection>> riderPair = prettyCatalogMgr.getMenuChildren(null, new PrettyMenuComparator());

        List<PrettySelection> subSetOfPrettyMenu = riderPair.second;
        // Counts 0, 1, 2 in list order and is passed as each spinner item's third constructor
        // argument.
        int cnt=0;
        for(PrettySelection sel : subSetOfPrettyMenu){
            Selection generalSelection = sel.getRawSelection();
            //uses the first icon of the selection
            Icon gallavoIcon = generalSelection.getIconFormattingList().get(0);
            // The catalog glyph name gets a "gsf_" prefix to find the icon, so glyph "bus" looks
            // up "gsf_bus". get(0) throws if a selection has no icon formatting.
            IIcon icon = iconics.getIcon("gsf_" + gallavoIcon.glyph);
            IconicsDrawable iconsDrawable = new IconicsDrawable(context).icon(icon).color(Color.parseColor(gallavoIcon.colorActive));
            PrettySelection menuItemForSpinner = new PrettySelection(null,generalSelection,cnt);
            menuItemForSpinner.setDrawable(iconsDrawable);
            menuRiderSelectionItems.add(menuItemForSpinner);
            cnt++;
        }

        Selection defaultSelection = riderPair.first;
        Icon riderSelectionIcon = defaultSelection.getIconFormattingList().get(0);
        IIcon icon = iconics.getIcon("gsf_" + riderSelectionIcon.glyph);
        IconicsDrawable enabledRider = new IconicsDrawable(context).icon(icon).color(Color.parseColor(riderSelectionIcon.colorActive));
        imageViewHolder.setEnabledRider(enabledRider);

        //fare icons take their colors from the first selection of the second menu
        Selection fareType = productOptions.get(1).getSelections().get(0);
        // The variable now holds the fare selection's first icon. Only its active and inactive
        // colours are used, drawn on the fixed single-ticket glyph, and the results replace the
        // holder's grey fare icons.
        riderSelectionIcon = fareType.getIconFormattingList().get(0);
        IIcon fareIcon = iconics.getIcon("gsf_rtSingleTicketEmpty");
        IconicsDrawable enabledIcon = new IconicsDrawable(context).icon(fareIcon).color(Color.parseColor(riderSelectionIcon.colorActive));
        IconicsDrawable disabledFareIcon =  new IconicsDrawable(context).icon(fareIcon).color(Color.parseColor(riderSelectionIcon.colorInactive));
        imageViewHolder.setEnabledFare(enabledIcon);
        imageViewHolder.setDisabledFare(disabledFareIcon);

        // Starts disabled, with the default selection's label as its text and popup title; a
        // chosen item is forwarded unchanged to onRiderSelected.
        riderTypeSelector = MenuTicketRow.builder().setMenuLayoutId(R.layout.rider_popup_layout)
                .setMainText(defaultSelection.getLabel())
                .setLeftDrawable(imageViewHolder.getEnabledRider())
                .setRightDrawable(imageViewHolder.getDisabledArrow())
                .setPopupTitle(defaultSelection.getLabel())
                .setPopupSelections(menuRiderSelectionItems)
                .setIsEnabled(false)
                .setCallingActivity(activityContext)
                .setOnItemSelectedAction( pair -> onRiderSelected.call(pair)).build();

        // Has no popup choices or selection action yet; enableFareMenu supplies both after a rider
        // is chosen.
        fareTypeSelector = MenuTicketRow.builder().setMenuLayoutId(R.layout.fare_popup_layout)
                .setMainText(fareType.getLabel())
                .setLeftDrawable(imageViewHolder.getDisabledFare())
                .setRightDrawable(imageViewHolder.getDisabledArrow())
                .setPopupTitle(fareType.getLabel())
                .setCallingActivity(activityContext)
                .setIsEnabled(false)
                .build();

        rowsToDisplay.add(riderTypeSelector);
        rowsToDisplay.add(fareTypeSelector);
    }

    /**
     * Needs buildMenus to have run first, since riderTypeSelector is null before that. Updates and
     * toggles the rider row, then rebuilds the fare menu for the new rider and toggles the fare
     * row.
     */
    public void onSuccessfulRiderSelectAction(PrettySelection menuTicketSelection, Action1<Integer> toggleDropdownInput, Context context) {
        riderTypeSelector.setMainText(menuTicketSelection.getRawSelection().getLabel());
        riderTypeSelector.setLeftDrawable(menuTicketSelection.getDrawable());
        toggleDropdownInput.call(RIDER_DROPDOWN_POSITION);

        // Dropping the old fare node keeps getInputData from pairing the new rider with a fare
        // chosen for the previous one.
        this.productNodeSelection.setNext(null);
        this.productNodeSelection.setKey(menuTicketSelection.getRawSelection().getSelectionId());
        // Asks for the children of the rider node, which are the fares listed for that rider, and
        // gives each one its icon.
        List<PrettySelection> listedSub = buildFareSelector(prettyCatalogMgr.getMenuChildren(productNodeSelection,new PrettyMenuComparator()).second,context);
        enableFareMenu(listedSub,toggleDropdownInput);
        toggleDropdownInput.call(FARE_DROPDOWN_POSITION);
    }

    private void enableFareMenu(List<PrettySelection> listedSub,Action1<Integer> toggleViewAction){
        fareTypeSelector.setLeftDrawable(imageViewHolder.getEnabledFare());
        fareTypeSelector.setRightDrawable(imageViewHolder.getEnabledArrow());
        fareTypeSelector.setPopupSelections(listedSub);
        // Replaces any earlier action, so each rider change installs a fresh handler.
        fareTypeSelector.setOnItemSelectedAction(pair->{
            PrettySelection newFareSelection= pair.second;
            fareTypeSelector.setMainText(newFareSelection.getRawSelection().getLabel());
            fareTypeSelector.setLeftDrawable(newFareSelection.getDrawable());
            // Toggles through the action passed in here, then also notifies the constructor's
            // toggleViewAction with the same position.
            toggleViewAction.call(FARE_DROPDOWN_POSITION);
            LinkedNode pid = new LinkedNode(newFareSelection.getRawSelection().getSelectionId());
            // A new node replaces any previous fare, so the chain is always the root rider
            // followed by one fare.
            this.productNodeSelection.setNext(pid);

            onFareSelectedAction.call(FARE_DROPDOWN_POSITION);

        });
        fareTypeSelector.setIsEnabled(true);
    }

    public MenuTicketRow getFareTypeSelector() {
        return fareTypeSelector;
    }

    /**
     * Sets each item's drawable in place and returns the same list it was given.
     */
    private List<PrettySelection> buildFareSelector(List<PrettySelection> selectionPairList, Context context){
        TrimetIconics iconics = new TrimetIconics();
        for(PrettySelection menuSelection : selectionPairList){
            Icon gallavoIcon = menuSelection.getRawSelection().getIconFormattingList().get(0);
            IIcon icon = iconics.getIcon("gsf_" + gallavoIcon.glyph);
            int drawableColor = Color.parseColor(gallavoIcon.colorActive);
            IconicsDrawable drawable = new IconicsDrawable(context).icon(icon).color(drawableColor);
            menuSelection.setDrawable(drawable);
        }
        return selectionPairList;
    }

    /**
     * Only toggles the rider dropdown; the stored selection is unchanged.
     */
    public void onNegativeRiderSelectorAction(Action1<Integer> toggleDropDown) {
        toggleDropDown.call(RIDER_DROPDOWN_POSITION);
    }

    @Override
    public List<FormRow> getAllRows() {
        return rowsToDisplay;
    }

    @Override
    public int getNumberOfRows() {
        return rowsToDisplay.size();
    }

    @Override
    public boolean allInputsAreValid() {
        // Always true, so nothing checks that a fare was chosen before getInputData is called.
        return true;
    }

    @Override
    public Product getInputData() {
        // Looks up the product with the root key set to the rider id and next set to the fare id;
        // before any fare is picked, next is null.
        return prettyCatalogMgr.findProduct(productNodeSelection);
    }

    @Override
    public void setOnSuccessAction(Action1<Object> onSuccess) {

    }

    /**
     * Restores the placeholder text and icons and disables both rows. It leaves
     * productNodeSelection as it was, so getInputData still resolves the last chosen path.
     */
    public void resetModel() {
        riderTypeSelector.setLeftDrawable(imageViewHolder.getEnabledRider());
        riderTypeSelector.setMainText("Select Rider");
        riderTypeSelector.setRightDrawable(imageViewHolder.getEnabledArrow());
        riderTypeSelector.setIsEnabled(false);
        fareTypeSelector.setIsEnabled(false);
        fareTypeSelector.setLeftDrawable(imageViewHolder.getDisabledFare());
        fareTypeSelector.setMainText("Select Fare");
        fareTypeSelector.setRightDrawable(imageViewHolder.getDisabledArrow());
    }

    public Observable<Boolean> subscribeToMenuReady() {
        return menuBuiltSubscription;
    }
}
