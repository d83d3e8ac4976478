/*
 * Holds the top level of a tree of Tid nodes parsed from the "dictionary" object. It finds one
 * node by walking a path of tid names down through the children of each level.
 */
package com.gallavo.drateza.models.catalog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDictionary {

    List<Tid> tids;

    private ProductDictionary(final List<Tid> tids) {
        this.tids = tids;
    }

    public static ProductDictionary fromJSON(final JSONObject jsonObject) throws JSONException {
        final List<Tid> tids = new ArrayList<>();

        // Only keys that contain "tid" anywhere, such as "tid_5", become nodes; other keys at this
        // level are skipped.
        for (final Iterator<String> iter = jsonObject.keys(); iter.hasNext(); ) {
            final String key = iter.next();
            if (!key.contains("tid"))
                continue;
            final Tid tid = Tid.fromJSON(jsonObject.getJSONObject(key), key);
            tids.add(tid);
        }

        return new ProductDictionary(tids);
    }

    /**
     * Each name is matched among the children of the previous match, so ["tid_1", "tid_7"] returns
     * the tid_7 child of the top-level tid_1. A name that is not found throws RuntimeException,
     * and an empty path returns null.
     */
    public Tid findTidLeaf(final List<String> path) throws RuntimeException {
        List<Tid> smallerList = this.tids;
        Tid currentTid = null;
        for (final String s : path) {
            currentTid = findTidInList(s, smallerList);
            if(currentTid == null) {
                throw new RuntimeException("didn't finished search and no TID!");
            }
            smallerList = currentTid.getTids();
        }
        return currentTid;
    }

    /**
     * Scans the list in order and returns the first node whose name equals tid, or null.
     */
    private Tid findTidInList(final String tid, final List<Tid> list) {
        for (final Tid tidFromList : list) {
            if(tidFromList.getTid().equals(tid))
                return tidFromList;
        }
        return null;
    }

    public List<Tid> getTids() {
        return tids;
    }
}
