/*
 * Sets App's two injected fields, the class handler registry and the event manager, from
 * providers. injectMembers takes one value from each provider per call and writes it through the
 * static setters. The component implementation and InjectedApp's injector also call those setters
 * directly.
 */
package com.gallavo.rider;

import com.gallavo.interfaces.IEventManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
    private final Provider<ClassHandlerRegistry> classHandlerRegistryProvider;

    private final Provider<IEventManager> eventManagerProvider;

    public App_MembersInjector(Provider<ClassHandlerRegistry> classHandlerRegistryProvider,
                               Provider<IEventManager> eventManagerProvider) {
        this.classHandlerRegistryProvider = classHandlerRegistryProvider;
        this.eventManagerProvider = eventManagerProvider;
    }

    @Override
    public void injectMembers(App instance) {
        // The registry is set before the event manager; whether get() returns a shared or a new
        // object depends on how the provider is scoped.
        injectClassHandlerRegistry(instance, classHandlerRegistryProvider.get());
        injectEventManager(instance, eventManagerProvider.get());
    }

    public static MembersInjector<App> create(
            Provider<ClassHandlerRegistry> classHandlerRegistryProvider,
            Provider<IEventManager> eventManagerProvider) {
        return new App_MembersInjector(classHandlerRegistryProvider, eventManagerProvider);
    }

    public static void injectClassHandlerRegistry(App instance,
                                                  ClassHandlerRegistry classHandlerRegistry) {
        // The direct field write works because the field is protected and this class is in App's
        // package.
        instance.classHandlerRegistry = classHandlerRegistry;
    }

    public static void injectEventManager(App instance,
                                          IEventManager eventManager) {
        instance.eventManager = eventManager;
    }
}
