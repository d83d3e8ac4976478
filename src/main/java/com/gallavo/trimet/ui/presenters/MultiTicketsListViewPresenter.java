/*
 * Shows a list of activated tickets as single-line, tappable rows and passes the tapped ticket to
 * a caller-supplied action. The ListFormPresenter base class asks for a vertical linear layout, a
 * vertical divider decoration and a list model. createListModel builds one row per ticket, in list
 * order, labelled with the purchased ticket's sort label.
 */
package com.gallavo.trimet.ui.presenters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.gallavo.rider.ui.presenters.list.ListFormPresenter;
import com.gallavo.rider.ui.presenters.list.models.FormRow;
import com.gallavo.rider.ui.presenters.list.models.IListModel;
import com.gallavo.rider.ui.presenters.list.models.SmallSingleTextLineRow;
import com.gallavo.rider.ui.presenters.list.styling.DividerItemDecoration;

import drateza.ActivatedTicket;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MultiTicketsListViewPresenter extends ListFormPresenter {

    List<ActivatedTicket> activatedTickets;

    Action1<ActivatedTicket> activatedTicketAction;

    /**
     * Keeps the caller's list and action as given; rows are built from the list only when the
     * model is created.
     */
    public MultiTicketsListViewPresenter(List<ActivatedTicket> activatedTickets, Action1<ActivatedTicket> activatedTicketAction) {
        this.activatedTickets = activatedTickets;
        this.activatedTicketAction = activatedTicketAction;
    }

    @Override
    protected RecyclerView.LayoutManager buildLayoutManager(Context context) {
        return new LinearLayoutManager(context);

    }

    @Override
    protected RecyclerView.ItemDecoration buildItemDecorator(Context context) {
        return new DividerItemDecoration(context, DividerItemDecoration.VERTICAL_LIST);
    }

    public List<ActivatedTicket> getActivatedTickets() {
        return activatedTickets;
    }

    @Override
    protected IListModel createListModel() {
        return new MultiTicketsListModel(activatedTickets);
    }

    /**
     * Rows are built once in the constructor, so changes to the ticket list after that are not
     * reflected in this model.
     */
    class MultiTicketsListModel implements IListModel {

        List<FormRow> rowsToDisplay = new ArrayList<>();

        public MultiTicketsListModel(List<ActivatedTicket> tickets) {
            for(ActivatedTicket ticket : tickets) {
                SmallSingleTextLineRow smallSingleTextLineRow = SmallSingleTextLineRow.builder()
                        .setText(ticket.getPurchasedTicket().getSortLabel())
                        .setTextColor(Color.parseColor("#306095"))
                        .setOnClickListener(view -> {
                            // Each row's listener captures its own ticket, so tapping row i passes
                            // the i-th ticket to the action.
                            presenter().activatedTicketAction.call(ticket);
                        }).build();

                rowsToDisplay.add(smallSingleTextLineRow);
            }
        }

        @Override
        public List<FormRow> getAllRows() {
            return rowsToDisplay;
        }

        @Override
        public int getNumberOfRows() {
            // Equals the ticket count, since exactly one row is added per ticket; an empty list
            // gives zero rows.
            return rowsToDisplay.size();
        }

        /**
         * The action is discarded; these rows only report taps through the ticket action.
         */
        @Override
        public void setOnSuccessAction(Action1<Object> action1) {

        }

        private MultiTicketsListViewPresenter presenter() {
            return MultiTicketsListViewPresenter.this;
        }
    }
}
