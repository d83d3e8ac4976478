/*
 * Dagger Factory that builds a TicketManager. get() calls the empty constructor, then sets every
 * injected field from its Provider, taking a fresh value from each provider on each call. Each
 * get() returns a new instance, and the activity field is left null until initialize runs.
 */
package com.gallavo.drateza;

import com.gallavo.drateza.providers.DayCodeSynchronizationManager;
import com.gallavo.drateza.providers.TicketSynchronizationManager;
import com.gallavo.drateza.rest.services.gamma.GammaProvider;
import com.gallavo.rider.interfaces.ILocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so no dependency is resolved until get() is called.
 */
public final class TicketManager_Factory implements Factory<TicketManager> {

    private final Provider<SessionManager> sessionManagerProvider;

    private final Provider<TicketSynchronizationManager> synchronizationManagerProvider;

    private final Provider<BillingManager> billingManagerProvider;

    private final Provider<SecurityManager> securityManagerProvider;

    private final Provider<AgencyManager> agencyManagerProvider;

    private final Provider<CatalogManager> catalogManagerProvider;

    private final Provider<DayCodeSynchronizationManager> dayCodeSynchronizationManagerProvider;

    private final Provider<GammaProvider> gammaProvider;

    private final Provider<ILocationManager> locationManagerProvider;

    /**
     * Only stores the nine providers. Nothing is fetched or built here.
     */
    public TicketManager_Factory(Provider<SessionManager> sessionManagerProvider, Provider<TicketSynchronizationManager> synchronizationManagerProvider, Provider<BillingManager> billingManagerProvider, Provider<SecurityManager> securityManagerProvider, Provider<AgencyManager> agencyManagerProvider, Provider<CatalogManager> catalogManagerProvider, Provider<DayCodeSynchronizationManager> dayCodeSynchronizationManagerProvider, Provider<GammaProvider> gammaProvider, Provider<ILocationManager> locationManagerProvider) {  
        this.sessionManagerProvider = sessionManagerProvider;
        this.synchronizationManagerProvider = synchronizationManagerProvider;
        this.billingManagerProvider = billingManagerProvider;
        this.securityManagerProvider = securityManagerProvider;
        this.agencyManagerProvider = agencyManagerProvider;
        this.catalogManagerProvider = catalogManagerProvider;
        this.dayCodeSynchronizationManagerProvider = dayCodeSynchronizationManagerProvider;
        this.gammaProvider = gammaProvider;
        this.locationManagerProvider = locationManagerProvider;
    }

    /**
     * The instance must not be used before all nine injections have run, because TicketManager
     * reads these fields only from its methods.
     */
    @Override
    public TicketManager get() {  
        TicketManager instance = newTicketManager();
        TicketManager_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
        TicketManager_MembersInjector.injectSynchronizationManager(instance, synchronizationManagerProvider.get());
        TicketManager_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
        TicketManager_MembersInjector.injectSecurityManager(instance, securityManagerProvider.get());
        TicketManager_MembersInjector.injectAgencyManager(instance, agencyManagerProvider.get());
        TicketManager_MembersInjector.injectCatalogManager(instance, catalogManagerProvider.get());
        TicketManager_MembersInjector.injectDayCodeSynchronizationManager(instance, dayCodeSynchronizationManagerProvider.get());
        TicketManager_MembersInjector.injectGammaProvider(instance, gammaProvider.get());
        TicketManager_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
        return instance;
    }

    /**
     * Static entry point that does nothing beyond calling the constructor with the same providers.
     */
    public static Factory<TicketManager> create(Provider<SessionManager> sessionManagerProvider, Provider<TicketSynchronizationManager> synchronizationManagerProvider, Provider<BillingManager> billingManagerProvider, Provider<SecurityManager> securityManagerProvider, Provider<AgencyManager> agencyManagerProvider, Provider<CatalogManager> catalogManagerProvider, Provider<DayCodeSynchronizationManager> dayCodeSynchronizationManagerProvider, Provider<GammaProvider> gammaProvider, Provider<ILocationManager> locationManagerProvider) {  
        return new TicketManager_Factory(sessionManagerProvider, synchronizationManagerProvider, billingManagerProvider, securityManagerProvider, agencyManagerProvider, catalogManagerProvider, dayCodeSynchronizationManagerProvider, gammaProvider, locationManagerProvider);
    }

    /** Proxies {@link TicketManager#TicketManager()}. */
    public static TicketManager newTicketManager() {
        return new TicketManager();
    }
}
