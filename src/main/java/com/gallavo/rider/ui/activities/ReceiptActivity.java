/*
 * Activity that serves as the ReceiptScreen view for a ReceiptPresenter. It inflates the receipt
 * row layout, wraps the content view in a ProfileReceiptViewHolder, and passes resume, pause and
 * destroy on to the presenter. The presenter calls back through render to bind a view model,
 * through showMessage for toasts and through dismiss to close.
 */
package com.gallavo.rider.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.gallavo.rider.UIInjectedApp;
import com.gallavo.rider.rest.model.TripReceipt;
import com.gallavo.rider.services.NotificationHandler;
import com.gallavo.rider.ui.presenters.ReceiptPresenter;
import com.gallavo.rider.ui.views.itemviews.profile.ProfileReceiptViewHolder;
import com.gallavo.rider.ui.views.viewmodels.ReceiptViewModel;
import com.gallavo.rider.ui.views.viewscreens.ReceiptScreen;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

/**
 * Shows the trip receipt passed as the notification payload, in the receipt row layout; a tap
 * closes it.
 */
public class ReceiptActivity extends FragmentActivity implements ReceiptScreen {

    @Inject
    ReceiptPresenter receiptPresenter;

    private ProfileReceiptViewHolder receiptView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIInjectedApp.get(this).getAppComponent().inject(this);
        setContentView(R.layout.item_view_profile_receipt);
        // The holder's click callback ignores the position it receives and only asks the presenter
        // to close the screen.
        receiptView = new ProfileReceiptViewHolder(findViewById(android.R.id.content), position -> receiptPresenter.onCloseClick());
        // The presenter needs its view first, because initialize reads the screen's context.
        receiptPresenter.setView(this);
        TripReceipt receipt = getIntent().getParcelableExtra(NotificationHandler.NOTIFICATION_PAYLOAD);
        receiptPresenter.initialize(receipt);
    }

    @Override
    protected void onResume() {
        super.onResume();
        receiptPresenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        receiptPresenter.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dispose is called when the activity is destroyed, so the presenter's work does not
        // outlive the screen.
        receiptPresenter.dispose();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void render(ReceiptViewModel viewModel) {
        // Only the view model's receipt is bound, and unbind below leaves the view as it is.
        receiptView.bind(viewModel.getReceipt());
    }

    @Override
    public void unbind(ReceiptViewModel viewModel) {
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dismiss() {
        // Closing ends only this activity, returning to whatever screen lies beneath it.
        finish();
    }
}
