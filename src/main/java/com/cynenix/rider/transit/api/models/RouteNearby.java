/*
 * Describes one route found near a location, with its headsign labels, colour, icon, distance and
 * the nearest stop as nested StopData. Most fields are filled by Gson from snake_case keys, and
 * the setters let callers overwrite them. closestStopKey can be rewritten with
 * updateClosesStopKey, and matchesRouteName compares a typed name against the route id or long
 * name joined with the headsign.
 */
package com.cynenix.rider.transit.api.models;

import com.google.gson.annotations.SerializedName;

public class RouteNearby {

    /**
     * Nearest stop for this route; every field but the coordinates is a string as sent, including
     * wheelchairBoarding and locationType, and the boxed lat and lng stay null when absent.
     */
    public class StopData {
        @SerializedName("stop_id")
        public String stopId;

        @SerializedName("stop_name")
        public String stopName;

        @SerializedName("lat")
        public Double lat;

        @SerializedName("lng")
        public Double lng;

        @SerializedName("location_type")
        public String locationType;

        @SerializedName("stop_code")
        public String stopCode;

        @SerializedName("stop_timezone")
        public String stopTimezone;

        @SerializedName("wheelchair_boarding")
        public String wheelchairBoarding;

        @SerializedName("parent_station")
        public String parentStation;

        public String getParentStation() {
            return parentStation;
        }

        public void setParentStation(String parentStation) {
            this.parentStation = parentStation;
        }

        public String getWheelchairBoarding() {
            return wheelchairBoarding;
        }

        public void setWheelchairBoarding(String wheelchairBoarding) {
            this.wheelchairBoarding = wheelchairBoarding;
        }

        public String getStopCode() {
            return stopCode;
        }

        public void setStopCode(String stopCode) {
            this.stopCode = stopCode;
        }

        public String getStopTimezone() {
            return stopTimezone;
        }

        public void setStopTimezone(String stopTimezone) {
            this.stopTimezone = stopTimezone;
        }

        public String getStopId() {
            return stopId;
        }

        public void setStopId(String stopId) {
            this.stopId = stopId;
        }

        public Double getLat() {
            return lat;
        }

        public void setLat(Double lat) {
            this.lat = lat;
        }

        public Double getLng() {
            return lng;
        }

        public void setLng(Double lng) {
            this.lng = lng;
        }

        public String getStopName() {
            return stopName;
        }

        public void setStopName(String stopName) {
            this.stopName = stopName;
        }

        public String getLocationType() {
            return locationType;
        }

        public void setLocationType(String locationType) {
            this.locationType = locationType;
        }
    }

    @SerializedName("route_id")
    public String routeId;

    @SerializedName("route_type")
    public String routeType;

    @SerializedName("route_long_name")
    public String routeLongName;

    @SerializedName("route_headsign")
    public String routeHeadsign;

    @SerializedName("route_display_name")
    public String routeDisplayName;

    @SerializedName("route_color")
    public String routeColor;

    @SerializedName("filter_key")
    public String filterKey;

    public String getPreferedName() {
        return preferedName;
    }

    public void setPreferedName(String preferedName) {
        this.preferedName = preferedName;
    }

    /**
     * Gson reads this from a JSON key literally named preferedName, since no SerializedName
     * annotation renames it.
     */
    public String preferedName;

    public String getRouteType() {
        return routeType;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    /**
     * Distinct from routeHeadsign; this display form is what toString and matchesRouteName use.
     */
    @SerializedName("headsign_display_name")
    public String headsignDisplayName;

    @SerializedName("stop_data")
    public StopData stopData;

    @SerializedName("label")
    public String label;

    public String getClosestStopKey() {
        return closestStopKey;
    }

    public void setClosestStopKey(String closestStopKey) {
        this.closestStopKey = closestStopKey;
    }

    /**
     * Keeps only the text between the first and second digit runs of closestStopKey and prefixes
     * routeDisplayName. Example: key A12-north with argument 7 splits into A and -north, giving
     * 7-north; key a1b2c keeps only b. Needs a non-null key with a non-empty segment after its
     * first digits, since a key like A12 splits into one element and index 1 throws.
     */
    public void updateClosesStopKey(String routeDisplayName) {
        closestStopKey = String.format("%s%s", routeDisplayName, closestStopKey.split("\\d+")[1]);
    }

    /**
     * Case-insensitive match of routeName against routeId or routeLongName, each joined with a
     * space to headsignDisplayName; for route 12 heading Downtown, 12 downtown matches. A null
     * part is concatenated as the text null rather than failing.
     */
    public boolean matchesRouteName(String routeName) {
        return (getRouteId() + " " + getHeadsignDisplayName()).equalsIgnoreCase(routeName)
            || (getRouteLongName() + " " + getHeadsignDisplayName()).equalsIgnoreCase(routeName);
    }

    @SerializedName("closest_stop_key")
    public String closestStopKey;

    @SerializedName("icon")
    public String icon;

    /**
     * Primitive, so an absent key leaves 0.0; getDistance boxes it and never returns null, while
     * setDistance unboxes and throws NullPointerException on null.
     */
    @SerializedName("distance")
    public double distance;

    public String getRouteColor() {
        return routeColor;
    }

    public void setRouteColor(String routeColor) {
        this.routeColor = routeColor;
    }

    public StopData getStopData() {
        return stopData;
    }

    /**
     * String conversion yields headsignDisplayName, which may be null.
     */
    @Override
    public String toString() {
        return headsignDisplayName;
    }

    public void setStopData(StopData stopData) {
        this.stopData = stopData;
    }

    public String getRouteHeadsign() {
        return routeHeadsign;
    }

    public void setRouteHeadsign(String routeHeadsign) {
        this.routeHeadsign = routeHeadsign;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getFilterKey() {
        return filterKey;
    }

    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getRouteLongName() {
        return routeLongName;
    }

    public void setRouteLongName(String routeLongName) {
        this.routeLongName = routeLongName;
    }

    public String getHeadsignDisplayName() {
        return headsignDisplayName;
    }

    public void setHeadsignDisplayName(String headsignDisplayName) {
        this.headsignDisplayName = headsignDisplayName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getRouteDisplayName() {
        return routeDisplayName;
    }

    public void setRouteDisplayName(String routeDisplayName) {
        this.routeDisplayName = routeDisplayName;
    }
}
