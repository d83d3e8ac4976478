/*
 * Derives a bike-share ride's title and subtitle pairs from the "bikeshare" entry in the inherited
 * details map.
 */
package com.gallavo.rider.rest.model.biking;

import android.util.Pair;

import com.google.gson.internal.LinkedTreeMap;
import com.gallavo.rider.rest.model.Ride;
import com.gallavo.rider.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class BCycleRide extends Ride {
    @Override
    public String getTitle(){
        // The nested "bikeshare" object is held as a Gson LinkedTreeMap, and its "name" value is
        // the title.
        LinkedTreeMap<String,Object> detail = (LinkedTreeMap<String,Object>) this.details.get("bikeshare");
        return (String) detail.get("name");
    }

    @Override
    public List<Pair<String, String>> getSubTitles() {

        LinkedTreeMap<String,Object> detail = (LinkedTreeMap<String,Object>) this.details.get("bikeshare");
        String name = (String) detail.get("name");
        List<Pair<String,String>> subtitlePairs = new ArrayList<>();
        // Gson reads untyped JSON numbers as Double, so the counts come back as Double and
        // intValue truncates them, e.g. 7.0 becomes "7".
        Double bikes = (Double) detail.get("bikes");
        Double docks = (Double) detail.get("docks");


        // Subtitles come out as distance first, then the bike count, then the dock count.
        subtitlePairs.add(FormatUtils.formatDistance(distance));
        subtitlePairs.add(new Pair<String, String>(String.valueOf(bikes.intValue()), "BIKES"));
        subtitlePairs.add(new Pair<String, String>(String.valueOf(docks.intValue()), "DOCKS"));

        return subtitlePairs;
    }
}
