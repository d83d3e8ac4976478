/*
 * Supplies the catalog as an Rx Observable by loading JSON text from the app's assets and parsing
 * it with the injected Gson. The fields are set by injection after the no-argument constructor
 * runs, so fetch relies on an injected instance.
 */
package com.gallavo.drateza.providers.network;

import android.content.Context;

import com.google.gson.Gson;
import com.gallavo.drateza.models.catalog.Catalog;
import com.gallavo.drateza.rest.services.gamma.GammaService;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.utils.IOUtils;

import javax.inject.Inject;

import org.json.JSONException;

import rx.Observable;

@ApplicationScope
public class CatalogNetworkProvider {

    @Inject Gson gson;
    @Inject GammaService gammaService;

    private static final String CATALOG_JSON = "catalog.json";

    @Inject
    public CatalogNetworkProvider() {

    }

    public Observable<Catalog> fetch(Context context) {
        // The catalog is read from the bundled assets
        String catalogJson = IOUtils.textFromAssets(context, CATALOG_JSON);
        try {
            // Parsing needs the injected gson, so calling fetch on an uninjected instance fails
            // here.
            final Catalog catalog = Catalog.fromJSON(gson, catalogJson);
            return Observable.just(catalog);
        } catch (JSONException e) {
            e.printStackTrace();
            return Observable.error(e);
        }
    }

    public void initialize() {
    }
}
