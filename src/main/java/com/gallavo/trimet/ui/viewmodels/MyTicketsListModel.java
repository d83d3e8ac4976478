/*
 * Builds and maintains the row list for a tickets screen: a header followed by in-use ticket rows,
 * a header followed by one row per stored-ticket section, and a header followed by expired ticket
 * rows. update() rebuilds the list and the row-to-ticket maps that the multi-ticket methods later
 * walk to find rows by ticket. Entering multi-ticket mode through a long press puts in-use and
 * stored rows into multi mode, where quantity text counts selected items. positionUpdated records
 * the list index of the row an add or remove changed, for the adapter to refresh. Row clicks run
 * their action only while the listener reports REGULAR_MODE.
 */
package com.gallavo.trimet.ui.viewmodels;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.gallavo.drateza.inventory.Group;
import com.gallavo.drateza.inventory.Inventory;
import com.gallavo.drateza.inventory.Section;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.ui.presenters.list.models.FormRow;
import com.gallavo.rider.ui.presenters.list.models.HeaderTextRow;
import com.gallavo.rider.ui.presenters.list.models.IListModel;
import com.gallavo.rider.ui.presenters.list.models.TicketDetailFormRow;
import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.interfaces.MultiModeListener;
import com.gallavo.trimet.ui.utils.TrimetIconics;
import com.gallavo.trimet.ui.utils.TrimetUiUtils;

import drateza.PurchasedTicket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import rx.functions.Action1;

public class MyTicketsListModel implements IListModel {

    @Inject
    IEventManager eventManager;
    private HeaderTextRow inUseTixHeader;
    private HeaderTextRow storedTixHeader;
    private HeaderTextRow expiredTixHeader;
    /**
     * Adapter index of the row changed by the last multi-ticket add or remove; -1 means no row
     * matched, and update() resets it to -1.
     */
    private int positionUpdated = -1;

    /**
     * Row-to-ticket maps let the multi-ticket methods find the row for a given ticket; they are
     * cleared and refilled on every update().
     */
    private HashMap<TicketDetailFormRow, PurchasedTicket> inUseTickets = new HashMap<>();
    private HashMap<TicketDetailFormRow, Section<PurchasedTicket>> storedTickets = new HashMap<>();
    private HashMap<TicketDetailFormRow, PurchasedTicket> expiredTickets = new HashMap<>();
    /**
     * The same list instance is handed out by getAllRows(), so callers holding it see it cleared
     * and refilled by update().
     */
    private List<FormRow> orderedListToDisplay = new ArrayList<>();
    private MultiModeListener multiModeListener;

    public int getAdapterPositionUpdated() {
        return positionUpdated;
    }

    public void setAdapterPositionUpdated(int positionUpdated) {
        this.positionUpdated = positionUpdated;
    }

    /**
     * Injection fills eventManager, which launchSingleTicket needs whenever a row click fires in
     * regular mode.
     */
    public MyTicketsListModel(MultiModeListener multiModeListener, Context context) {
        this.multiModeListener = multiModeListener;
        App.get(context).getAppComponent().inject(this);
    }

    /**
     * Rebuilds everything from the inventory in a fixed order, and all three headers are added
     * even when a group is empty. With two in-use tickets, for example, the in-use header is index
     * 0, their rows are 1 and 2, and the stored header lands at index 3.
     */
    public void update(Context context, Inventory<PurchasedTicket> ticketInventory, Action1<PurchasedTicket> storedAction, Action1<PurchasedTicket> inUseAction, Action1<PurchasedTicket> expiredAction) {
        List<PurchasedTicket> inUseTicketsFromInventory = ticketInventory.getInUse();
        Group<PurchasedTicket> storedTicketInventory = ticketInventory.getStored();
        List<PurchasedTicket> expiredTicketsFromInventory = ticketInventory.getExpired();

        inUseTickets.clear();
        storedTickets.clear();
        expiredTickets.clear();
        orderedListToDisplay.clear();
        positionUpdated = -1;

        inUseTixHeader = new HeaderTextRow("IN USE TICKETS", Color.parseColor("#f2f2f3"));
        storedTixHeader = new HeaderTextRow("STORED TICKETS", Color.parseColor("#f2f2f3"));
        expiredTixHeader = new HeaderTextRow("EXPIRED TICKETS", Color.parseColor("#f2f2f3"));

        orderedListToDisplay.add(inUseTixHeader);
        transformInUseTickets(context, inUseTicketsFromInventory, inUseAction);
        orderedListToDisplay.add(storedTixHeader);
        transformStoredTickets(context, storedTicketInventory, storedAction);
        orderedListToDisplay.add(expiredTixHeader);
        transformExpiredTickets(context, expiredTicketsFromInventory, expiredAction);
    }

