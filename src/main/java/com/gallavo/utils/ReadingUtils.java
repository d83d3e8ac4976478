/*
 * Loads a JSON asset under pojos/ and maps it onto the requested class with Gson; read failures
 * are logged, not thrown, and whatever text was collected is still handed to Gson.
 */
package com.gallavo.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import timber.log.Timber;

public class ReadingUtils {
    public static <T> T jsonToPojo(Context context, Class<T> classOf, String path) {
        final String base = "pojos/" + path;
        // For example, path "user/profile" opens "pojos/user/profile.json"; callers give the path
        // without the extension.
        final String fileName = base + ".json";
        Timber.d("Mocking from '%s'", fileName);

        AssetManager am = context.getAssets();
        StringBuilder returnString = new StringBuilder();
        BufferedReader input = null;
        try {
            InputStream fis = am.open(fileName);
            input = new BufferedReader(new InputStreamReader(fis));
            String line;
            while ((line = input.readLine()) != null) {
                // Lines are joined without separators, which keeps JSON intact because newlines
                // are only whitespace between tokens.
                returnString.append(line);
            }
        } catch (IOException e) {
            Timber.w(e, "Could not find response: '%s'", path);
        } catch (Exception e) {
            Timber.w(e, "Unknown exception");
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Timber.w(e, "Could not close the response reader.");
                }
            }
        }
        Gson gson = new Gson();
        return gson.fromJson(returnString.toString(), classOf);
    }
}
