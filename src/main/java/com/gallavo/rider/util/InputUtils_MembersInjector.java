/*
 * Dagger members injector that writes InputUtils's injected field; it lives in the same package
 * because that field is package-private.
 */
package com.gallavo.rider.util;

import android.view.inputmethod.InputMethodManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InputUtils_MembersInjector implements MembersInjector<InputUtils> {
  private final Provider<InputMethodManager> inputMethodManagerProvider;

  public InputUtils_MembersInjector(Provider<InputMethodManager> inputMethodManagerProvider) {
    this.inputMethodManagerProvider = inputMethodManagerProvider;
  }

  @Override
  public void injectMembers(InputUtils instance) {
    injectInputMethodManager(instance, inputMethodManagerProvider.get());
  }

  public static MembersInjector<InputUtils> create(Provider<InputMethodManager> inputMethodManagerProvider) {
    return new InputUtils_MembersInjector(inputMethodManagerProvider);
  }

  /**
   * Used both by injectMembers and by InputUtils_Factory.get(), which calls it right after
   * construction; the value is assigned as given.
   */
  public static void injectInputMethodManager(InputUtils instance, InputMethodManager inputMethodManager) {
    instance.inputMethodManager = inputMethodManager;
  }

}
