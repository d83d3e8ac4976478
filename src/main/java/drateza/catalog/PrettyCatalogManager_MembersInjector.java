/*
 * Injects the CatalogManager dependency into an existing PrettyCatalogManager. injectMembers asks
 * the provider for a manager on each call and passes it to the static injectCatalogManager, which
 * the factory also calls right after construction.
 */
package drateza.catalog;

import com.gallavo.drateza.CatalogManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrettyCatalogManager_MembersInjector implements MembersInjector<PrettyCatalogManager> {
	private final Provider<CatalogManager> catalogManagerProvider;

	public PrettyCatalogManager_MembersInjector(
			Provider<CatalogManager> catalogManagerProvider) {

		this.catalogManagerProvider = catalogManagerProvider;
	}

	@Override
	public void injectMembers(PrettyCatalogManager instance) {
		injectCatalogManager(instance, catalogManagerProvider.get());
	}

	public static MembersInjector<PrettyCatalogManager> create(
			Provider<CatalogManager> catalogManagerProvider) {
		return new PrettyCatalogManager_MembersInjector(catalogManagerProvider);
	}

	/**
	 * Writes the field directly, which works because it has no access modifier and both classes
	 * are in one package.
	 */
	public static void injectCatalogManager(PrettyCatalogManager instance,
			CatalogManager catalogManager) {
		instance.catalogManager = catalogManager;
	}
}
