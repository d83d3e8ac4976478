/*
 * Reads catalog.json from the app's assets, parses it into a Catalog with the injected Gson, and
 * wraps the result in an Observable. Reading and parsing happen when catalogFromAssets is called,
 * not when someone subscribes.
 */
package com.gallavo.drateza.providers.assets;

import android.content.Context;

import com.google.gson.Gson;
import com.gallavo.drateza.models.catalog.Catalog;
import com.gallavo.utils.IOUtils;

import javax.inject.Inject;

import org.json.JSONException;

import rx.Observable;

import timber.log.Timber;

public class CatalogAssetsProvider {

  private static final String CATALOG_JSON = "catalog.json";

  /**
   * Set by field injection after the constructor returns, so it must be assigned before
   * catalogFromAssets runs.
   */
  @Inject Gson gson;

  private Context context;

  @Inject
  public CatalogAssetsProvider(Context context) {
    this.context = context;
  }

  public Observable<Catalog> catalogFromAssets() {
    String rawCatalog = IOUtils.textFromAssets(context, CATALOG_JSON);

    Observable<Catalog> catalogObservable;
    try {
      // A JSONException from parsing is logged and returned as an error Observable. Subscribers
      // then receive it in onError, and the caller of catalogFromAssets does not see a throw.
      catalogObservable = Observable.just(Catalog.fromJSON(gson, rawCatalog));
    } catch (JSONException e) {
      Timber.w("Failed to parse catalog from assets", e);
      return Observable.error(e);
    }

    return catalogObservable;
  }
}
