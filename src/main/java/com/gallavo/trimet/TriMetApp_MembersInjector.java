/*
 * Members injector for TriMetApp that makes the same two injections as the App injector. It keeps
 * providers for the class handler registry and the event manager, and each injectMembers call
 * takes one value from each provider.
 */
package com.gallavo.trimet;

import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.ClassHandlerRegistry;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TriMetApp_MembersInjector implements MembersInjector<TriMetApp> {
  private final Provider<ClassHandlerRegistry> classHandlerRegistryProvider;
  private final Provider<IEventManager> eventManagerProvider;

  public TriMetApp_MembersInjector(Provider<ClassHandlerRegistry> classHandlerRegistryProvider,
      Provider<IEventManager> eventManagerProvider) {
    this.classHandlerRegistryProvider = classHandlerRegistryProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  public static MembersInjector<TriMetApp> create(
      Provider<ClassHandlerRegistry> classHandlerRegistryProvider,
      Provider<IEventManager> eventManagerProvider) {
    return new TriMetApp_MembersInjector(classHandlerRegistryProvider, eventManagerProvider);
  }

  @Override
  public void injectMembers(TriMetApp instance) {
    // TriMetApp declares no injected fields of its own, so only the members reached through the
    // rider base injector's helpers are set.
    com.gallavo.rider.App_MembersInjector.injectClassHandlerRegistry(instance, classHandlerRegistryProvider.get());
    com.gallavo.rider.App_MembersInjector.injectEventManager(instance, eventManagerProvider.get());
  }
}
