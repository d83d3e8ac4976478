/*
 * Forwards catalog setup, reads and teardown to CatalogSynchronizationManager. initialize returns
 * that manager's initialize result and getCatalog returns its synchronize result. dispose logs
 * through the base class and then calls _finalize.
 */
package com.gallavo.drateza;

import com.gallavo.annotations.MintBreadcrumb;
import com.gallavo.drateza.models.catalog.Catalog;
import com.gallavo.drateza.providers.CatalogSynchronizationManager;
import com.gallavo.rider.interfaces.ApplicationScope;

import javax.inject.Inject;

import rx.Observable;

/**
 * Manager class that wraps the saving and retrieving of product catalogs to underlying repository.
 */
@ApplicationScope
public class CatalogManager extends BaseManager {
    @Inject
    CatalogSynchronizationManager catalogSynchronizationManager;

    @Inject
    public CatalogManager() {
    }


    @Override
    public Observable<Boolean> initialize() {

        return catalogSynchronizationManager.initialize();
    }

    @Override
    public void dispose()
    {
        super.dispose();
        // Runs after the base dispose has logged, so the synchronization manager is finalized
        // last.
        catalogSynchronizationManager._finalize();
    }

    @MintBreadcrumb("CatalogManager - getCatalog")
    public Observable<Catalog> getCatalog(){
        return catalogSynchronizationManager.synchronize();
    }
}
