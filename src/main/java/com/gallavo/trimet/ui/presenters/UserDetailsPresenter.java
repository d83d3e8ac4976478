/*
 * Shows the current session's contact details for editing and sends edits back through the session
 * manager. initialize must run first to set the screen and the subscription holder. resume binds
 * the screen to a BehaviorSubject and pushes a new UserDetailsListModel for each session the
 * session manager emits, while pause unbinds the screen and cancels those subscriptions. The list
 * model calls onSubmit, because the presenter registers itself as the model's listener.
 */
package com.gallavo.trimet.ui.presenters;

import com.gallavo.drateza.SessionManager;
import com.gallavo.drateza.rest.SherpaRequest;
import com.gallavo.drateza.rest.SherpaWatcher;
import com.gallavo.drateza.rest.models.ContactInformation;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.ui.ViewSubscriptions;
import com.gallavo.trimet.ui.interfaces.EditUserDetailsScreen;
import com.gallavo.trimet.ui.viewmodels.UserDetailsListModel;

import javax.inject.Inject;

import rx.subjects.BehaviorSubject;

import timber.log.Timber;

@ApplicationScope
public class UserDetailsPresenter implements UserDetailsListModel.UserDetailsSubmitListener {

    EditUserDetailsScreen screen;

    @Inject SessionManager sessionManager;
    private ViewSubscriptions viewSubscriptions;
    /**
     * A BehaviorSubject replays its latest model to each new subscriber, so a screen bound on a
     * later resume shows the last details at once, before the session stream emits again.
     */
    protected BehaviorSubject<UserDetailsListModel> listModelBehaviorSubject;


    @Inject
    public UserDetailsPresenter() {
        listModelBehaviorSubject = BehaviorSubject.create();
    }

    /**
     * Must run before resume, pause and onSubmit, which all dereference screen and
     * viewSubscriptions and throw NullPointerException if either is still unset.
     */
    public void initialize(EditUserDetailsScreen editUserDetailsScreen) {
        this.screen = editUserDetailsScreen;
        viewSubscriptions = new ViewSubscriptions();
    }


    public void resume() {
        screen.bind(listModelBehaviorSubject.asObservable());

        viewSubscriptions.add(
            sessionManager.getCurrentSession(),
            session -> {
                // Passing this as the listener routes the model's submit action back into onSubmit
                // below.
                UserDetailsListModel listModel = new UserDetailsListModel(session.getContactInformation(), this);
                listModelBehaviorSubject.onNext(listModel);
            },
            e -> Timber.e("Error occurred in UserDetailsPresenter sessionManager.getCurrentSession -> ", e)
        );
    }

    public void pause() {
        screen.unbind();
        viewSubscriptions.unsubscribe();
    }
    public void dispose() {

    }

    @Override
    public void onSubmit(String firstName, String lastName, String phone, String mail, String password){

        SherpaWatcher watcher = SherpaRequest.createSherpaWatcher(screen.getContext(), "Updating...");

        viewSubscriptions.add(
            watcher.dispatch(
                sessionManager.updateContactInformation(screen.getContext(),
                    information -> {
                        // The information passed into the lambda is not read; a fresh object is
                        // built from only the five submitted values.
                        ContactInformation contactInformation = new ContactInformation();
                        contactInformation.setFirstName(firstName);
                        contactInformation.setLastName(lastName);
                        contactInformation.setPhone(phone);
                        contactInformation.setMail(mail);
                        contactInformation.setPassword(password);

                        return contactInformation;
                    })
            ),
            s -> screen.showMessage("User details have been updated"),
            e -> {
                Timber.w("Error updating user details", e);
                // The raw exception text is what the user sees as the failure message.
                screen.showMessage(e.toString());
            }
        );


    }

}
