/*
 * Binds three interfaces to concrete classes: RSDialogController to BaseDialogController,
 * RSErrorMapper to ErrorMapper and ITelneRex to TelneRexImpl. Each method takes no arguments,
 * builds a new object and is marked @ApplicationScope.
 */
package com.gallavo.rider.di;

import com.gallavo.external.TelneRexImpl;
import com.gallavo.interfaces.ITelneRex;
import com.gallavo.rider.errors.objects.BaseDialogController;
import com.gallavo.rider.errors.objects.ErrorMapper;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.interfaces.RSDialogController;
import com.gallavo.rider.interfaces.RSErrorMapper;

import dagger.Module;
import dagger.Provides;

@Module
@ApplicationScope
public class DialogModule {

    @Provides
    @ApplicationScope
    public RSDialogController provideRSDialogControllerInterface() {
        // ToolsModule binds the same interface to DialogController, so the implementation a screen
        // receives depends on which of the two modules the component installs.
        return new BaseDialogController();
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
