/*
 * Supplies a car ride's title from the top-level "name" entry of details and one subtitle: the
 * formatted distance.
 */
package com.gallavo.rider.rest.model.driving;

import android.util.Pair;

import com.gallavo.rider.rest.model.Ride;
import com.gallavo.rider.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class Car2GoRide extends Ride {

    @Override
    public List<Pair<String, String>> getSubTitles() {

        List<Pair<String,String>> subTitlesList = new ArrayList<Pair<String, String>>();

        subTitlesList.add(FormatUtils.formatDistance(distance));



        return subTitlesList;
    }

    @Override
    public String getTitle() {

        // Read straight from details, with no nested object as in the bike-share case.
        return (String) this.details.get("name");

    }

}
