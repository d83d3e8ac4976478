/*
 * Builds the My Account screen rows from session data, saved billing profiles and the ticket reset
 * status. The list stays empty until updateModelWhenLoggedIn runs; each call clears it and
 * rebuilds the device, account, billing, purchase and ticket management sections in that order.
 * Row taps do no work here: they report a RowId, a billing profile index or the ticket reset
 * status to actions the caller passed in, and the ticket section's help header opens an
 * informational sheet.
 */
package com.gallavo.trimet.ui.viewmodels;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import com.mikepenz.iconics.IconicsDrawable;
import com.gallavo.drateza.TicketManager;
import com.gallavo.drateza.rest.models.ContactInformation;
import com.gallavo.drateza.rest.models.billing.BillingProfile;
import com.gallavo.drateza.rest.models.billing.CardData;
import com.gallavo.drateza.rest.services.gamma.Session;
import com.gallavo.rider.ui.presenters.list.models.FormRow;
import com.gallavo.rider.ui.presenters.list.models.HeaderTextRow;
import com.gallavo.rider.ui.presenters.list.models.IListModel;
import com.gallavo.rider.ui.presenters.list.models.TitleDetailThumbnailFormRow;
import com.gallavo.rider.ui.views.dialogs.OptionSheetDialog;
import com.gallavo.trimet.ui.utils.TrimetIconics;
import com.gallavo.trimet.ui.utils.TrimetUiUtils;

import java.util.ArrayList;
import java.util.List;

import org.trimet.mt.mobiletickets.R;

import rx.functions.Action1;

public class MyAccountListModel implements IListModel {

    List<FormRow> rowsToDisplay = new ArrayList<>();

    /**
     * Tells onRowClickedAction which fixed row was tapped; the rebuild wires USER_DETAILS,
     * CHANGE_PASSWORD, SIGN_OUT and TRANSACTION_HISTORY to rows.
     */
    public enum RowId {
        USER_DETAILS,
        CHANGE_PASSWORD,
        SIGN_OUT,
        BILLING_METHODS,
        TRANSACTION_HISTORY,
        MOVE_TICKETS;
    }
    
    @Override
    public List<FormRow> getAllRows() {
        return rowsToDisplay;
    }

    @Override
    public void setOnSuccessAction(Action1<Object> successfulAction) {

    }

    @Override
    public int getNumberOfRows() {
        return rowsToDisplay.size();
    }

    public void updateModelWhenLoggedIn(Session sessionData, List<BillingProfile> billingProfiles,
                                        Action1<RowId> onRowClickedAction,
                                        Action1<Integer> billingProfileAction,
                                        TicketManager.TicketResetStatus ticketResetStatus,
                                        Action1<TicketManager.TicketResetStatus> ticketResetActionFactory,
                                        Context context) {
        ContactInformation contactInformation = sessionData.getContactInformation();
        String appId = sessionData.getAuthTuple().getAppId();
        // Takes the last four characters of the app id, so an app id such as "abcd5678" gives
        // "Android 5678" plus a newline; an app id shorter than four characters makes substring
        // throw StringIndexOutOfBoundsException.
        String deviceNickname = "Android " + appId.substring(appId.length() - 4) + "\n";
        // Clearing first makes repeated calls replace the rows instead of appending a second copy.
        rowsToDisplay.clear();
        rowsToDisplay.add(new HeaderTextRow("DEVICE NICKNAME",
                Color.parseColor("#f2f2f3")));
        rowsToDisplay.add(new HeaderTextRow(deviceNickname,
                Color.parseColor("white")));

        rowsToDisplay.add(new HeaderTextRow("ACCOUNT INFORMATION",
                Color.parseColor("#f2f2f3")));
        rowsToDisplay.add(new TitleDetailThumbnailFormRow(
                new IconicsDrawable(context)
                        .icon(TrimetIconics.Icon.gsf_myaccount)
                        .color(Color.parseColor("#306095")),
                contactInformation.getFullName(), contactInformation.getMail(),
                v -> onRowClickedAction.call(RowId.USER_DETAILS))
        );
        rowsToDisplay.add(new TitleDetailThumbnailFormRow(
                new IconicsDrawable(context)
                        .icon(TrimetIconics.Icon.gsf_lock)
                        .color(Color.parseColor("#306095")),
                "Change Password", null,
                v -> onRowClickedAction.call(RowId.CHANGE_PASSWORD))
        );
        rowsToDisplay.add(new TitleDetailThumbnailFormRow(
                new IconicsDrawable(context)
                        .icon(TrimetIconics.Icon.gsf_myaccountSignout)
                        .color(Color.parseColor("#306095")),
                "Sign Out", null,
                v -> onRowClickedAction.call(RowId.SIGN_OUT))
        );

        // The billing header and its rows appear only when at least one profile exists; an empty
        // list skips the section.
        if(billingProfiles.size() > 0) {
            rowsToDisplay.add(new HeaderTextRow("BILLING INFORMATION",
                    Color.parseColor("#f2f2f3")));
            for(BillingProfile billingProfile : billingProfiles) {
                CardData cardData = billingProfile.getCardData();
                // Title is the card type followed by the card number in parentheses, the detail is
                // expiry month and year joined by a slash, and the card type also picks the icon
                // drawable.
                String displayName = cardData.getCardType() + " (" + cardData.getCardNumber() + ")";
                String detail = cardData.getCardExpMonth() + "/" + cardData.getCardExpYear();
                int itemIconRes = TrimetUiUtils.getCreditCardDrawableResource(cardData.getCardType());
                TitleDetailThumbnailFormRow row = new TitleDetailThumbnailFormRow(
                        itemIconRes,
                        displayName, detail,
                        v -> billingProfileAction.call(billingProfiles.indexOf(billingProfile)));
                row.setCustomImageHeight(20);
                rowsToDisplay.add(row);
            }
        }

        rowsToDisplay.add(new HeaderTextRow("PURCHASE INFORMATION",
                Color.parseColor("#f2f2f3")));
        rowsToDisplay.add(new TitleDetailThumbnailFormRow(new IconicsDrawable(context)
                .icon(TrimetIconics.Icon.gsf_accountcard)
                .color(Color.parseColor("#306095")),
                "Purchase History", null,
                v -> onRowClickedAction.call(RowId.TRANSACTION_HISTORY))
        );

        // only show ticket management if we can retrieve tickets
        if(!(ticketResetStatus instanceof TicketManager.TicketResetStatusCannotRetreiveTickets)) {
            // These rows are added last, so when ticket management is shown it is always the final
            // section.
            addTicketManagementRows(ticketResetStatus, context, ticketResetActionFactory);
        }

    }

