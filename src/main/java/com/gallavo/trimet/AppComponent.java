/*
 * Declares the application-scoped Dagger component over five modules, inheriting every injection
 * method from D2Graph. Its nested Initializer builds the component for a TriMetApp.
 */
package com.gallavo.trimet;

import com.gallavo.rider.di.ApiModule;
import com.gallavo.rider.di.AppModule;
import com.gallavo.rider.di.DataModule;
import com.gallavo.rider.di.UiModule;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.trimet.di.ToolsModule;

import dagger.Component;

/**
 * Dagger 2 Application Component
 */
@Component(modules = {ApiModule.class, AppModule.class, ToolsModule.class, DataModule.class, UiModule.class})
@ApplicationScope public interface AppComponent extends D2Graph {


  /**
   * Initializer for the AppComponent
   */
  final class Initializer {
    /**
     * Only the app, API and tools modules get explicit instances; DataModule and UiModule are left
     * for the builder to create.
     */
    static AppComponent init(TriMetApp triMetApp) {
      return DaggerAppComponent.builder()
        .appModule(new AppModule(triMetApp))
        .apiModule(new ApiModule(triMetApp))
        .toolsModule(new ToolsModule())
        .build();
    }

    private Initializer() { }
  }
}
