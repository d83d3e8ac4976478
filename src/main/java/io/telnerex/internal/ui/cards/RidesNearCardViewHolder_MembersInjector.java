/*
 * Dagger members injector that fills the applicationUtils and configuration fields of a
 * RidesNearCardViewHolder from two providers.
 */
package io.telnerex.internal.ui.cards;

import dagger.MembersInjector;

import io.telnerex.Configuration;
import io.telnerex.internal.util.ApplicationUtils;

import javax.inject.Provider;

public final class RidesNearCardViewHolder_MembersInjector implements MembersInjector<RidesNearCardViewHolder> {
    private final Provider<ApplicationUtils> applicationUtilsProvider;

    private final Provider<Configuration> configurationProvider;

    public RidesNearCardViewHolder_MembersInjector(Provider<ApplicationUtils> applicationUtilsProvider,
                                                   Provider<Configuration> configurationProvider) {

        this.applicationUtilsProvider = applicationUtilsProvider;
        this.configurationProvider = configurationProvider;
    }

    /**
     * Static factory that wraps the constructor, so generated components can create the injector
     * from its two providers.
     */
    public static MembersInjector<RidesNearCardViewHolder> create(
            Provider<ApplicationUtils> applicationUtilsProvider,
            Provider<Configuration> configurationProvider) {
        return new RidesNearCardViewHolder_MembersInjector(applicationUtilsProvider, configurationProvider);
    }

    @Override
    public void injectMembers(RidesNearCardViewHolder instance) {
        // Each call asks each provider for a value, so whether holders share an instance depends
        // on the provider's scope.
        injectApplicationUtils(instance, applicationUtilsProvider.get());
        injectConfiguration(instance, configurationProvider.get());
    }

    /**
     * These static setters write one field without needing an injector instance. They assign the
     * value as given.
     */
    public static void injectApplicationUtils(
            RidesNearCardViewHolder instance,
            ApplicationUtils applicationUtils) {
        instance.applicationUtils = applicationUtils;
    }

    public static void injectConfiguration(
            RidesNearCardViewHolder instance,
            Configuration configuration) {
        instance.configuration = configuration;
    }
}
