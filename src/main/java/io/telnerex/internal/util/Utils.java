/*
 * Unit conversion and formatting for distances and durations, plus date field extraction and
 * comparison built on the "dd-MM-yyyy-hh-mm" pattern. formatDistance chooses feet or miles using
 * FEET_ELSE_MILES_CUTOFF, converts with the rounding helpers, and formats through
 * formatDistanceInternal.
 */
package io.telnerex.internal.util;

import android.content.Context;
import android.util.Pair;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class Utils {

  /**
   * Kept as a double so that seconds divided by it keep the fraction for rounding.
   */
  private static double SECONDS_PER_HOUR = 60 * 60;
  private static double METERS_TO_FEET = 3.2808399;
  private static int FEET_IN_MILES = 5280;
  /**
   * Distance in feet at or above which formatDistance switches to miles.
   */
  public static int FEET_ELSE_MILES_CUTOFF = 500;
  private static double MILES_PER_METER = 0.000621371192;

  public enum UNIT {
    FEET,
    MILES;
  }

  public enum DATE_FIELD {
    HOUR,
    MINUTE,
    SECOND,
    DAY,
    YEAR,
    MONTH;
  }

  public static int getIdentifier(Context context, String name, String resourceType) {
    try {
      // Any exception is reported as 0, the same value getIdentifier returns when no resource
      // matches.
      return context.getResources().getIdentifier(name, resourceType, context.getPackageName());
    } catch (Exception e) {
      return 0;
    }
  }

  public static double convertMetersToMiles(double meters) {
    BigDecimal bigDecimal = new BigDecimal(meters * MILES_PER_METER);
    // Rounds half-up to one decimal: 2000 m is 1.2427 mi and becomes 1.2.
    bigDecimal = bigDecimal.setScale(1, RoundingMode.HALF_UP);
    return bigDecimal.doubleValue();
  }

  public static double convertMetersToFeet(double meters) {
    BigDecimal bigDecimal = new BigDecimal(meters * METERS_TO_FEET);
    // Rounds half-up to whole feet: 100 m is 328.08 ft and becomes 328.
    bigDecimal = bigDecimal.setScale(0, RoundingMode.HALF_UP);
    return bigDecimal.doubleValue();
  }

  private static double convertFeetToMiles(double feet) {
    BigDecimal bigDecimal = new BigDecimal(feet / FEET_IN_MILES);
    bigDecimal = bigDecimal.setScale(0, RoundingMode.HALF_UP);
    return bigDecimal.doubleValue();
  }

  public static String formatDistance(double distanceMeters) {

    double distance = convertMetersToFeet(distanceMeters);

    // The cutoff is tested on whole feet. 100 m is 328 ft and prints "328 ft". 200 m is 656 ft, so
    // miles are recomputed from the meters: 0.124 rounds to "0.1 mi".
    UNIT unit = distance < FEET_ELSE_MILES_CUTOFF ? UNIT.FEET : UNIT.MILES;

    if (unit == UNIT.MILES) {
      distance = convertMetersToMiles(distanceMeters);
    }

    return formatDistanceInternal(distance, unit);
  }

  public static String formatDistance(double distanceMeters, UNIT unit) {
    double distance = unit == UNIT.MILES ? convertMetersToMiles(distanceMeters) : convertMetersToFeet(distanceMeters);
    return formatDistanceInternal(distance, unit);
  }


  private static String formatDistanceInternal(double distance, UNIT unit) {
    String format;

    switch (unit) {
      case FEET:
        format = "%.0f ft";
        break;
      case MILES:
      default:
        format = "%.1f mi";
    }

    // String.format uses the default locale, so the decimal separator can differ by device.
    return String.format(format, distance);
  }

  public static Pair<String, String> formatDuration(long seconds) {
    // From one hour up, the result is rounded hours, otherwise rounded minutes. For example, 5400
    // s gives ("2", "hr"), 90 s gives ("2", "min"), and anything under 30 s gives ("0", "min").
    if (seconds >= SECONDS_PER_HOUR) {
      return new Pair<>(String.valueOf(Math.round(seconds / SECONDS_PER_HOUR)), "hr");
    } else {
      return new Pair<>(String.valueOf(Math.round(seconds / 60.0)), "min");
    }

  }

  public static int getFieldFromDate(Date date, DATE_FIELD field) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy-hh-mm");
    String formattedDate = simpleDateFormat.format(date);
    // The pattern splits into five fields: day, month, year, hour, minute. HOUR comes from hh, so
    // it ranges from 1 to 12; SECOND is not in the pattern and falls through to the default -1.
    String[] dateInfo = formattedDate.split("-");
    int[] intDateArray = new int[dateInfo.length];

    for (int i = 0; i < intDateArray.length; i ++) {
      intDateArray[i] = Integer.parseInt(dateInfo[i]);
    }

    switch (field) {
      case YEAR:
        return intDateArray[2];
      case MONTH:
        return intDateArray[1];
      case DAY:
        return intDateArray[0];
      case HOUR:
        return intDateArray[3];
      case MINUTE:
        return intDateArray[4];
      default:
        return -1;
    }
  }

  public static boolean isSameDate(Date dateA, Date dateB) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy-hh-mm");
    String formattedDateA = simpleDateFormat.format(dateA);
    String[] dateInfoA = formattedDateA.split("-");
    int[] intDateArrayA = new int[dateInfoA.length];

    for (int i = 0; i < intDateArrayA.length; i ++) {
      intDateArrayA[i] = Integer.parseInt(dateInfoA[i]);
    }


    String formattedDateB = simpleDateFormat.format(dateB);
    String[] dateInfoB = formattedDateB.split("-");
    int[] intDateArrayB = new int[dateInfoB.length];

    for (int i = 0; i < intDateArrayA.length; i ++) {
      intDateArrayB[i] = Integer.parseInt(dateInfoB[i]);
    }

    // Returns true when day, month, year, hour and minute all match as formatted, so seconds and
    // milliseconds are ignored.
    return Arrays.equals(intDateArrayA, intDateArrayB);
  }
}
