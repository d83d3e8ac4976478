/*
 * Injects a class handler registry and an event manager into an existing UIInjectedApp, taking one
 * instance from each provider per call and writing them through App_MembersInjector's static
 * setters.
 */
package com.gallavo.rider;

import com.gallavo.interfaces.IEventManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UIInjectedApp_MembersInjector implements MembersInjector<UIInjectedApp> {
  private final Provider<ClassHandlerRegistry> classHandlerRegistryProvider;

  private final Provider<IEventManager> eventManagerProvider;

  public UIInjectedApp_MembersInjector(
      Provider<ClassHandlerRegistry> classHandlerRegistryProvider,
      Provider<IEventManager> eventManagerProvider) {
    this.classHandlerRegistryProvider = classHandlerRegistryProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  public static MembersInjector<UIInjectedApp> create(
      Provider<ClassHandlerRegistry> classHandlerRegistryProvider,
      Provider<IEventManager> eventManagerProvider) {
    return new UIInjectedApp_MembersInjector(classHandlerRegistryProvider, eventManagerProvider);
  }

  @Override
  public void injectMembers(UIInjectedApp instance) {
    // The registry is requested and set before the event manager; both assignments are delegated
    // to App_MembersInjector rather than done here.
    App_MembersInjector.injectClassHandlerRegistry(instance, classHandlerRegistryProvider.get());
    App_MembersInjector.injectEventManager(instance, eventManagerProvider.get());
 
  }
}
