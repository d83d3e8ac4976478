/*
 * Reads schematic.json from the app's assets, deserializes it straight into an Agency with the
 * injected Gson, and wraps it in an Observable. All of this work happens when schematicFromAssets
 * is called.
 */
package com.gallavo.drateza.providers.assets;

import android.content.Context;

import com.google.gson.Gson;
import com.gallavo.drateza.models.agency.Agency;
import com.gallavo.utils.IOUtils;

import javax.inject.Inject;

import rx.Observable;

public class SchematicAssetsProvider {

  private static final String SCHEMATIC_JSON = "schematic.json";

  @Inject Gson gson;

  private Context context;

  @Inject
  public SchematicAssetsProvider(Context context) {
    this.context = context;
  }

  public Observable<Agency> schematicFromAssets() {
    String schematicJson = IOUtils.textFromAssets(context, SCHEMATIC_JSON);
    // No exception is caught here, unlike the catalog reader. A parse failure is thrown to the
    // caller and does not reach subscribers.
    Agency agency = gson.fromJson(schematicJson, Agency.class);
    return Observable.just(agency);
  }


}
