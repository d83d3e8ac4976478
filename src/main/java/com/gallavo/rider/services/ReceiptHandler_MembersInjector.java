/*
 * Sets a ReceiptHandler's classHandlerRegistry field from a Provider.
 * ReceiptHandler.handleNotification triggers this through the app component at the start of every
 * call, so each call gets whatever registry the provider returns. The static
 * injectClassHandlerRegistry writes the package-private field directly and does no null check.
 */
package com.gallavo.rider.services;

import com.gallavo.rider.ClassHandlerRegistry;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceiptHandler_MembersInjector implements MembersInjector<ReceiptHandler> {
  private final Provider<ClassHandlerRegistry> classHandlerRegistryProvider;

  public ReceiptHandler_MembersInjector(Provider<ClassHandlerRegistry> classHandlerRegistryProvider) {
    this.classHandlerRegistryProvider = classHandlerRegistryProvider;
  }

  public static MembersInjector<ReceiptHandler> create(Provider<ClassHandlerRegistry> classHandlerRegistryProvider) {
    return new ReceiptHandler_MembersInjector(classHandlerRegistryProvider);
  }

  @Override
  public void injectMembers(ReceiptHandler instance) {
    // The provider is asked for a value on each injection, not once when this object is created.
    injectClassHandlerRegistry(instance, classHandlerRegistryProvider.get());
  }

  public static void injectClassHandlerRegistry(ReceiptHandler instance, ClassHandlerRegistry classHandlerRegistry) {
    instance.classHandlerRegistry = classHandlerRegistry;
  }
}