    private void addTicketManagementRows(TicketManager.TicketResetStatus ticketResetStatus,
                                         Context context,
                                         Action1<TicketManager.TicketResetStatus> ticketResetActionFactory) {
        rowsToDisplay.add(new HeaderTextRow("TICKET MANAGEMENT",
                Color.parseColor("#f2f2f3")));

        String retrieveTicketsText;
        // A total quantity of zero shows a gray retrieve row with no click listener, but only for
        // the no-retrievable, cannot-retrieve and no-more-resets statuses; any other zero-quantity
        // status gets no button, only the help text.
        if(ticketResetStatus.getTotalQuantity() == 0) {
            // disabled button
            if(ticketResetStatus instanceof TicketManager.TicketResetStatusNoRetrievableTickets
                    || ticketResetStatus instanceof TicketManager.TicketResetStatusCannotRetreiveTickets
                    || ticketResetStatus instanceof TicketManager.TicketResetStatusNoMoreResets) {
                TitleDetailThumbnailFormRow retrieveTicketButton = new TitleDetailThumbnailFormRow(
                        new IconicsDrawable(context)
                                .icon(TrimetIconics.Icon.gsf_downlaod)
                                .color(Color.GRAY),
                        context.getString(R.string.retrieve_tix_button),
                        null, null);
                retrieveTicketButton.setTextColor(Color.GRAY);
                rowsToDisplay.add(retrieveTicketButton);
            }
            // Both branches end the text with the same Find additional help here line, which the
            // span code below searches for.
            retrieveTicketsText = "You have no retrievable tickets associated with this account. " +
                    "\nFind additional help here";
        } else {
            // enabled button
            rowsToDisplay.add(new TitleDetailThumbnailFormRow(
                    new IconicsDrawable(context)
                            .icon(TrimetIconics.Icon.gsf_downlaod)
                            .color(Color.parseColor("#306095")),
                    context.getString(R.string.retrieve_tix_button),
                    null,
                    v -> ticketResetActionFactory.call(ticketResetStatus)));

            // With tickets available, the button passes the current status to
            // ticketResetActionFactory on tap, and the help text starts with a string resource
            // instead.
            retrieveTicketsText = context.getString(R.string.retrieve_tix_info_detail_msg) +
                    "\nFind additional help here";
        }
        SpannableString retrieveTicketsSpan = new SpannableString(retrieveTicketsText);
        // indexOf finds the first occurrence of "Find additional", normally the appended last
        // line; if the resource text itself held that phrase, styling would start there instead.
        int underlineBegin = retrieveTicketsText.indexOf("Find additional");
        // Underline and link color both run from that index to the end, so only the trailing help
        // line looks like a link.
        retrieveTicketsSpan.setSpan(new UnderlineSpan(), underlineBegin, retrieveTicketsSpan.length(), 0);
        retrieveTicketsSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#306095")),
                underlineBegin, retrieveTicketsSpan.length(), 0);
        // The whole header row is clickable and opens an option sheet showing the
        // text_no_retrievable_tickets string with a single Cancel option whose action is null.
        rowsToDisplay.add(new HeaderTextRow(retrieveTicketsSpan, Color.parseColor("#f2f2f3"),
                v -> {
                    OptionSheetDialog.builder(context)
                            .setTitle("Retrieve My Tickets")
                            .setDetails(
                                    context.getString(R.string.text_no_retrievable_tickets),
                                    false)
                            .addOption("Cancel", false, null)
                            .build().show();
                }));
    }
}
