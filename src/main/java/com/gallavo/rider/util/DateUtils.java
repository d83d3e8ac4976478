/*
 * Converts Date values to and from the server's UTC text form and a short display form, and
 * compares the clock with one fixed moment. The two server methods each create one shared
 * SimpleDateFormat lazily while holding the class lock, so no formatter is ever used by two
 * threads at once.
 */
package com.gallavo.rider.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    static SimpleDateFormat inputFormat;
    static SimpleDateFormat serverFormat;

    private static final String SHORT_DATE_FMT = "MMM d, yyyy";

    /**
     * The fixed moment is built in the default time zone; set() keeps the current milliseconds and
     * takes a zero-based month.
     */
    public static boolean stillHaveTimeToActivateTickets() {
        Calendar specificTime = Calendar.getInstance();
        specificTime.set(2020, 0, 1, 3, 0, 0);

        Calendar nowCal = Calendar.getInstance();
        Date nowTime = nowCal.getTime();

        Date specificDate = specificTime.getTime();

        return nowTime.before(specificDate);

    }


    public static synchronized Date parseServerDate(String dateString) throws ParseException {
        if (inputFormat == null) {
            inputFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss", Locale.US);
            inputFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        }
        return inputFormat.parse(dateString);
    }

    /**
     * The kk pattern counts hours 1 to 24, so midnight is written as hour 24 rather than 00.
     */
    public static synchronized String formatServerDate(Date date) {
        if (serverFormat == null) {
            serverFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss", Locale.US);
            serverFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return serverFormat.format(date);
    }


    /**
     * A new formatter per call needs no lock; a null date gives an empty string.
     */
    public static String tryFormatToShortDate(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(SHORT_DATE_FMT, Locale.US);
        return formatter.format(date);
    }

}
