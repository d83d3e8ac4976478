/*
 * Gson target for a weather response, with nested types for coordinates, wind, system times,
 * condition entries and temperature stats. getTemperatureFahrenheit prefers the nested Stats
 * temperature and falls back to the top-level kelvin field. getWeatherSummary prefers the joined
 * condition descriptions and falls back to the summary field. Sys, WeatherDetails and Stats each
 * write and read their parcel fields in one fixed sequence, so each writeToParcel and its matching
 * CREATOR must be changed together.
 */
package com.gallavo.rider.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

/**
 * Weather representation
 */
public class Weather implements Parcelable
{
    /**
     * Condition entries; getWeatherSummary joins their descriptions when this list is non-empty.
     */
    @SerializedName("weather")
    public List<WeatherDetails> details;

    @SerializedName("base")
    public String        base;

    @SerializedName("main")
    public Stats         main;

    @SerializedName("wind")
    public Wind          wind;

    /**
     * Kept as an untyped map; writeToParcel stores it as a Gson JSON string rather than field by
     * field.
     */
    @SerializedName("clouds")
    public HashMap<String,Object> clouds;

    @SerializedName("dt")
    public long          timestamp;

    @SerializedName("sys")
    public Sys           sys;

    @SerializedName("id")
    public long          id;

    @SerializedName("name")
    public String        name;

    @SerializedName("coord")
    public Point         coord;

    @SerializedName("cod")
    public int           cod;

    // fallback summary, used when no weather details are present
    @SerializedName("summary")
    public String        summary;

    /**
     * Read only by getTemperatureFahrenheit, and only when main is null.
     */
    @SerializedName("kelvin")
    public double        kelvin;

    /**
     * Delegates to Stats when main was parsed, otherwise converts kelvin; if neither was set,
     * kelvin is 0.0 and the result is ktof(0) = -459.67.
     */
    public double getTemperatureFahrenheit()
    {
        if( main != null ) {
            return main.getTemperatureFahrenheit();
        } else {
            return Stats.ktof(kelvin);
        }
    }

    /**
     * Joins every description with ", " and trims the trailing separator; when details is null or
     * empty it returns the summary field, which may itself be null.
     */
    public String getWeatherSummary()
    {
        StringBuilder sb = new StringBuilder();


        if( details != null && details.size() > 0)
        {

            for( WeatherDetails d : details )
            {
                sb.append(d.description).append(", ");
            }

            // For descriptions "light rain" and "mist" the builder holds "light rain, mist, " and
            // the trim gives "light rain, mist"; a single empty description leaves just ", "
            // (length 2), so "" is returned.
            return sb.length() > 2 ? sb.substring(0, sb.length() - 2 ) : "";
        }

        return summary;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in this sequence: clouds as JSON, name, latitude, longitude, then the Sys
        // parcelable.
        dest.writeString(new Gson().toJson(this.clouds));
        dest.writeString(this.name);
        dest.writeDouble(this.coord.lat);
        dest.writeDouble(this.coord.lng);
        dest.writeParcelable(this.sys, flags);
    }

    public static final Parcelable.Creator<Weather> CREATOR = new Parcelable.Creator<Weather>() {
        @Override
        public Weather createFromParcel(Parcel source) {

            Weather weather = new Weather();

            return weather;
        }

        @Override
        public Weather[] newArray(int size) {
            return new Weather[size];
        }
    };

    /**
     * Latitude and longitude representation
     */
    public static class Point
    {
        @SerializedName("lat")
        public double lat;

        /**
         * The JSON key is "lon", but the field is named lng.
         */
        @SerializedName("lon")
        public double lng;
    }

    /**
     * Wind details representation
     */
    public static class Wind
    {
        @SerializedName("speed")
        public double speed;

        /**
         * Mapped from the JSON key "deg".
         */
        @SerializedName("deg")
        public double direction;
    }

    /**
     * System details representation
     */
    public static class Sys implements Parcelable
    {
        @SerializedName("country")
        public String country;

        @SerializedName("sunrise")
        public long sunrise;

        @SerializedName("sunset")
        public long sunset;

        @SerializedName("message")
        public double message;

