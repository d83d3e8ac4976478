/*
 * Dagger members injector for SherpaRequest. injectMembers fetches an RSDialogController from the
 * provider on every call and writes it straight into the request's dialogController field. That
 * direct write needs the field to be visible inside the package. create and the constructor only
 * capture the provider, and injectDialogController can also be called directly with a ready
 * controller.
 */
package com.gallavo.drateza.rest;

import com.gallavo.rider.interfaces.RSDialogController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SherpaRequest_MembersInjector<T> implements MembersInjector<SherpaRequest<T>> {
    private final Provider<RSDialogController> dialogControllerProvider;

    public SherpaRequest_MembersInjector(Provider<RSDialogController> dialogControllerProvider) {
        this.dialogControllerProvider = dialogControllerProvider;
    }

    public static <T> MembersInjector<SherpaRequest<T>> create(
            Provider<RSDialogController> dialogControllerProvider) {
        return new SherpaRequest_MembersInjector<T>(dialogControllerProvider);
    }

    @Override
    public void injectMembers(SherpaRequest<T> instance) {
        // get() runs once per injection, so a provider that creates new objects gives each request
        // its own controller.
        injectDialogController(instance, dialogControllerProvider.get());
    }

    public static <T> void injectDialogController(SherpaRequest<T> instance,
                                                  RSDialogController dialogController) {
        instance.dialogController = dialogController;
    }
}
