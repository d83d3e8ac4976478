/*
 * Dagger component for the UI graph; it combines the API, app, data, tools and UI modules and
 * exposes the ui package's D2Graph. Its Initializer creates ApiModule, AppModule and ToolsModule
 * here and leaves DataModule and UiModule to the builder.
 */
package com.gallavo.rider;

import com.gallavo.rider.di.ApiModule;
import com.gallavo.rider.di.AppModule;
import com.gallavo.rider.di.DataModule;
import com.gallavo.rider.di.ToolsModule;
import com.gallavo.rider.di.UiModule;
import com.gallavo.rider.interfaces.ApplicationScope;

import dagger.Component;

/**
 * This container holds the UI components used in the app
 */
@ApplicationScope
@Component(modules = {ApiModule.class, AppModule.class, DataModule.class, ToolsModule.class, UiModule.class})
public interface UIAppComponent extends com.gallavo.rider.ui.D2Graph {

    final class Initializer {

        static UIAppComponent init(App app) {
            return DaggerUIAppComponent.builder()
                    .apiModule(new ApiModule(app))
                    .appModule(new AppModule(app))
                    .toolsModule(new ToolsModule())
                    .build();
        }

        private Initializer() {
            // No instances.
        }
    }
} // public interface UIAppComponent
