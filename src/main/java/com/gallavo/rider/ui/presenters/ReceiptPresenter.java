/*
 * Drives a receipt screen. setView must come before initialize, which builds a view model from the
 * trip receipt and the session's stored card. resume renders that model and pause unbinds it.
 * dispose clears both references, and onCloseClick asks the screen to dismiss itself.
 */
package com.gallavo.rider.ui.presenters;

import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.interfaces.RSRequest;
import com.gallavo.rider.rest.RequestWatcher;
import com.gallavo.rider.rest.model.TripReceipt;
import com.gallavo.rider.session.SessionManager;
import com.gallavo.rider.ui.views.viewmodels.ReceiptViewModel;
import com.gallavo.rider.ui.views.viewscreens.ReceiptScreen;

import javax.inject.Inject;

/**
 * Presents a receipt
 */
@ApplicationScope
public class ReceiptPresenter {

    private ReceiptScreen receiptScreen;
    private ReceiptViewModel receiptViewModel;
    @Inject SessionManager sessionManager;

    @Inject
    public ReceiptPresenter(){

    }
    public void setView(ReceiptScreen receiptScreen) {
        this.receiptScreen = receiptScreen;
    }

    public void initialize(TripReceipt receipt) {
        // A missing receipt is a hard error rather than an empty screen.
        if (receipt == null) {
            throw new RuntimeException("No receipt!");
        }
        // The card lookup gets a request watcher built from the screen's context, with an error
        // alert and a retry button. This is why the view must already be set here.
        receiptViewModel = new ReceiptViewModel(receipt, sessionManager.getCreditCard((RequestWatcher) new RSRequest.RSRequestBuilder<>()
                .withContext(receiptScreen.getContext())
                .withErrorAlert()
                .withRetryButton()
                .build()));
    }

    public void resume() {
        receiptScreen.render(receiptViewModel);
    }

    public void pause() {
        receiptScreen.unbind(receiptViewModel);
    }

    public void dispose() {
        this.receiptScreen = null;
        this.receiptViewModel = null;
    }

    public void onEmailClick() {
    }

    public void onCloseClick() {
        receiptScreen.dismiss();
    }
}
