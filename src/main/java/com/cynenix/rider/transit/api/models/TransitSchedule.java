/*
 * Holds a stop's departure schedule as Gson reads it and lets it be passed between Android
 * components as a Parcelable. The tree runs from TransitSchedule to per-route Data, then to
 * per-headsign Schedule, then to individual HeadsignSchedule entries. Each level writes its fields
 * to a Parcel in a fixed order, and its CREATOR reads them back in that same order. Null child
 * lists are written as empty lists, so a null list comes back from a parcel as an empty one.
 */
package com.cynenix.rider.transit.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TransitSchedule implements Parcelable {

    /**
     * Gson maps the JSON values "scheduled" and "realtime" to these constants through
     * SerializedName when it parses the type field.
     */
    public enum ScheduleType {
        @SerializedName("scheduled") SCHEDULED,
        @SerializedName("realtime") REALTIME
    }

    @SerializedName("gallavo_simple_stop_key")
    public String gallaVoSimpleStopKey;
    @SerializedName("stop_name") public String stopName;
    @SerializedName("stop_id") public String stopId;
    @SerializedName("schedule_data") public List<Data> scheduleData;

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gallaVoSimpleStopKey);
        dest.writeString(stopName);
        dest.writeString(stopId);
        // Writes an empty list in place of null so that readTypedList on the other side always
        // finds a count. After a round trip, scheduleData is therefore empty rather than null.
        dest.writeTypedList(scheduleData == null ? new ArrayList<Data>() : scheduleData);
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; swapping two readString
     * calls would silently swap stopName and stopId.
     */
    public static final Creator<TransitSchedule> CREATOR = new Creator<TransitSchedule>() {
        @Override public TransitSchedule createFromParcel(Parcel source) {
           TransitSchedule schedule = new TransitSchedule();
           schedule.gallaVoSimpleStopKey = source.readString();
           schedule.stopName = source.readString();
           schedule.stopId = source.readString();
           schedule.scheduleData = new ArrayList<>();
           // readTypedList fills the freshly created list in place, using Data.CREATOR for each
           // element.
           source.readTypedList(schedule.scheduleData, Data.CREATOR);
           return schedule;
        }

        @Override public TransitSchedule[] newArray(int size) {
            return new TransitSchedule[size];
        }
    };

    public static class Data implements Parcelable {
        @SerializedName("schedule_key") public String key;
        /**
         * routeType is a primitive int, so it is 0 when the JSON omits route_type.
         */
        @SerializedName("route_type") public int routeType;
        @SerializedName("route_name") public String routeName;
        @SerializedName("route_id") public String routeId;
        @SerializedName("route_display_name") public String routeDisplayName;
        @SerializedName("schedule") public List<Schedule> schedule;

        @Override public int describeContents() {
            return 0;
        }

        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeInt(routeType);
            dest.writeString(routeName);
            dest.writeString(routeId);
            dest.writeString(routeDisplayName);
            // writeList writes each Schedule as a generic value tagged with its class, which is
            // why the reader passes a class loader to readArrayList instead of a CREATOR.
            dest.writeList(schedule == null ? new ArrayList<Schedule>() : schedule);
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override public Data createFromParcel(Parcel source) {
                Data data = new Data();
                data.key = source.readString();
                data.routeType = source.readInt();
                data.routeName = source.readString();
                data.routeId = source.readString();
                data.routeDisplayName = source.readString();
                // The class loader lets the Parcel find Schedule when it recreates the Parcelable
                // elements of the list.
                data.schedule = source.readArrayList(Schedule.class.getClassLoader());
                return data;
            }

            @Override public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }

    public static class Schedule implements Parcelable {
        @SerializedName("headsign") public String headsign;
        @SerializedName("headsign_schedule") public List<HeadsignSchedule> schedule;
        @SerializedName("headsign_display_name") public String headsignDisplayName;

        @Override public int describeContents() {
            return 0;
        }

        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(headsign);
            dest.writeList(schedule == null ? new ArrayList<HeadsignSchedule>() : schedule);
            dest.writeString(headsignDisplayName);
        }

        public static final Creator<Schedule> CREATOR = new Creator<Schedule>() {
            @Override public Schedule createFromParcel(Parcel source) {
                Schedule schedule = new Schedule();
                schedule.headsign = source.readString();
                schedule.schedule = source.readArrayList(HeadsignSchedule.class.getClassLoader());
                schedule.headsignDisplayName = source.readString();
                return schedule;
            }

            @Override public Schedule[] newArray(int size) {
                return new Schedule[size];
            }
        };
    }

    /**
     * One departure for a headsign; sorting a list of these orders it by arrivalTime through
     * compareTo.
     */
    public static class HeadsignSchedule implements Parcelable, Comparable<HeadsignSchedule> {
        @SerializedName("trip_key") public String tripKey;
        @SerializedName("adherence") public int adherence;
        @SerializedName("arrival_time") public long arrivalTime;
        @SerializedName("departure_time_local") public long departureTimeLocal;
        @SerializedName("departure_time") public long departureTime;
        @SerializedName("minutes") public int minutes;
        @SerializedName("type") public ScheduleType type;

        @Override public int describeContents() {
            return 0;
        }

        @Override public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeString(tripKey);
            dest.writeInt(adherence);
            dest.writeLong(arrivalTime);
            dest.writeLong(departureTimeLocal);
            dest.writeLong(departureTime);
            dest.writeInt(minutes);
            // writeValue also accepts null, so a missing type survives the round trip as null;
            // readValue below reverses the write.
            dest.writeValue(type);
        }

        @Override
        public int compareTo(final HeadsignSchedule o) {
            // Orders by arrivalTime ascending: the long difference is narrowed to int, and a
            // negative result means this entry arrives first. Example: 1200 against 1500 gives
            // -300.
            return (int) (arrivalTime - o.arrivalTime);
        }

        public static final Parcelable.Creator<HeadsignSchedule> CREATOR = new Creator<HeadsignSchedule>() {
            @Override public HeadsignSchedule createFromParcel(Parcel source) {
                HeadsignSchedule schedule = new HeadsignSchedule();
                schedule.tripKey = source.readString();
                schedule.adherence = source.readInt();
                schedule.arrivalTime = source.readLong();
                schedule.departureTimeLocal = source.readLong();
                schedule.departureTime = source.readLong();
                schedule.minutes = source.readInt();
                // The cast is needed because readValue returns Object; the enum class's loader
                // resolves ScheduleType.
                schedule.type = (ScheduleType) source.readValue(ScheduleType.class.getClassLoader());
                return schedule;
            }

            @Override public HeadsignSchedule[] newArray(int size) {
                return new HeadsignSchedule[size];
            }
        };
    }
}