    /**
     * Every in-use and stored row is switched to multi mode and keeps its current count, and only
     * rows matching the ticket go up by one. In-use rows match with equals(); stored rows match
     * when their section's getItem() finds the ticket.
     */
    public void updateModelOnMultiRiderTicketAdded(PurchasedTicket purchasedTicket){
        Set<TicketDetailFormRow> inUseItems = inUseTickets.keySet();
        Set<TicketDetailFormRow> storedItems = storedTickets.keySet();
        int positionToUpdate = -1;

        for(TicketDetailFormRow row : inUseItems){
            PurchasedTicket item = inUseTickets.get(row);
            row.setInMultiTicketMode(true);
            boolean isMatched = item.equals(purchasedTicket);

            if(isMatched){
                // If several rows match, the last one visited wins, and HashMap key order is not
                // defined.
                positionToUpdate = orderedListToDisplay.indexOf(row);
            }
            updateQtyOnAdd(row, isMatched, true);
        }

        for(TicketDetailFormRow row : storedItems){
            Section<PurchasedTicket> section = storedTickets.get(row);
            PurchasedTicket matchingItem = section.getItem(purchasedTicket);
            row.setInMultiTicketMode(true);
            boolean isMatched = matchingItem != null;

            if(isMatched){
                positionToUpdate = orderedListToDisplay.indexOf(row);
            }
            updateQtyOnAdd(row, isMatched, true);
        }

        // Stays -1 when the ticket matched no in-use or stored row.
        this.positionUpdated = positionToUpdate;

    }

    /**
     * Mirror of the add path: every in-use and stored row goes to multi mode, and only matching
     * rows lose one from their count.
     */
    public void updateModelOnMultiRiderItemRemoved(PurchasedTicket purchasedTicket){
        Set<TicketDetailFormRow> inUseTicketRows = inUseTickets.keySet();
        Set<TicketDetailFormRow> storedTicketRows = storedTickets.keySet();
        int positionToUpdate = -1;

        for(TicketDetailFormRow row : inUseTicketRows){
            PurchasedTicket item = inUseTickets.get(row);
            row.setInMultiTicketMode(true);
            boolean isMatched = item.equals(purchasedTicket);

            if(isMatched){
                positionToUpdate = orderedListToDisplay.indexOf(row);
            }
            updateQtyOnRemove(row, isMatched);
        }

        for(TicketDetailFormRow row : storedTicketRows){
            Section<PurchasedTicket> section = storedTickets.get(row);
            PurchasedTicket matchingItem = section.getItem(purchasedTicket);
            row.setInMultiTicketMode(true);
            boolean isMatched = matchingItem != null;

            if(isMatched){
                positionToUpdate = orderedListToDisplay.indexOf(row);
            }
            updateQtyOnRemove(row, isMatched);
        }

        this.positionUpdated = positionToUpdate;
    }

    /**
     * Leaves multi mode for every in-use and stored row and sets their quantity text to "0", since
     * the count is not retained and nothing matches. Expired rows are not touched.
     */
    public void updateModelOnExitMultiTicketMode(){
        Set<TicketDetailFormRow> inUseItems = inUseTickets.keySet();
        Set<TicketDetailFormRow> storedItems = storedTickets.keySet();

        for(TicketDetailFormRow row : inUseItems){
            row.setInMultiTicketMode(false);
            updateQtyOnAdd(row, false, false);
        }

        for(TicketDetailFormRow row : storedItems){
            row.setInMultiTicketMode(false);
            updateQtyOnAdd(row, false, false);
        }
    }

    /**
     * Quantity text must parse as an integer when doRetainCount is true, or Integer.parseInt
     * throws. Example: text "2" that matches with retain gives "3"; without retain the result is
     * "0" whether or not it matches.
     */
    private void updateQtyOnAdd(TicketDetailFormRow row, boolean isMatched, boolean doRetainCount){
        int qty = 0;
        if(doRetainCount){
            qty = Integer.parseInt(row.getQtyText());
        }

        if(isMatched){
            qty = qty + 1;
            row.setQtyText(String.valueOf(qty));
        }else{
            row.setQtyText(String.valueOf(qty));
        }
    }

