package com.gallavo.trimet.ui.interfaces;

import android.content.Context;

import com.gallavo.trimet.ui.viewmodels.BillingListModel;

import rx.Observable;

/**
 * Interface for the edit billing info view.
 */
public interface EditBillingInfoScreen extends TrimetFooter {

    /**
     * This method is responsible for handling screen rendering depending on the values in the provided observable.
     *
     * @param model the obs that contains all models to be bound to this screen.
     */
    void bind(Observable<BillingListModel> model);

    /**
     * This method shows a message on the the screen.
     */
    void showMessage(String message);

    /**
     * This method unbinds the screen from its models.
     */
    void unbind();

    /**
     * This method tells the system that the billing info screen should be dismissed.
     */
    void dismiss();

    /**
     * Get context.
     */
    Context getContext();
}
