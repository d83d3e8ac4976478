/*
 * Supplies four no-argument bindings: a ToolbarPresenter as ProviderToolbarInterface, a
 * DialogController as RSDialogController, an ErrorMapper and a TelneRexImpl.
 */
package com.gallavo.rider.di;

import com.gallavo.external.TelneRexImpl;
import com.gallavo.interfaces.ITelneRex;
import com.gallavo.rider.errors.objects.ErrorMapper;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.interfaces.RSDialogController;
import com.gallavo.rider.interfaces.RSErrorMapper;
import com.gallavo.rider.ui.presenters.ToolbarPresenter;
import com.gallavo.rider.ui.views.dialogs.DialogController;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the toolbar presenter plus RSDialogController, RSErrorMapper and ITelneRex; those three
 * duplicate DialogModule's bindings, so the two modules are mutually exclusive in one component.
 */
@Module
@ApplicationScope
public class ToolsModule {

    @Provides
    @ApplicationScope
    public ProviderToolbarInterface provideProviderToolbarInterface() {
        // ToolbarPresenter is built with no arguments, so anything it needs must be set after
        // injection.
        return new ToolbarPresenter();
    }

    @Provides
    @ApplicationScope
    public RSDialogController provideRSDialogController() {
        // The one real difference from DialogModule: DialogController is bound here instead of
        // BaseDialogController.
        return new DialogController();
    }

    @Provides
    @ApplicationScope
    public RSErrorMapper provideErrorMapper() {
        return new ErrorMapper();
    }

    @Provides
    @ApplicationScope
    public ITelneRex provideTelneRex() {
        return new TelneRexImpl();
    }
}