        /**
         * Reads country, message, sunset, sunrise, the same sequence writeToParcel uses;
         * reordering one side without the other scrambles the values.
         */
        public static final Parcelable.Creator<Sys> CREATOR = new Parcelable.Creator<Sys>() {
            @Override
            public Sys createFromParcel(Parcel source) {

                Sys sys = new Sys();
                sys.country = source.readString();
                sys.message = source.readDouble();
                sys.sunset = source.readLong();
                sys.sunrise = source.readLong();

                return sys;
            }

            @Override
            public Sys[] newArray(int size) {
                return new Sys[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The sequence must match Sys.CREATOR.createFromParcel exactly.
            dest.writeString(this.country);
            dest.writeDouble(this.message);
            dest.writeLong(this.sunset);
            dest.writeLong(this.sunrise);
        }
    }

    /**
     * Weather details representation
     */
    public static class WeatherDetails implements Parcelable
    {
        @SerializedName("main")
        public String main;

        @SerializedName("id")
        public int id;

        @SerializedName("icon")
        public String icon;

        @SerializedName("description")
        public String description;

        /**
         * Reads main, id, icon, description, mirroring writeToParcel.
         */
        public static final Parcelable.Creator<WeatherDetails> CREATOR = new Parcelable.Creator<WeatherDetails>() {
            @Override
            public WeatherDetails createFromParcel(Parcel source) {
                WeatherDetails d = new WeatherDetails();
                d.main = source.readString();
                d.id = source.readInt();
                d.icon = source.readString();
                d.description = source.readString();

                return d;
            }

            @Override
            public WeatherDetails[] newArray(int size) {
                return new WeatherDetails[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The sequence must match WeatherDetails.CREATOR.createFromParcel.
            dest.writeString(this.main);
            dest.writeInt(this.id);
            dest.writeString(this.icon);
            dest.writeString(this.description);
        }
    }

    /**
     * Base weather stats representation
     */
    public static class Stats implements Parcelable
    {
        @SerializedName("temp")
        public double temp;

        @SerializedName("humidity")
        public int humidity;

        @SerializedName("pressure")
        public double pressure;

        @SerializedName("temp_min")
        public double tempMin;

        @SerializedName("temp_max")
        public double tempMax;

        @SerializedName("sea_level")
        public double seaLevel;

        @SerializedName("grnd_level")
        public double groundLevel;
        
        /**
         * Treats temp as Kelvin; getHighFahrenheit and getLowFahrenheit do the same for tempMax
         * and tempMin.
         */
        public double getTemperatureFahrenheit()
        {
            return ktof(temp);
        }

        public double getHighFahrenheit()
        {
            return ktof(tempMax);
        }

        public double getLowFahrenheit()
        {
            return ktof(tempMin);
        }


        /**
         * Kelvin to Fahrenheit: 300 K gives (26.85 × 1.8) + 32 = 80.33, and 273.15 K gives 32.
         */
        public static double ktof(double k)
        {
            return (k - 273.15) * 1.8 + 32;
        }

        /**
         * Reads temp, groundLevel, tempMax, seaLevel, humidity as an int, pressure, tempMin, the
         * same sequence writeToParcel uses.
         */
        public static final Parcelable.Creator<Stats> CREATOR = new Parcelable.Creator<Stats>() {
            @Override
            public Stats createFromParcel(Parcel source) {
                Stats s = new Stats();
                s.temp = source.readDouble();
                s.groundLevel = source.readDouble();
                s.tempMax = source.readDouble();
                s.seaLevel = source.readDouble();
                s.humidity = source.readInt();
                s.pressure = source.readDouble();
                s.tempMin = source.readDouble();

                return s;
            }

            @Override
            public Stats[] newArray(int size) {
                return new Stats[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The sequence, including the single int for humidity, must match
            // Stats.CREATOR.createFromParcel.
            dest.writeDouble(this.temp);
            dest.writeDouble(this.groundLevel);
            dest.writeDouble(this.tempMax);
            dest.writeDouble(this.seaLevel);
            dest.writeInt(this.humidity);
            dest.writeDouble(this.pressure);
            dest.writeDouble(this.tempMin);
        }
    }
}
