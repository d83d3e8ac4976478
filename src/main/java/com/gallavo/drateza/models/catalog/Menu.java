/*
 * Pairs a label with the selections parsed from one menu object; Catalog passes that object's key
 * as the label.
 */
package com.gallavo.drateza.models.catalog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Menu {

    private String label;
    private List<Selection> selections;

    public Menu(final String label, final List<Selection> selections) {
        this.label = label;
        this.selections = selections;
    }

    public List<Selection> getSelections() {
        return selections;
    }

    public String getLabel() {
        return label;
    }

    public static Menu fromJSON(final Gson gson, final String key, final JSONObject jsonObject) throws JSONException {
        final List<Selection> selections = new ArrayList<>();
        final JSONArray selectionsArray = jsonObject.getJSONArray("selections");
        for (int i = 0; i < selectionsArray.length(); i++) {
            final Selection selection = gson.fromJson(selectionsArray.getJSONObject(i).toString(), Selection.class);
            selections.add(selection);
        }
        return new Menu(key, selections);
    }
}