    /**
     * Example: text "1" that matches becomes "0". No lower bound is applied here; the minus
     * listeners only call onRemoveProduct when the count is above zero.
     */
    private void updateQtyOnRemove(TicketDetailFormRow row, boolean isMatched){
        int qty = Integer.parseInt(row.getQtyText());
        if(isMatched){
            qty = qty - 1;
            row.setQtyText(String.valueOf(qty));
        }else{
            row.setQtyText(String.valueOf(qty));
        }
    }

    /**
     * The ticket, plus and minus drawables are built once and shared by every row made in this
     * call; the rider-type and fare-type drawables are made per ticket.
     */
    private void transformInUseTickets(Context context, List<PurchasedTicket> inUseTickets, Action1<PurchasedTicket> inUseAction) {
        IconicsDrawable ticketIcon = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_ticketTrimet).color(Color.parseColor("#60A60D"));
        IconicsDrawable plusDrawable = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_plusSignInsideOfASqaure).color(Color.parseColor("#306095"));
        IconicsDrawable minusDrawable = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_minusSignInsideOfASqaure).color(Color.parseColor("#306095"));
        TrimetIconics trimetIconics = new TrimetIconics();

        for(PurchasedTicket ticket : inUseTickets){
            String fareString = TrimetUiUtils.getFormattedFareString(ticket.getDisplayLabel(), ticket.getRawLabel());
            IIcon fareIcon = trimetIconics.getIconFromFareType(ticket.getFareKey());
            IIcon riderIcon = trimetIconics.getIconFromRiderType(ticket.getRiderKey());
            IconicsDrawable riderTypeDrawable = new IconicsDrawable(context).icon(riderIcon).color(Color.parseColor("#626262"));
            IconicsDrawable fareTypeDrawable = new IconicsDrawable(context).icon(fareIcon).color(Color.parseColor("#626262"));

            TicketDetailFormRow ticketDetailFormRow = TicketDetailFormRow.builder()
                    .setTitle(ticket.getDisplayLabel())
                    .setSubtitle(fareString)
                    .setRightText(ticket.getShortPrettyExpirationString())
                    .setLeftDrawable(ticketIcon)
                    .setRiderTypeDrawable(riderTypeDrawable)
                    .setFareTypeDrawable(fareTypeDrawable)
                    .setPlusDrawable(plusDrawable)
                    .setMinusDrawable(minusDrawable)
                    .setSelectedColor(Color.parseColor("#bdccd4"))
                    .setUnSelectedColor(Color.parseColor("white"))
                    .setOnClickListener(
                            (View ticketRow) ->  {
                                // Does nothing outside regular mode, because launchSingleTicket
                                // checks the state.
                                launchSingleTicket(inUseAction, ticket, context.getString(R.string.ticket_single_action), context.getString(R.string.ticket_single_label), context.getString(R.string.ticket_category));
                            }
                    )
                    .build();

            ticketDetailFormRow.setLongClickListener(
                    (View ticket_row) ->  {
                        // A long press only starts multi-rider mode from regular mode, seeded with
                        // this ticket. Returning true consumes the press; false lets it pass.
                        if(multiModeListener.getMultiModeState() == MultiModeListener.State.REGULAR_MODE){
                            multiModeListener.onEnterMultiRiderMode(ticket);
                            return true;
                        }
                        return false;
                    }
            );

            ticketDetailFormRow.setPlusClickListener(
                    (View plus) -> {
                        // Adds only while the count is below 1, so this handler lets an in-use
                        // ticket be selected at most once.
                        if(Integer.valueOf(Integer.parseInt(ticketDetailFormRow.getQtyText())) < 1){
                            multiModeListener.onAddProduct(ticket);
                        }
                    }
            );

            ticketDetailFormRow.setMinusClickListener(
                    (View minus) -> {
                        // Requests a removal only when the count is positive, which keeps the
                        // count from going negative through this button.
                        if(Integer.valueOf(Integer.parseInt(ticketDetailFormRow.getQtyText())) > 0){
                            multiModeListener.onRemoveProduct(ticket);
                        }
                    }
            );

            // Registering the row here lets the multi-ticket methods find it and count it.
            this.inUseTickets.put(ticketDetailFormRow, ticket);
            orderedListToDisplay.add(ticketDetailFormRow);
        }
    }

    /**
     * Expired rows get a click handler only, with no long-press, plus or minus listener, so none
     * of these rows can start multi-ticket mode.
     */
    private void transformExpiredTickets(Context context, List<PurchasedTicket> expiredTickets, Action1<PurchasedTicket> expiredAction) {
        IconicsDrawable iconDrawable = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_ticketTrimet).color(Color.parseColor("#D5441C"));
        IconicsDrawable plusDrawable = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_plusSignInsideOfASqaure).color(Color.parseColor("#306095"));
        IconicsDrawable minusDrawable = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_minusSignInsideOfASqaure).color(Color.parseColor("#306095"));
        TrimetIconics trimetIconics = new TrimetIconics();

        for(PurchasedTicket ticket : expiredTickets){
            String fareString = TrimetUiUtils.getFormattedFareString(ticket.getDisplayLabel(), ticket.getRawLabel());
            IIcon fareIcon = trimetIconics.getIconFromFareType(ticket.getFareKey());
            IIcon riderIcon = trimetIconics.getIconFromRiderType(ticket.getRiderKey());
            IconicsDrawable riderTypeDrawable = new IconicsDrawable(context).icon(riderIcon).color(Color.parseColor("#626262"));
            IconicsDrawable fareTypeDrawable = new IconicsDrawable(context).icon(fareIcon).color(Color.parseColor("#626262"));
            TicketDetailFormRow ticketDetailFormRow =
                    TicketDetailFormRow.builder()
                            .setTitle(ticket.getDisplayLabel())
                            .setSubtitle(fareString)
                            .setLeftDrawable(iconDrawable)
                            .setRiderTypeDrawable(riderTypeDrawable)
                            .setFareTypeDrawable(fareTypeDrawable)
                            .setPlusDrawable(plusDrawable)
                            .setMinusDrawable(minusDrawable)
                            .setSelectedColor(Color.parseColor("#bdccd4"))
                            .setUnSelectedColor(Color.parseColor("white"))
                            .setOnClickListener(
                                    (View ticketRow) ->  {
                                        launchSingleTicket(expiredAction, ticket, context.getString(R.string.ticket_single_action), context.getString(R.string.ticket_single_label), context.getString(R.string.ticket_category));
                                    }
                            )
                            .build();

            this.expiredTickets.put(ticketDetailFormRow, ticket);
            orderedListToDisplay.add(ticketDetailFormRow);
        }
    }

    /**
     * Makes one row per section of the stored group. The section's get() item stands for the whole
     * section in labels, icons, clicks and long presses. Raw Section iteration is why each use
     * casts to PurchasedTicket.
     */
    private void transformStoredTickets(Context context, Group<PurchasedTicket> storedTicketInventory, Action1<PurchasedTicket> action) {
        IconicsDrawable multiTicketsIcon = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_tickets).color(Color.parseColor("#306095"));
        IconicsDrawable singleTicketIcon = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_ticket).color(Color.parseColor("#306095"));
        IconicsDrawable plusDrawable = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_plusSignInsideOfASqaure).color(Color.parseColor("#306095"));
        IconicsDrawable minusDrawable = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_minusSignInsideOfASqaure).color(Color.parseColor("#306095"));
        TrimetIconics trimetIconics = new TrimetIconics();

        for(Section s : storedTicketInventory.getSections()){
            String fareString = TrimetUiUtils.getFormattedFareString(((PurchasedTicket) s.get()).getDisplayLabel(), ((PurchasedTicket) s.get()).getRawLabel());
            IIcon fareIcon = trimetIconics.getIconFromFareType(((PurchasedTicket) s.get()).getFareKey());
            IIcon riderIcon = trimetIconics.getIconFromRiderType(((PurchasedTicket) s.get()).getRiderKey());
            IconicsDrawable riderTypeDrawable = new IconicsDrawable(context).icon(riderIcon).color(Color.parseColor("#626262"));
            IconicsDrawable fareTypeDrawable = new IconicsDrawable(context).icon(fareIcon).color(Color.parseColor("#626262"));

            TicketDetailFormRow.Builder builder =
                         TicketDetailFormRow.builder()
                                    .setTitle(((PurchasedTicket) s.get()).getDisplayLabel())
                                    .setSubtitle(fareString)
                                    .setLeftDrawable(singleTicketIcon)
                                    .setLeftText(String.valueOf(s.quantity()))
                                    .setRiderTypeDrawable(riderTypeDrawable)
                                    .setFareTypeDrawable(fareTypeDrawable)
                                    .setSelectedColor(Color.parseColor("#bdccd4"))
                                    .setUnSelectedColor(Color.parseColor("white"))
                                    .setPlusDrawable(plusDrawable)
                                    .setMinusDrawable(minusDrawable);

            // Sections holding more than one ticket swap to the multi-tickets icon and pad the
            // count with two spaces. Example: quantity 3 shows "  3" with the multi icon, and
            // quantity 1 shows "1" with the single icon.
            if(s.quantity()>1) {
                builder.setLeftDrawable(multiTicketsIcon);
                builder.setLeftText("  " + s.quantity());
            }

            TicketDetailFormRow row = builder.build();

            // Launches with the section's representative ticket. Afterwards, still in regular
            // mode, the row's multi flag is cleared again.
            row.setOnClickListener(
                    view -> {
                        launchSingleTicket(action, (PurchasedTicket) s.get(), context.getString(R.string.ticket_single_action), context.getString(R.string.ticket_single_label), context.getString(R.string.ticket_category));
                        if(multiModeListener.getMultiModeState() == MultiModeListener.State.REGULAR_MODE){
                            row.setInMultiTicketMode(false);
                        }
            });

            // The selected quantity doubles as the index of the next item in the section
            row.setPlusClickListener(
                    view -> {
                        // Example: count "0" with a section of 3 adds the item at index 0, and
                        // count "3" gives 4, which is above max, so nothing is added.
                        Integer qty = Integer.valueOf(Integer.parseInt(row.getQtyText()));
                        Integer updatedQty = qty + 1;
                        Integer max = new Integer(s.quantity());

                        if(updatedQty <= max){
                            int relativeIndex = (updatedQty > 0) ? updatedQty-1 : 0;
                            multiModeListener.onAddProduct((PurchasedTicket)s.getItemAtPosition(relativeIndex));
                        }
                    }
            );

            row.setMinusClickListener(
                    view -> {
                        // Example: count "2" removes the item at index 1, the last one handed out
                        // by the plus handler under its indexing.
                        Integer qty = Integer.parseInt(row.getQtyText());

                        if(qty > 0){
                            int relativeIndex = (qty > 0) ? qty-1 : 0;
                            multiModeListener.onRemoveProduct((PurchasedTicket)s.getItemAtPosition(relativeIndex));
                        }
                    }
            );

            // Enters multi-rider mode with the section's representative ticket, and only from
            // regular mode.
            row.setLongClickListener(
                    (View v) ->  {
                        if(multiModeListener.getMultiModeState() == MultiModeListener.State.REGULAR_MODE){
                            multiModeListener.onEnterMultiRiderMode((PurchasedTicket)s.get());
                            return true;
                        }
                        return false;
                    }
            );

            // Stored rows map to their whole Section, so add and remove can match any ticket
            // inside it through getItem().
            storedTickets.put(row, s);
            orderedListToDisplay.add(row);
        }
    }

    /**
     * Click of a stored-ticket row as TicketRowClickListener runs it; it does what the row's own
     * click listener in transformStoredTickets does.
     */
    static void transformStoredTicketsRowClick(MyTicketsListModel model, Action1 action, Section section, Context context, TicketDetailFormRow row, View view) {
        // As a static member of the class, this can reach the model's private launchSingleTicket
        // and multiModeListener directly.
        model.launchSingleTicket(action, (PurchasedTicket) section.get(), context.getString(R.string.ticket_single_action), context.getString(R.string.ticket_single_label), context.getString(R.string.ticket_category));
        if (model.multiModeListener.getMultiModeState() == MultiModeListener.State.REGULAR_MODE) {
            row.setInMultiTicketMode(false);
        }
    }

    /**
     * Outside REGULAR_MODE the click is ignored. Otherwise the action runs first and the analytics
     * event is pushed after it.
     */
    private void launchSingleTicket(Action1<PurchasedTicket> action, PurchasedTicket ticket, String ticket_single_action, String ticket_single_label, String ticket_category) {
        if (multiModeListener.getMultiModeState() == MultiModeListener.State.REGULAR_MODE) {
            action.call(ticket);
            eventManager.pushEvent(ticket_single_action, ticket_single_label, ticket_category);
        }
    }

    @Override
    public void setOnSuccessAction(Action1<Object> onSuccessAction) {
    }

    @Override
    public List<FormRow> getAllRows() {
        // Returns the live list, not a copy.
        return orderedListToDisplay;
    }

    @Override
    public int getNumberOfRows() {
        return orderedListToDisplay.size();
    }

}
