/*
 * Dagger factory for InputUtils: get() builds an instance through the constructor and then
 * field-injects it, while newInputUtils skips field injection.
 */
package com.gallavo.rider.util;

import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InputUtils_Factory implements Factory<InputUtils> {
  private final Provider<InputMethodManager> inputMethodManagerProvider;

  public InputUtils_Factory(Provider<InputMethodManager> inputMethodManagerProvider) {
    this.inputMethodManagerProvider = inputMethodManagerProvider;
  }

  @Override
  public InputUtils get() {
    InputUtils instance = new InputUtils(inputMethodManagerProvider.get());
    // The provider is queried a second time here, so the field ends up holding this second value
    // even if it differs from the constructor's.
    InputUtils_MembersInjector.injectInputMethodManager(instance, inputMethodManagerProvider.get());
    return instance;
  }

  public static Factory<InputUtils> create(Provider<InputMethodManager> inputMethodManagerProvider) {
    return new InputUtils_Factory(inputMethodManagerProvider);
  }

  public static InputUtils newInputUtils(InputMethodManager inputMethodManager) {
    return new InputUtils(inputMethodManager);
  }
}
