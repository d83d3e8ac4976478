package com.gallavo.trimet.di;

import com.gallavo.external.TelneRexLiteImpl;
import com.gallavo.interfaces.ITelneRex;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.interfaces.RSDialogController;
import com.gallavo.rider.interfaces.RSErrorMapper;
import com.gallavo.rider.ui.views.dialogs.DialogController;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.trimet.errors.TrimetErrorMapper;
import com.gallavo.trimet.ui.presenters.TriMetToolbarPresenter;

import dagger.Provides;

/**
 * Tools Dagger 2 Application Scoping Module ----------------------------------------------------------------------------------
 *
 * Provides classes implementing a Lib interface to facilitate construction of dependencies.
 */
@dagger.Module @ApplicationScope public class ToolsModule {

    /** Provide interface implementation */
    @Provides @ApplicationScope public ProviderToolbarInterface provideProviderToolbarInterface() {
        // Application scoped: each provider below runs at most once per component, so one instance
        // is shared by every consumer.
        return new TriMetToolbarPresenter();
    }

    /** Provide interface implementation */
    @Provides @ApplicationScope public RSDialogController provideRsDialogController() {
        return new DialogController();
    }

    /** Provide interface implementation */
    @Provides @ApplicationScope public RSErrorMapper provideErrorMapper() {
        // TrimetErrorMapper is what the app uses to map errors wherever RSErrorMapper is injected.
        return new TrimetErrorMapper();
    }

    /** Provide interface implementation */
    @Provides @ApplicationScope public ITelneRex provideTelneRex() {
        // ITelneRex is bound to the lite implementation; changing the module is the only place to
        // swap it.
        return new TelneRexLiteImpl();
    }

}
