/*
 * Contract for a tickets list screen that binds a MyTicketsListModel stream, switches between
 * empty and list views, swaps the right footer between default and multi-rider actions, and
 * exposes its Activity.
 */
package com.gallavo.trimet.ui.interfaces;

import android.app.Activity;

import com.gallavo.drateza.TicketManager;
import com.gallavo.trimet.ui.viewmodels.MyTicketsListModel;

public interface MyTicketsScreen extends TrimetListScreen<MyTicketsListModel> {
    void refreshAdapter();

    void renderDefaultRightFooterAction();

    void renderMultiRiderModeFooterAction();

    void showRetrieveScreen(TicketManager.TicketResetStatusOkay goNextAction);

    Activity getScreenContext();

    void showEmptyScreen();

    void showMyTicketsDisabledPurchasesDialog();

    boolean stillHaveTimeToActivate();

    void showListScreen();
}
