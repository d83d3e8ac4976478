/*
 * Holds one stop's schedule as Gson parses it from JSON, and lets it pass between Android
 * components as a Parcelable. The data forms a tree: the stop, then one Data per route, then one
 * Schedule per headsign, then one HeadsignSchedule per trip. Each level writes its scalar fields
 * and its child list, as a Parcelable array, in a fixed order, and its CREATOR reads them back in
 * exactly that order. The shared toList helper turns each array read back into an ArrayList, so a
 * list that was null when written comes back empty rather than null.
 */
package com.gallavo.rider.rest.model.transit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TransitSchedule implements Parcelable
{
    @SerializedName("stop_id")
    public String stopId;

    @SerializedName("stop_name")
    public String stopName;

    @SerializedName("schedule_data")
    public List<Data> scheduleData;

    @SerializedName("gallavo_simple_stop_key")
    public String gallaVoSimpleStopKey;

    /**
     * One route at the stop. Its parcel order is key, routeType, routeName, routeId,
     * routeDisplayName, then schedule. This is not the order the fields are declared in, and
     * createFromParcel must follow the write order, not the declarations.
     */
    public static class Data implements Parcelable
    {
        @SerializedName("route_id")
        public String routeId;

        @SerializedName("route_display_name")
        public String routeDisplayName;

        @SerializedName("schedule_key")
        public String key;

        /**
         * Parcelled as a plain int with writeInt and readInt.
         */
        @SerializedName("route_type")
        public int routeType;

        @SerializedName("route_name")
        public String routeName;

        @SerializedName("schedule")
        public List<Schedule> schedule;

        public static final Creator<Data> CREATOR = new Creator<Data>()
        {
            @Override
            public Data createFromParcel(Parcel in)
            {
                Data data = new Data();
                data.key = in.readString();
                data.routeType = in.readInt();
                data.routeName = in.readString();
                data.routeId = in.readString();
                data.routeDisplayName = in.readString();
                // The list is read with readParcelableArray, matching writeParcelableArray.
                // Keep both sides on matching formats when editing either.
                data.schedule = toList(in.readParcelableArray(Schedule.class.getClassLoader()));
                return data;
            }

            @Override
            public Data[] newArray(int size)
            {
                return new Data[size];
            }
        };

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i)
        {
            parcel.writeString(key);
            parcel.writeInt(routeType);
            parcel.writeString(routeName);
            parcel.writeString(routeId);
            parcel.writeString(routeDisplayName);
            // A null schedule is written as an empty array, because the reader passes the array
            // straight to toList, which needs a non-null array. For example, a Data with schedule
            // null reads back with an empty list.
            parcel.writeParcelableArray(schedule == null ? new Schedule[0] : schedule.toArray(new Schedule[schedule.size()]), i);
        }
    }

    /**
     * Departures for one headsign of a route. Unlike Data, its child list is written between its
     * two strings, not after them.
     */
    public static class Schedule implements Parcelable
    {
        @SerializedName("headsign")
        public String headsign;

        @SerializedName("headsign_schedule")
        public List<HeadsignSchedule> schedule;

        @SerializedName("headsign_display_name")
        public String headsignDisplayName;

        public static final Creator<Schedule> CREATOR = new Creator<Schedule>()
        {
            @Override
            public Schedule createFromParcel(Parcel in)
            {
                Schedule schedule = new Schedule();
                schedule.headsign = in.readString();
                // This read must stay between the two readString calls to mirror writeToParcel. If
                // it moves, headsignDisplayName and the array are read from the wrong positions.
                schedule.schedule = toList(in.readParcelableArray(HeadsignSchedule.class.getClassLoader()));
                schedule.headsignDisplayName = in.readString();
                return schedule;
            }

            @Override
            public Schedule[] newArray(int size)
            {
                return new Schedule[size];
            }
        };

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i)
        {
            parcel.writeString(headsign);
            parcel.writeParcelableArray(schedule == null ? new HeadsignSchedule[0] : schedule.toArray(new HeadsignSchedule[schedule.size()]), i);
            parcel.writeString(headsignDisplayName);
        }
    }

    /**
     * One trip's timing at the stop. It writes a string, ints and longs in a fixed order, then the
     * enum type last, and sorts by arrival time.
     */
    public static class HeadsignSchedule implements Parcelable, Comparable<HeadsignSchedule>
    {
        @SerializedName("trip_key")
        public String tripKey;

        @SerializedName("adherence")
        public int adherence;

        @SerializedName("arrival_time")
        public long arrivalTime;

        @SerializedName("departure_time_local")
        public long departureTimeLocal;

        @SerializedName("departure_time")
        public long departureTime;

        @SerializedName("minutes")
        public int minutes;

        @SerializedName("type")
        public ScheduleType type;

        public static final Creator<HeadsignSchedule> CREATOR = new Creator<HeadsignSchedule>()
        {
            @Override
            public HeadsignSchedule createFromParcel(Parcel in)
            {
                HeadsignSchedule headsignSchedule = new HeadsignSchedule();
                headsignSchedule.tripKey = in.readString();
                headsignSchedule.adherence = in.readInt();
                headsignSchedule.arrivalTime = in.readLong();
                headsignSchedule.departureTimeLocal = in.readLong();
                headsignSchedule.departureTime = in.readLong();
                headsignSchedule.minutes = in.readInt();
                // readValue returns Object, so the result is cast back to ScheduleType. It pairs
                // with the writeValue call at the end of writeToParcel.
                headsignSchedule.type = (ScheduleType) in.readValue(ScheduleType.class.getClassLoader());
                return headsignSchedule;
            }

            @Override
            public HeadsignSchedule[] newArray(int size)
            {
                return new HeadsignSchedule[size];
            }
        };

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i)
        {
            parcel.writeString(tripKey);
            parcel.writeInt(adherence);
            parcel.writeLong(arrivalTime);
            parcel.writeLong(departureTimeLocal);
            parcel.writeLong(departureTime);
            parcel.writeInt(minutes);
            // writeValue accepts null, so an entry with no type reads back with type null.
            parcel.writeValue(type);
        }

        @Override
        public int compareTo(HeadsignSchedule headsignSchedule)
        {
            // Orders entries by arrivalTime, earliest first. Arrival times 100 and 160 give -60,
            // so the first entry sorts ahead of the second.
            return (int) (arrivalTime - headsignSchedule.arrivalTime);
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }


    /**
     * The stop key, name and id are written before the route list, and CREATOR reads them in that
     * same order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(gallaVoSimpleStopKey);
        parcel.writeString(stopName);
        parcel.writeString(stopId);
        // A null scheduleData is written as an empty Data array, so it reads back as an empty
        // list.
        parcel.writeParcelableArray(scheduleData == null ? new Data[0] : scheduleData.toArray(new Data[scheduleData.size()]), i);
    }

    public static final Creator<TransitSchedule> CREATOR = new Creator<TransitSchedule>()
    {
        @Override
        public TransitSchedule createFromParcel(Parcel in)
        {
            TransitSchedule transitSchedule = new TransitSchedule();
            transitSchedule.gallaVoSimpleStopKey = in.readString();
            transitSchedule.stopName = in.readString();
            transitSchedule.stopId = in.readString();
            // The array is copied into a new list, so a parcelled TransitStop's schedule data
            // is never null after reading.
            transitSchedule.scheduleData = toList(in.readParcelableArray(Data.class.getClassLoader()));
            return transitSchedule;
        }

        @Override
        public TransitSchedule[] newArray(int size)
        {
            return new TransitSchedule[size];
        }
    };

    /**
     * Copies each element into an ArrayList sized to the array's length, using an unchecked cast.
     * A wrong element type only shows up as a ClassCastException when an element is later used as
     * T. The array must not be null; every writer in this class supplies an empty array instead of
     * null.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> toList(Parcelable[] array)
    {
        List<T> list = new ArrayList<T>(array.length);
        for (Parcelable item : array)
        {
            list.add((T) item);
        }
        return list;
    }

    /**
     * SerializedName maps the JSON values "scheduled" and "realtime" onto these constants.
     */
    public enum ScheduleType
    {
        @SerializedName("scheduled")
        SCHEDULED,

        @SerializedName("realtime")
        REALTIME
    }
}
