/*
 * Members injector for App that holds providers for the class handler registry and the event
 * manager. On each injectMembers call it takes one value from each provider and passes it to the
 * rider package's App injector helpers. create is the static entry point that wraps the two
 * providers.
 */
package com.gallavo.trimet;

import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.ClassHandlerRegistry;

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

  public static MembersInjector<App> create(
      Provider<ClassHandlerRegistry> classHandlerRegistryProvider,
      Provider<IEventManager> eventManagerProvider) {
    return new App_MembersInjector(classHandlerRegistryProvider, eventManagerProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // The fields being set belong to the rider base class, so the values go through that package's
    // static helpers rather than being assigned here directly.
    com.gallavo.rider.App_MembersInjector.injectClassHandlerRegistry(instance, classHandlerRegistryProvider.get());
    com.gallavo.rider.App_MembersInjector.injectEventManager(instance, eventManagerProvider.get());
  }
}
