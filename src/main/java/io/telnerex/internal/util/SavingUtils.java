package io.telnerex.internal.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Helper class to easily save and retrieve custom data to {@link android.content.SharedPreferences}
 */
public class SavingUtils {

  /**
   * Saves generic data object to shared preferences
   *
   * @param data
   * @param activity
   * @param tag
   * @param <T> the type of data object
   */
  public static <T> void save(T data, Activity activity, @StringRes String tag) {
    // Uses the runtime class of data, so generic type arguments are lost, and null data throws.
    // Use the Type overload for generic collections.
    save(data, activity, tag, data.getClass());
  }

  /**
   * Saves generic data object to shared preferences
   *
   * @param data
   * @param activity
   * @param tag
   * @param type the type of data object
   * @param <T>
   */
  public static <T> void save(T data, Activity activity, @StringRes String tag, Type type) {
    // getPreferences is private to this activity, so values saved from one activity are not
    // visible from another.
    SharedPreferences sharedPreferences = activity.getPreferences(Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    Gson gson = new Gson();
    String json = gson.toJson(data, type);
    editor.putString(tag, json);
    // commit writes synchronously, so the value is stored by the time this returns.
    editor.commit();
  }


  /**
   * Retrieves previously saved object from shared preferences
   *
   * @param activity
   * @param tag
   * @param type the type of the object
   * @param <T> the generic type of the object
   * @return
   */
  @Nullable
  public static <T> T getSaved(Activity activity, @StringRes String tag, Type type) {
    SharedPreferences sharedPreferences = activity.getPreferences(Context.MODE_PRIVATE);
    Gson gson = new Gson();
    // A missing key returns null. The stored JSON must match type, or Gson fails to parse it.
    String json = sharedPreferences.getString(tag, null);
    if (json != null) {
      return (gson.fromJson(json, type));
    } else {
      return null;
    }
  }
}
