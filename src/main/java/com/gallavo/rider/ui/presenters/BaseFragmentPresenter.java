/*
 * Base presenter holding a screen and a view model of matching types. initialize creates the view
 * model by reflection from provideViewModelClass, so that class needs an accessible no-argument
 * constructor; if instantiation fails, the view model stays null. resume replaces the
 * subscriptions with a new main-thread ViewSubscriptions, and pause unbinds the screen,
 * unsubscribes and clears them, so pause must follow resume.
 */
package com.gallavo.rider.ui.presenters;

import com.gallavo.rider.ui.ViewSubscriptions;
import com.gallavo.rider.ui.views.viewmodels.BaseViewModel;
import com.gallavo.rider.ui.views.viewscreens.BaseScreen;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseFragmentPresenter<VM extends BaseViewModel , V extends BaseScreen<VM>> {

    protected V screen = null;
    protected VM viewModel = null;

    @Inject
    protected ViewSubscriptions viewSubscriptions = null;

    public void initialize(){
        try {
            viewModel = provideViewModelClass().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
        }
    }

    public abstract Class<VM> provideViewModelClass();

    public void setView(V view) {
        this.screen = view;
    }


    public void resume() {
        viewSubscriptions = new ViewSubscriptions(AndroidSchedulers.mainThread(), AndroidSchedulers.mainThread());
    }

    public void pause() {
        // screen must have been set through setView before pause, or this call throws.
        screen.unBind(viewModel);
        viewSubscriptions.unsubscribe();
        viewSubscriptions = null;
    }



    public void updateViewModel(VM viewModel) {
        this.viewModel = viewModel;
        if (screen != null) {
        }
    }
}
