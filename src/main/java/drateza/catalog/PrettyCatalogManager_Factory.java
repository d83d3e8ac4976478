/*
 * Creates PrettyCatalogManager instances for the dependency injection framework. get calls the
 * no-argument constructor and then fills the catalogManager field from the provider through the
 * members injector's static method, so each call yields a new manager with its dependency set.
 */
package drateza.catalog;

import com.gallavo.drateza.CatalogManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrettyCatalogManager_Factory implements Factory<PrettyCatalogManager> {
	private final Provider<CatalogManager> catalogManagerProvider;

	public PrettyCatalogManager_Factory(
			Provider<CatalogManager> catalogManagerProvider) {

		this.catalogManagerProvider = catalogManagerProvider;
	}

	@Override
	public PrettyCatalogManager get() {
		PrettyCatalogManager instance = new PrettyCatalogManager();
		PrettyCatalogManager_MembersInjector.injectCatalogManager(instance,
				catalogManagerProvider.get());
		return instance;
	}

	public static Factory<PrettyCatalogManager> create(
			Provider<CatalogManager> catalogManagerProvider) {
		return new PrettyCatalogManager_Factory(catalogManagerProvider);
	}

	/**
	 * Skips injection, so catalogManager stays null until it is set some other way.
	 */
	public static PrettyCatalogManager newPrettyCatalogManager() {
		return new PrettyCatalogManager();
	}
}
