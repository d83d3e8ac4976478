/*
 * Application-scoped manager that prepares a catalog disk store and a network provider, and serves
 * the catalog from bundled assets. The context comes in through the constructor, and the three
 * providers are filled in by field injection after construction. initialize must run before the
 * disk store is used, and _finalize releases it.
 */
package com.gallavo.drateza.providers;

import android.content.Context;

import com.gallavo.drateza.BaseManager;
import com.gallavo.drateza.models.catalog.Catalog;
import com.gallavo.drateza.providers.assets.CatalogAssetsProvider;
import com.gallavo.drateza.providers.network.CatalogNetworkProvider;
import com.gallavo.io.db.IDiskProvider;
import com.gallavo.rider.interfaces.ApplicationScope;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;

@ApplicationScope
public class CatalogSynchronizationManager extends BaseManager {
    public static final String ID = "catalog";

    @Inject CatalogAssetsProvider catalogAssetsProvider;

    @Inject CatalogNetworkProvider catalogNetworkProvider;

    @Inject @Named("catalogProvider") IDiskProvider<Catalog>  catalogDiskProvider;
    /**
     * Kept because the disk provider needs a Context, and it is only initialized later, in
     * initialize.
     */
    private Context context;

    @Inject
    public CatalogSynchronizationManager(Context context){
        this.context = context;
    }

    @Override
    public Observable<Boolean> initialize() {
        catalogDiskProvider.initialize(context);
        catalogNetworkProvider.initialize();
        // Emits TRUE at once, and neither initialize call is checked first, so this result says
        // nothing about whether setup succeeded.
        return Observable.just(Boolean.TRUE);
    }

    /**
     * Always loads the catalog from the bundled assets.
     */
    public Observable<Catalog> synchronize(){
        return catalogAssetsProvider.catalogFromAssets();
    }

    public void _finalize() {
        catalogDiskProvider._finalize();
    }
}
