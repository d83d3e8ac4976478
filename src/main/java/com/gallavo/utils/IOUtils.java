/*
 * Reads text from app assets and raw resources, and pulls values from a JSON string holding a
 * spriteSheet object. textFromAssets joins its path segments with slashes and returns whatever
 * text it collected, logging instead of throwing on failure; readRawFile lets IOException
 * propagate. Both sprite getters parse the same shape, but the first throws on a missing key and
 * the second returns an empty string.
 */
package com.gallavo.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gallavo.rider.exceptions.spriteSheetExceptions.TripleStringParseException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import timber.log.Timber;

public class IOUtils {

    /**
     * Read a file from the assets folder.
     *
     * @param context the context
     * @param paths   the paths
     * @return the file from the assets, converted to a string.
     */
    public static String textFromAssets(Context context, String... paths) {
        // Without a segment there is no file name to open, so an empty call fails fast with an
        // unchecked exception.
        if (paths.length == 0) {
            throw new RuntimeException("Must have at least one path argument");
        }

        String fileName = paths[0];
        for (int i = 1; i < paths.length; i++){
            String currentPath = paths[i];
            // For example, ("data", "maps", "a.json") becomes "data/maps/a.json".
            fileName = String.format("%s/%s", fileName, currentPath);
        }
        StringBuilder returnString = new StringBuilder();
        BufferedReader input = null;
        try {
            AssetManager assets = context.getAssets();
            InputStream fis = assets.open(fileName);
            input = new BufferedReader(new InputStreamReader(fis));
            String line;
            while ((line = input.readLine()) != null) {
                // readLine strips line terminators and none are re-added, so a multi-line file
                // comes back as one line with its lines run together.
                returnString.append(line);
            }
        } catch (IOException e) {
            // Do nothing.
        } catch (Exception e) {
            // Other failures, such as a null context, are logged; in both catch cases the method
            // still returns the text read so far.
            Timber.w(e, "Unknown exception");
        } finally {
            // input stays null if opening failed, so only a reader that was actually created is
            // closed.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Timber.w(e, "Could not close the response reader.");
                }
            }
        }
        return returnString.toString();
    }

    /**
     * Reads a raw resource into a string.
     *
     * @param context - the application context
     * @param resId   - the resource raw txt file; for instance, R.raw.textfilename
     * @return the text string
     * @throws IOException if there is trouble reading
     */
    public static String readRawFile(Context context, int resId)
            throws IOException {

        InputStream inputStream = context.getResources().openRawResource(resId);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // read() returns one byte as 0 to 255, or -1 at end of stream, which ends the loop.
        int ctr = inputStream.read();
        while (ctr != -1) {
            byteArrayOutputStream.write(ctr);
            ctr = inputStream.read();
        }
        inputStream.close();
        return byteArrayOutputStream.toString();
    }

    public static String getSpritePropOne(String tripleString) throws TripleStringParseException {
        // Input must be a JSON object; text that does not parse or is not an object makes gson
        // throw an unchecked exception, not TripleStringParseException.
        JsonObject tripleJson = new JsonParser().parse(tripleString).getAsJsonObject();
        JsonObject spriteSheetJson;
        if (tripleJson.has("spriteSheet")) {
            spriteSheetJson = tripleJson.getAsJsonObject("spriteSheet");
        } else {
            throw new TripleStringParseException("Triple String did not contain spriteSheet, so it could not be parsed.");
        }

        if (spriteSheetJson.has("prop1")) {
            return spriteSheetJson.get("prop1").getAsString();
        } else {
            throw new TripleStringParseException("Triple String did not contain prop1, so it could not be parsed.");
        }
    }

    public static String getSpritePropTwo(String tripleString) {
        JsonObject tripleJson = new JsonParser().parse(tripleString).getAsJsonObject();
        JsonObject spriteSheetJson;
        if (tripleJson.has("spriteSheet")) {
            spriteSheetJson = tripleJson.getAsJsonObject("spriteSheet");
        } else {
            return "";
        }

        if (spriteSheetJson.has("prop2")) {
            return spriteSheetJson.get("prop2").getAsString();
        } else {
            return "";
        }
    }
}
