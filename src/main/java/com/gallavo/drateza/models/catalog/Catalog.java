/*
 * Builds a catalog from one JSON text with org.json and hands each part to its own type's parse
 * method. Every entry under "menu" becomes a Menu, "dictionary" becomes one ProductDictionary, and
 * every entry under "productMeta" becomes a ProductMeta named by its key. The raw text is kept
 * beside the parsed parts.
 */
package com.gallavo.drateza.models.catalog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Catalog {

    private List<Menu> menus;
    private ProductDictionary dictionary;
    private List<ProductMeta> productMetas;
    /**
     * The exact text given to fromJSON, returned unchanged by getJson.
     */
    private String json;

    public List<Menu> getMenus() {
        return menus;
    }

    public ProductDictionary getDictionary() {
        return dictionary;
    }

    public List<ProductMeta> getProductMetas() {
        return productMetas;
    }

    public String getJson() {
        return json;
    }

    private Catalog(final String json, final List<Menu> menus, final ProductDictionary dictionary, final List<ProductMeta> productMetas)  {
        this.json = json;
        this.menus = menus;
        this.dictionary = dictionary;
        this.productMetas = productMetas;
    }

    /**
     * Throws JSONException when the text is not a JSON object or lacks the "menu", "dictionary" or
     * "productMeta" object. A failure in any child parse also ends the call, so no partial catalog
     * is returned.
     */
    public static Catalog fromJSON(final Gson gson, final String json) throws JSONException {

        final JSONObject object = new JSONObject(json);

        final List<Menu> menus = new ArrayList<>();
        final JSONObject jsonObject = object.getJSONObject("menu");
        // Menus are added in the order the keys() iterator yields them, and each key becomes that
        // menu's label.
        for (final Iterator<String> iter = jsonObject.keys(); iter.hasNext(); ) {
            final String key = iter.next();
            final Menu menu = Menu.fromJSON(gson, key, jsonObject.getJSONObject(key));
            menus.add(menu);
        }

        final ProductDictionary dictionary = ProductDictionary.fromJSON(object.getJSONObject("dictionary"));

        final List<ProductMeta> productMetas = new ArrayList<>();
        final JSONObject productMeta = object.getJSONObject("productMeta");
        for (final Iterator<String> iter = productMeta.keys(); iter.hasNext(); ) {
            final String key = iter.next();
            final ProductMeta pm = ProductMeta.fromJSON(productMeta.getJSONObject(key), key);
            productMetas.add(pm);
        }

        return new Catalog(json, menus, dictionary, productMetas);
    }
}
