/*
 * Dagger members injector for UIApp that holds providers for the class handler registry and the
 * event manager. injectMembers asks each provider for a value and passes it to
 * App_MembersInjector's static setters, so the fields declared in the inherited app class are the
 * ones filled.
 */
package com.gallavo.rider.ui;

import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.App_MembersInjector;
import com.gallavo.rider.ClassHandlerRegistry;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UIApp_MembersInjector implements MembersInjector<UIApp> {
  private final Provider<ClassHandlerRegistry> classHandlerRegistryProvider;

  private final Provider<IEventManager> eventManagerProvider;

  public UIApp_MembersInjector(
      Provider<ClassHandlerRegistry> classHandlerRegistryProvider,
      Provider<IEventManager> eventManagerProvider) {
    this.classHandlerRegistryProvider = classHandlerRegistryProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  public static MembersInjector<UIApp> create(
      Provider<ClassHandlerRegistry> classHandlerRegistryProvider,
      Provider<IEventManager> eventManagerProvider) {
    return new UIApp_MembersInjector(classHandlerRegistryProvider, eventManagerProvider);
  }

  /**
   * Each call asks the providers again, so whether repeated injections share an instance depends
   * on how those providers are scoped.
   */
  @Override
  public void injectMembers(UIApp instance) {
    App_MembersInjector.injectClassHandlerRegistry(instance, classHandlerRegistryProvider.get());
    App_MembersInjector.injectEventManager(instance, eventManagerProvider.get());
  }
}
