/*
 * Forwards a ticket-list row click to a static handler on MyTicketsListModel, passing the model,
 * callback, section, context and row fixed at construction plus the clicked view.
 */
package com.gallavo.trimet.ui.viewmodels;

import android.content.Context;
import android.view.View;

import com.gallavo.drateza.inventory.Section;
import com.gallavo.rider.ui.presenters.list.models.TicketDetailFormRow;

import rx.functions.Action1;

public final class TicketRowClickListener implements View.OnClickListener {
    private final MyTicketsListModel model;
    private final Action1 action;
    private final Section section;
    private final Context context;
    private final TicketDetailFormRow row;

    public TicketRowClickListener(MyTicketsListModel model, Action1 action, Section section, Context context, TicketDetailFormRow row) {
        this.model = model;
        this.action = action;
        this.section = section;
        this.context = context;
        this.row = row;
    }

    @Override
    public final void onClick(View v) {
        // All click behavior lives in transformStoredTicketsRowClick; this class only holds its
        // arguments.
        MyTicketsListModel.transformStoredTicketsRowClick(model, action, section, context, row, v);
    }
}
