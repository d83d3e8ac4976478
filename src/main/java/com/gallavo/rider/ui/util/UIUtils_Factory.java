/*
 * Dagger factory for UIUtils: create() returns one shared factory instance, and each get() builds
 * a new UIUtils.
 */
package com.gallavo.rider.ui.util;

import dagger.internal.Factory;

public final class UIUtils_Factory implements Factory<UIUtils> {
  private static final UIUtils_Factory INSTANCE = new UIUtils_Factory();

  @Override
  public UIUtils get() {
    return new UIUtils();
  }

  public static Factory<UIUtils> create() {
    return INSTANCE;
  }
}
