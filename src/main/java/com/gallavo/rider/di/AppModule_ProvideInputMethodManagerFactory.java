/*
 * Supplies the InputMethodManager from AppModule.provideInputMethodManager, calling the module
 * method again on each get().
 */
package com.gallavo.rider.di;

import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;

public final class AppModule_ProvideInputMethodManagerFactory implements Factory<InputMethodManager> {
  private final AppModule module; 

  public AppModule_ProvideInputMethodManagerFactory(AppModule module) {  
    this.module = module;
  }

  @Override
  public InputMethodManager get() {    
    InputMethodManager provided = module.provideInputMethodManager();
    // A null service from the module becomes a NullPointerException with a fixed message, because
    // the method is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<InputMethodManager> create(AppModule module) {  
    return new AppModule_ProvideInputMethodManagerFactory(module);
  }

  /** Proxies {@link AppModule#provideInputMethodManager()}. */
  public static InputMethodManager proxyProvideInputMethodManager(AppModule instance) {
    // Unlike get(), this returns whatever the module gives, null included.
    return instance.provideInputMethodManager();
  }
}
