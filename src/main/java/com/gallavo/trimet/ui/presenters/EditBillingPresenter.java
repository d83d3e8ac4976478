/*
 * Edits or deletes one stored billing card, chosen by its index in the current profile list. The
 * order of calls matters: initialize sets the screen and the subscription holder,
 * setSelectedBillingProfile picks the profile, and resume binds the screen and publishes a form
 * model built from that profile into a BehaviorSubject. The subject keeps the latest model, so the
 * screen always gets current values when it binds, and onSubmitClicked reads back the edited field
 * values from it. Deleting and submitting each send their request through a watcher that shows a
 * progress message, and pause releases the subscriptions and unbinds the screen.
 */
package com.gallavo.trimet.ui.presenters;

import android.content.Context;

import com.gallavo.annotations.MintBreadcrumb;
import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.rest.SherpaRequest;
import com.gallavo.drateza.rest.SherpaWatcher;
import com.gallavo.drateza.rest.models.billing.BillingProfile;
import com.gallavo.drateza.rest.models.billing.CardAddress;
import com.gallavo.drateza.rest.models.billing.CardData;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.ui.ViewSubscriptions;
import com.gallavo.trimet.ui.interfaces.EditBillingInfoScreen;
import com.gallavo.trimet.ui.viewmodels.BillingListModel;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

@ApplicationScope
public class EditBillingPresenter {
    @Inject
    BillingManager billingManager;
    @Inject
    SessionManager sessionManager;
    @Inject
    IEventManager eventManager;

    EditBillingInfoScreen screen;
    /**
     * The profile chosen by index; resume, delete and submit all act on this one rather than on
     * the profiles that arrive later.
     */
    BillingProfile billingProfile;

    private ViewSubscriptions viewSubscriptions;
    /**
     * Replays its latest model to each new subscriber, and getValue returns that same model to
     * onSubmitClicked.
     */
    protected BehaviorSubject<BillingListModel> listModelBehaviorSubject = BehaviorSubject.create();

    @Inject
    public EditBillingPresenter() {

    }

    /**
     * Must run before resume, pause or either click handler, since they all use the subscription
     * holder created here.
     */
    public void initialize(EditBillingInfoScreen screen) {
        this.screen = screen;
        this.viewSubscriptions = new ViewSubscriptions();
    }

    public void setSelectedBillingProfile(int selectedIndex) {
        // The index must lie within the current profile list; the chosen profile is stored as it
        // is and is not refreshed later.
        this.billingProfile = this.billingManager.getCurrentBillingProfiles().get(selectedIndex);
    }

    public void resume() {
        // The screen binds before the first model is pushed, so it gets the model as soon as the
        // profiles arrive.
        this.screen.bind(this.listModelBehaviorSubject.asObservable());

        this.viewSubscriptions.add(this.billingManager.getCurrentBillingProfilesAsync(), info -> {
            // Invalid or empty profile info publishes nothing, and the screen keeps whatever model
            // it had.
            if (info.isValid() && info.getBillingProfiles().size() != 0) {

                // The form is built from the profile chosen earlier, not from the incoming info,
                // so setSelectedBillingProfile must have been called first.
                CardAddress address = this.billingProfile.getBillingAddress();
                CardData cardData = this.billingProfile.getCardData();

                BillingListModel listModel = new BillingListModel(
                        cardData.getCardExpMonth(),
                        cardData.getCardExpYear(),
                        address.getNameLine(),
                        address.getThoroughfare(),
                        address.getPremise(),
                        address.getLocality(),
                        address.getAdministrativeArea(),
                        address.getPostalCode(),
                        address.getCountry(),
                        cardData.getCardType(),
                        cardData.getCardNumber());

                this.listModelBehaviorSubject.onNext(listModel);
            }
        }, error -> Timber.e("Error occurred in EditBillingPresenter billingMgr.getCurrentBillingProfilesAsync ->", error));
    }

    public void pause() {
        // Subscriptions are released before the screen is unbound, so no pending emission reaches
        // an unbound screen.
        this.viewSubscriptions.unsubscribe();
        this.screen.unbind();
    }

    @MintBreadcrumb("BillingPresenter - onDeleteClicked")
    public void onDeleteClicked(Context context) {
        // Waits for the first billing update, then switches to deleting the selected profile; the
        // screen is dismissed only after the delete succeeds.
        Observable deleteObservable = this.billingManager.subscribeToBillingUpdates()
                .first()
                .switchMap(info -> this.billingManager.deleteBillingProfile(this.billingProfile));

        SherpaWatcher watcher = SherpaRequest.createSherpaWatcher(context, "Deleting card...");
        this.viewSubscriptions.add(watcher.dispatch(deleteObservable),
                success -> this.screen.dismiss(),
                error -> Timber.e("Error occurred in EditBillingPresenter deleteBillingProfile ->", error));
    }

    @MintBreadcrumb("BillingPresenter - onSubmitClicked")
    public void onSubmitClicked() {

        // show loading view while we update.
        SherpaWatcher watcher = SherpaRequest.createSherpaWatcher(this.screen.getContext(), "Updating card...");

        // Values currently entered in the edit form.
        BillingListModel mostRecentProfile = this.listModelBehaviorSubject.getValue();

        Observable editObservable = this.billingManager.getCurrentBillingProfilesAsync().switchMap(info -> {
            CardData cardData = this.billingProfile.getCardData();
            CardAddress address = this.billingProfile.getBillingAddress();

            // Keeps the card's id, type and number, and only the expiry month and year come from
            // the form.
            CardData tempCardData = new CardData(cardData.getCardId(),
                    cardData.getCardType(),
                    cardData.getCardNumber(),
                    mostRecentProfile.getMonthExpirationField().getValue(),
                    mostRecentProfile.getYearExpirationField().getValue());

            // Copies the stored address, then overwrites seven of its fields with the form values.
            CardAddress tempAddress = new CardAddress(address);
            tempAddress.setAdministrativeArea(mostRecentProfile.getStateField().getValue());
            tempAddress.setCountry(mostRecentProfile.getCountryField().getValue());
            tempAddress.setLocality(mostRecentProfile.getCityField().getValue());
            tempAddress.setNameLine(mostRecentProfile.getFullNameField().getValue());
            tempAddress.setPostalCode(mostRecentProfile.getZipcodeField().getValue());
            tempAddress.setPremise(mostRecentProfile.getAddressLineTwoField().getValue());
            tempAddress.setThoroughfare(mostRecentProfile.getAddressLineOneField().getValue());

            // Both the stored originals and the edited copies are passed on, so the manager gets
            // the profile both before and after the edit.
            return this.billingManager.editBillingProfile(address, cardData, tempAddress, tempCardData);
        });

        // Success shows a message on the screen; failures are only logged as warnings, and the
        // form keeps its values.
        this.viewSubscriptions.add(watcher.dispatch(editObservable),
                success -> this.screen.showMessage("Successfully updated profile"),
                error -> Timber.w("Had error updating billing profile (trimet-uat does not support billing modifications at time)", error));
    }

    public void dipose() {

    }
}
