/*
 * Base Android application that sets up icon fonts at startup, maps the main-activity handler type
 * to TriMetActivity and exposes the Dagger component; getAppComponent returns null until a
 * subclass assigns the component field.
 */
package com.gallavo.trimet;

import android.content.Context;

import com.mikepenz.iconics.Iconics;
import com.gallavo.rider.ClassHandlerRegistry;
import com.gallavo.rider.UIInjectedApp;
import com.gallavo.trimet.ui.activities.TriMetActivity;
import com.gallavo.trimet.ui.utils.TrimetIconics;

public abstract class App extends UIInjectedApp {

  protected AppComponent component;

  @Override
  public void onCreate() {
    super.onCreate();
    Iconics.init(this);
    Iconics.registerFont(new TrimetIconics());
  }

  /**
   * The cast throws ClassCastException if the running application is not an App subclass.
   */
  public static App get(Context context) {
    return (App) context.getApplicationContext();
  }

  @Override public AppComponent getAppComponent() {
    return component;
  }


  @Override public void registerClassHandlers() {
    super.registerClassHandlers();
    classHandlerRegistry.registerHandler(ClassHandlerRegistry.HandlerType.MainActivity,
        TriMetActivity.class);
  }
}
