/*
 * Gson adapter that converts Date values to JSON strings and back. It passes both directions
 * through DateUtils's server-format helpers, so a Gson instance with this adapter registered uses
 * one string format for every Date it handles.
 */
package com.gallavo.rider.rest;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.gallavo.rider.util.DateUtils;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Date;

/**
 * Reads and writes Date fields in the server's format (DateUtils.parseServerDate/formatServerDate).
 */
public class DateTimeConverter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(DateUtils.formatServerDate(src));
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            return DateUtils.parseServerDate(json.getAsString());
        } catch (ParseException e) {
            // A ParseException is checked, so it is wrapped in Gson's unchecked
            // JsonParseException. The whole deserialization then fails instead of producing a
            // Date.
            throw new JsonParseException(e);
        }
    }
}
