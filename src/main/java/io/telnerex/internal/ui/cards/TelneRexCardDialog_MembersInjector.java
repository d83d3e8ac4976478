/*
 * Dagger members injector for TelneRexCardDialog. It injects only applicationUtils, taking a value
 * from its provider on each injectMembers call and passing it to CardListDialog_MembersInjector's
 * static setter.
 */
package io.telnerex.internal.ui.cards;

import dagger.MembersInjector;

import io.telnerex.internal.util.ApplicationUtils;

import javax.inject.Provider;

public final class TelneRexCardDialog_MembersInjector implements MembersInjector<TelneRexCardDialog> {

    private final Provider<ApplicationUtils> applicationUtilsProvider;

    public TelneRexCardDialog_MembersInjector(Provider<ApplicationUtils> applicationUtilsProvider) {

        this.applicationUtilsProvider = applicationUtilsProvider;
    }

    /**
     * Static factory over the constructor, taking the single provider.
     */
    public static MembersInjector<TelneRexCardDialog> create(Provider<ApplicationUtils> applicationUtilsProvider) {

        return new TelneRexCardDialog_MembersInjector(applicationUtilsProvider);
    }

    @Override
    public void injectMembers(TelneRexCardDialog instance) {
        // Reuses the base class's static setter, so the field written is the one CardListDialog
        // declares.
        CardListDialog_MembersInjector.injectApplicationUtils(instance, applicationUtilsProvider.get());
    }
}
