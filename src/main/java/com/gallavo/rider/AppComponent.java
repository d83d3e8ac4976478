/*
 * Dagger component for the application-wide graph; it adds LocationManager injection and a
 * Geocoder accessor to D2Graph. Its Initializer builds the implementation with AppModule,
 * ApiModule and DialogModule created here, and the builder supplies the default DataModule.
 */
package com.gallavo.rider;

import com.gallavo.rider.di.ApiModule;
import com.gallavo.rider.di.AppModule;
import com.gallavo.rider.di.DataModule;
import com.gallavo.rider.di.DialogModule;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.location.Geocoder;
import com.gallavo.rider.location.LocationManager;

import dagger.Component;

/**
 * Component for the global application graph.
 **/
@ApplicationScope
@Component(modules = {ApiModule.class, AppModule.class, DataModule.class, DialogModule.class})
public interface AppComponent extends D2Graph {

    void inject(LocationManager locationManager);

    final class Initializer {

        static AppComponent init(App app) {
            AppModule appModule = new AppModule(app);
            DialogModule dialogModule = new DialogModule();

            // The builder requires ApiModule and AppModule; leaving out either one makes build()
            // throw IllegalStateException.
            return DaggerAppComponent.builder().appModule(appModule).apiModule(new ApiModule(app)).dialogModule(dialogModule).build();
        }

        private Initializer() {
        }
    }

    Geocoder geocoder();
} // public interface AppComponent
