/*
 * Fills InjectedApp's inherited registry and event manager fields by reusing App_MembersInjector's
 * static setters, because both fields are declared on App. Each injectMembers call asks each
 * provider once, the registry first.
 */
package com.gallavo.rider;

import com.gallavo.interfaces.IEventManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InjectedApp_MembersInjector implements MembersInjector<InjectedApp> {
    private final Provider<ClassHandlerRegistry> classHandlerRegistryProvider;

    private final Provider<IEventManager> eventManagerProvider;

    public InjectedApp_MembersInjector(Provider<ClassHandlerRegistry> classHandlerRegistryProvider,
                                       Provider<IEventManager> eventManagerProvider) {
        this.classHandlerRegistryProvider = classHandlerRegistryProvider;
        this.eventManagerProvider = eventManagerProvider;
    }

    public static MembersInjector<InjectedApp> create(
            Provider<ClassHandlerRegistry> classHandlerRegistryProvider,
            Provider<IEventManager> eventManagerProvider) {
        return new InjectedApp_MembersInjector(classHandlerRegistryProvider, eventManagerProvider);
    }

    @Override
    public void injectMembers(InjectedApp instance) {
        // An InjectedApp can be passed where App is expected because InjectedApp extends App.
        App_MembersInjector.injectClassHandlerRegistry(instance, classHandlerRegistryProvider.get());
        App_MembersInjector.injectEventManager(instance, eventManagerProvider.get());
    }
}
