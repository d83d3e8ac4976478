/*
 * Base for the app's content screens. It inflates the subclass layout and injects dependencies
 * once the activity exists. On each resume it syncs shared chrome (drawer selection, toolbar
 * title, back arrow, safety-light action) with what the subclass reports through its abstract
 * hooks. It registers itself as TriMetActivity's current screen and as a back-stack listener in
 * onResume and undoes both in onPause. viewSubscriptions is created fresh on each resume and
 * unsubscribed on pause, so subclasses should add to it only between those two calls.
 */
package com.gallavo.trimet.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.mikepenz.iconics.IconicsDrawable;
import com.gallavo.rider.ui.ViewSubscriptions;
import com.gallavo.rider.ui.views.dialogs.OptionSheetDialog;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.trimet.ui.activities.TriMetActivity;
import com.gallavo.trimet.ui.interfaces.TrimetScreen;
import com.gallavo.trimet.ui.presenters.TrimetDrawerController;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;
import com.gallavo.trimet.ui.presenters.navigation.actions.NavigationTag;
import com.gallavo.trimet.ui.utils.TrimetIconics;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import timber.log.Timber;

public abstract class TrimetContentFragment extends Fragment implements TrimetScreen, FragmentManager.OnBackStackChangedListener {

    /**
     * Set from outside through setNavigationTag. While it is null, onResume leaves the drawer
     * selection alone.
     */
    protected NavigationTag navigationTag; //the associated NavigationTag

    @Inject protected TrimetNavigationPresenter navigationPresenter;
    @Inject protected ProviderToolbarInterface toolbarPresenter;
    @Inject protected TrimetDrawerController drawerPresenter;
    /**
     * Assigned in onAttach, onActivityCreated and onResume, and cleared to null in onDetach.
     */
    protected Context activityContext;
    protected ViewSubscriptions viewSubscriptions;


    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId(),container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assigned before inject because subclass inject implementations may read activityContext.
        activityContext = getActivity(); //set before injecting
        inject(activityContext);
    }

    protected abstract void inject(Context app);

    @Override
    public void onResume() {
        super.onResume();
        viewSubscriptions = new ViewSubscriptions();

        // Highlights this screen's drawer entry only when a tag was assigned.
        if (navigationTag != null)
            drawerPresenter.selectItemWithIdentifier(navigationTag.getDrawerID(),false);

        activityContext = getActivity();
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(this);
        toolbarPresenter.renderTitle(getTitle());

        // Applied on every resume, so it replaces any background the layout sets.
        getView().setBackgroundColor(Color.parseColor("#f2f2f3"));

        ((TriMetActivity) getActivity()).setCurrentScreen(this);

        // The arrow is set explicitly in both branches, so whatever state the previously resumed
        // screen left behind is replaced.
        if (showBackArrow()) {
            navigationPresenter.showBackArrow();
        } else {
            //Clear back arrow if this isn't shown
            navigationPresenter.hideBackArrow();
        }

        renderSafetyLightButton();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the subscriptions collected since onResume; a new container is made on the next
        // resume.
        viewSubscriptions.unsubscribe();
        ((TriMetActivity) getActivity()).removeCurrentScreen();
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(this);

        // The right action is removed here only when this screen added one. Screens without the
        // button already hid it in renderSafetyLightButton.
        if(showSafetyLightButton()) {
            toolbarPresenter.hideRightAction();
        }
    }

    /**
     * Hides the keyboard if it's up (proactively) prior to permitting the activity to do a back press action
     * @return seen below, always false
     */
    @Override
    public boolean onBackButtonPressed() {
        View focusedView = getView().findFocus();
        if (focusedView != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden through the focused view's window token, and only when the
            // input method reports it is taking text.
            if (imm.isAcceptingText()) {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(),0);
            }
        }
        // Returning false lets the caller go on with its normal back handling after the keyboard
        // is dismissed.
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Timber.d("TrimetContentFragment (" + getTitle() + ") attached");
        activityContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Timber.d("TrimetContentFragment(" + getTitle() + ") detached");
        activityContext = null;
    }

    protected abstract int layoutId();

    protected abstract boolean showBackArrow();

    protected abstract boolean showSafetyLightButton();

    /**
     * Empty so subclasses can override it. Because registration happens in onResume and removal in
     * onPause, callbacks arrive only while the screen is resumed.
     */
    @Override
    public void onBackStackChanged() {
    }

    // ------------------------------------------------------------------------------------------------------
    // @private
    // ------------------------------------------------------------------------------------------------------


    /**
     * Show or hide the safety light button depending on value of showSafetyLightButton()
     */
    private void renderSafetyLightButton(){
        // Tapping the white icon opens an option sheet. The "no" option has no action. The "yes"
        // option navigates to the tag from NavigationTag.createSafetyLightTag.
        if(showSafetyLightButton()) {

            IconicsDrawable safetyIcon = new IconicsDrawable(getActivity())
                    .icon(TrimetIconics.Icon.gsf_saftey)
                    .color(Color.WHITE);

            toolbarPresenter.renderRightAction(safetyIcon, view -> OptionSheetDialog.builder(getActivity())
                        .setTitle(getString(R.string.safety_light_alert_dialog_title))
                        .setDetails(getString(R.string.safety_light_dialog_body))
                        .addOption(getString(R.string.safety_light_dialog_no), false, null)
                        .addOption(getString(R.string.safety_light_dialog_yes), false, i -> navigationPresenter.navigateTo(NavigationTag.createSafetyLightTag()))
                        .build()
                        .show()
            );

        } else {
            toolbarPresenter.hideRightAction();
        }
    }


    // ------------------------------------------------------------------------------------------------------
    // Getters and setters
    // ------------------------------------------------------------------------------------------------------


    public void setNavigationTag(NavigationTag navigationTag) {
        this.navigationTag = navigationTag;
    }


    public NavigationTag getNavigationTag() {
        return navigationTag;
    }
}
