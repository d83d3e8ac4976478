/*
 * Maps a Catalog to and from a one-entry property map whose value under "catalog-blob" is the
 * catalog's JSON text, parsed back with the injected Gson.
 */
package com.gallavo.drateza.providers.disk;

import com.google.gson.Gson;
import com.gallavo.drateza.models.catalog.Catalog;
import com.gallavo.io.db.DiskProvider;
import com.gallavo.rider.interfaces.ApplicationScope;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

import timber.log.Timber;

@ApplicationScope
public class CatalogDiskProvider extends DiskProvider<Catalog> {
    protected static final String BLOB = "catalog-blob";

    @Inject
    Gson gson;

    @Inject
    public CatalogDiskProvider(Gson gson) {
        super("catalog");
        this.gson = gson;
    }

    @Override
    protected Catalog fromProperties(Map<String, Object> props) {
        final String blob = (String) props.get(BLOB);
        try {
            return Catalog.fromJSON(gson, blob);
        } catch (JSONException e) {
            // A JSON failure is logged and turned into a null result instead of an exception, so
            // callers must handle a null catalog.
            Timber.w("Error deserializing catalog from disk", e);
            return null;
        }
    }

    @Override
    protected Map<String, Object> toProperties(Catalog catalog) {
        HashMap<String, Object> props = new HashMap<>();
        props.put(BLOB, catalog.getJson());
        return props;
    }

    @Override
    protected String getId(Catalog data) {
        // The argument is ignored, so every catalog is written under the same id "catalog".
        return "catalog";
    }
}
