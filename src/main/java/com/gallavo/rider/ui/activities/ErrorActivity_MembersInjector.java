/*
 * Dagger members injector for ErrorActivity. injectMembers takes a ClassHandlerRegistry from its
 * Provider at call time and writes it straight into the activity's package-visible field, which is
 * why that field cannot be private.
 */
package com.gallavo.rider.ui.activities;

import com.gallavo.rider.ClassHandlerRegistry;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ErrorActivity_MembersInjector implements MembersInjector<ErrorActivity> {
  private final Provider<ClassHandlerRegistry> classHandlerRegistryProvider;

  public ErrorActivity_MembersInjector(
      Provider<ClassHandlerRegistry> classHandlerRegistryProvider) {
    this.classHandlerRegistryProvider = classHandlerRegistryProvider;
  }

  public static MembersInjector<ErrorActivity> create(
      Provider<ClassHandlerRegistry> classHandlerRegistryProvider) {
    return new ErrorActivity_MembersInjector(
        classHandlerRegistryProvider);
  }

  @Override
  public void injectMembers(ErrorActivity instance) {
    // get is called on every injection, so the binding's scope decides whether the activity
    // receives a shared or a new registry.
    injectClassHandlerRegistry(instance, classHandlerRegistryProvider.get());
  }

  /**
   * Static so that other generated code can set this single field without building an injector.
   */
  public static void injectClassHandlerRegistry(
      ErrorActivity instance, ClassHandlerRegistry classHandlerRegistry) {
    instance.classHandlerRegistry = classHandlerRegistry;
  }
}
