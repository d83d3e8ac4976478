/*
 * Models a transit stop returned by the API as a Ride. It adds stop metadata, route lists parsed
 * on first use, and a schedule attached later by the caller. Parcelling writes Ride's fields
 * through super first, then this class's fields in a fixed order that the Parcel constructor
 * mirrors. The schedule, the loading flag and the parsed route caches are not parcelled, so a copy
 * read from a Parcel has no schedule and parses its routes again on demand. Every route lookup
 * derives from routeHeadsign: getRoutes splits it on '|', and parseRoutes splits each piece at its
 * first comma into parallel simple and long lists.
 */
package com.gallavo.rider.rest.model.transit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.gallavo.rider.rest.model.Ride;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class TransitStop extends Ride
{
    @SerializedName("wheelchair_boarding")
    public String wheelchairBoarding;

    @SerializedName("stop_code")
    public String stopCode;

    /**
     * Parcelled as a single byte, 1 or 0.
     */
    @SerializedName("closest")
    public boolean closest;

    @SerializedName("provider_label")
    public String providerLabel;

    @SerializedName("stop_timezone")
    public String timezone;

    @SerializedName("simple_stop_key")
    public String simpleStopKey;

    @SerializedName("route_headsign")
    public String routeHeadsign;

    @SerializedName("parent_station")
    public String parent;

    @SerializedName("closest_ride_count")
    public int closestRideCount;

    @SerializedName("stop_name")
    public String stopName;

    @SerializedName("location_type")
    public String locationType;

    @SerializedName("stop_id")
    public String stopId;

    @SerializedName("stop_sequence")
    public int stopSequence;

    @SerializedName("route_type")
    public String routeType;

    @SerializedName("icon_url")
    public String iconUrl;

    @SerializedName("route_weight")
    public int routeWeight;

    @SerializedName("total_ride_count")
    public int totalRideCount;

    /**
     * Null until setSchedule is called; hasSchedule reports exactly this.
     */
    private List<TransitSchedule> schedule;
    /**
     * These three lists are caches built from routeHeadsign on first access. Once built, later
     * changes to routeHeadsign are not reflected in them.
     */
    List<String> routes;
    List<String> simpleRoutes;
    List<String> longRoutes;

    /**
     * Read and written only through synchronized methods, so a value set on one thread is seen by
     * another.
     */
    private boolean isLoadingSchedule;

    public TransitStop()
    {
    }

    protected TransitStop(Parcel in)
    {
        // super(in) must run first so that it consumes Ride's fields, which writeToParcel writes
        // before this class's. Each read below must keep the same position as its write.
        super(in);
        wheelchairBoarding = in.readString();
        stopCode = in.readString();
        // Any byte other than 1 reads as false.
        closest = in.readByte() == 1;
        providerLabel = in.readString();
        timezone = in.readString();
        simpleStopKey = in.readString();
        routeHeadsign = in.readString();
        parent = in.readString();
        closestRideCount = in.readInt();
        stopName = in.readString();
        locationType = in.readString();
        stopId = in.readString();
        stopSequence = in.readInt();
        routeType = in.readString();
        iconUrl = in.readString();
        routeWeight = in.readInt();
        totalRideCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeString(wheelchairBoarding);
        dest.writeString(stopCode);
        dest.writeByte((byte) (closest ? 1 : 0));
        dest.writeString(providerLabel);
        dest.writeString(timezone);
        dest.writeString(simpleStopKey);
        dest.writeString(routeHeadsign);
        dest.writeString(parent);
        dest.writeInt(closestRideCount);
        dest.writeString(stopName);
        dest.writeString(locationType);
        dest.writeString(stopId);
        dest.writeInt(stopSequence);
        dest.writeString(routeType);
        dest.writeString(iconUrl);
        dest.writeInt(routeWeight);
        dest.writeInt(totalRideCount);
    }

    public boolean hasSchedule()
    {
        // Returns true once setSchedule has received any non-null list, even an empty one.
        return schedule != null;
    }

    public void setSchedule(List<TransitSchedule> schedule)
    {
        this.schedule = schedule;
    }

    public List<TransitSchedule> getSchedule()
    {
        return schedule;
    }

    public synchronized void setLoadingSchedule(boolean isLoading)
    {
        isLoadingSchedule = isLoading;
    }

    public synchronized boolean isLoadingSchedule()
    {
        return isLoadingSchedule;
    }

    /**
     * Splits routeHeadsign on '|' and caches the pieces. StringTokenizer drops empty tokens, so
     * "10,Downtown||22" yields two entries. routeHeadsign must be non-null on the first call.
     */
    public List<String> getRoutes()
    {
        if (routes == null)
        {
            routes = new ArrayList<String>();
            StringTokenizer stringTokenizer = new StringTokenizer(routeHeadsign, "|");
            while (stringTokenizer.hasMoreTokens())
            {
                routes.add(stringTokenizer.nextToken());
            }
        }

        return routes;
    }

    public List<String> getSimpleRoutes()
    {
        if (simpleRoutes == null)
        {
            parseRoutes();
        }

        return simpleRoutes;
    }

    public List<String> getLongRoutes()
    {
        if (longRoutes == null)
        {
            parseRoutes();
        }

        return longRoutes;
    }

    public boolean hasRoute(String route)
    {
        // Compares long names first, then simple names, using exact, case-sensitive equals. Either
        // getter parses the routes first if that has not happened yet.
        for (String r : getLongRoutes())
        {
            if (r.equals(route))
            {
                return true;
            }
        }

        for (String sr : getSimpleRoutes())
        {
            if (sr.equals(route))
            {
                return true;
            }
        }

        return false;
    }

    public String getRouteId(String longRoute)
    {
        // The long and simple lists are parallel, so the index of the long name picks its simple
        // name. longRoute must be in the list: otherwise indexOf returns -1 and get throws. If a
        // long name appears twice, the first match wins.
        int idx = getLongRoutes().indexOf(longRoute);
        return getSimpleRoutes().get(idx);
    }

    private void parseRoutes()
    {
        // Fills simpleRoutes and longRoutes in step, so index i of each list refers to the same
        // route. "10,Downtown" gives "10" and "Downtown", while "22" puts "22" into both lists.
        List<String> routes = getRoutes();
        simpleRoutes = new ArrayList<>();
        longRoutes = new ArrayList<>();

        for (String route : routes)
        {
            int idx = route.indexOf(",");
            // The test is idx > 0, so a piece that starts with a comma, such as ",X", is kept
            // whole in both lists. Only the first comma splits a piece, so "5,A,B" gives "5" and
            // "A,B".
            if (idx > 0)
            {
                simpleRoutes.add(route.substring(0, idx));
                longRoutes.add(route.substring(idx + 1));
            }
            else
            {
                simpleRoutes.add(route);
                longRoutes.add(route);
            }
        }
    }

    public static final Creator<TransitStop> CREATOR = new Creator<TransitStop>()
    {
        @Override
        public TransitStop createFromParcel(Parcel in)
        {
            // Delegates to the Parcel constructor, which also reads Ride's fields.
            return new TransitStop(in);
        }

        @Override
        public TransitStop[] newArray(int size)
        {
            return new TransitStop[size];
        }
    };
}
