/*
 * Supplies the shared service dependencies for provider screen presenters. Each new instance asks
 * the application's component to fill its injected fields as part of construction, so subclasses
 * find every manager already set.
 */
package com.gallavo.rider.ui.presenters.provider;

import com.gallavo.interfaces.ITelneRex;
import com.gallavo.rider.App;
import com.gallavo.rider.UIInjectedApp;
import com.gallavo.rider.data.DirectionsManager;
import com.gallavo.rider.data.RidesManager;
import com.gallavo.rider.data.destinations.DestinationsManager;
import com.gallavo.rider.interfaces.ILocationManager;
import com.gallavo.rider.session.SessionManager;
import com.gallavo.rider.ui.presenters.RSBasePresenter;
import com.gallavo.rider.ui.presenters.StepByStepPresenter;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;

import javax.inject.Inject;

public class BaseProviderPresenter extends RSBasePresenter {

    @Inject protected DestinationsManager destinationsManager;
    @Inject protected DirectionsManager directionsManager;
    @Inject protected ILocationManager locationManager;
    @Inject protected ProviderToolbarInterface toolbarPresenter;
    @Inject protected SessionManager sessionManager;
    @Inject protected StepByStepPresenter stepByStepPresenter;
    @Inject protected RidesManager ridesManager;
    @Inject protected ITelneRex telneRex;

    public BaseProviderPresenter() {
        inject();
    }

    /**
     * Runs from the base constructor, before any subclass field initializers. An override
     * therefore must not rely on the subclass's own fields being set yet.
     */
    protected void inject() {
        UIInjectedApp.get(App.getContext()).getAppComponent().inject(this);
    }
}
