/*
 * Supplies the SDK's bindings from a context and configuration. Four of them are @Singleton and
 * are therefore built once per component. The ConfigProvider binding is unscoped and is resolved
 * again on every request.
 */
package io.telnerex.di;

import android.content.Context;
import android.content.pm.PackageManager;

import io.telnerex.Configuration;
import io.telnerex.internal.ConfigProvider;
import io.telnerex.internal.api.ApiProvider;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The SDK's bindings, from the context and configuration TelneRex was started with.
 */
@Module
public class TelneRexModule {
    private final Context context;
    private final Configuration configuration;

    public TelneRexModule(Context context, Configuration configuration) {
        this.context = context;
        this.configuration = configuration;
    }

    @Provides
    @Singleton
    Context provideContext() {
        // The injected Context is the application-wide one, even when the caller passed an
        // Activity.
        return context.getApplicationContext();
    }

    @Provides
    @Singleton
    Configuration provideConfiguration() {
        return configuration;
    }

    @Provides
    @Singleton
    ApiProvider provideApiProvider(Configuration configuration) {
        // Each component gets its own ApiProvider, built from the component's single
        // Configuration.
        return new ApiProvider(configuration);
    }

    @Provides
    @Singleton
    PackageManager providePackageManager(Context context) {
        // The context received here is the application context from provideContext, not the one
        // originally passed in.
        return context.getPackageManager();
    }

    /**
     * The provider of the running TelneRex instance.
     */
    @Provides
    ConfigProvider provideConfigProvider() {
        // ConfigProvider.get() returns null until some ConfigProvider has been constructed, and
        // the factory then throws instead of injecting null.
        return ConfigProvider.get();
    }
}
