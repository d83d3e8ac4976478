/*
 * Date checks against the device clock: past dates and an 18-year minimum age.
 */
package com.gallavo.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {
    private static final int MINIMUM_AGE_YEARS = 18;

    public static boolean isPastDate(Date date){
        Date today = new Date();
        return date.before(today);
    }

    public static boolean isValidAdultBirthday(Date date) {
        Calendar dob = GregorianCalendar.getInstance();
        Calendar today = GregorianCalendar.getInstance();
        dob.setTime(date);
        today.setTime(new Date());
        // E.g. birth day-of-year 100 and today's 50: stepping back 100 days lands in the prior
        // year, so the year difference drops by one.
        today.add(Calendar.DAY_OF_YEAR, -dob.get(Calendar.DAY_OF_YEAR));
        int years = today.get(Calendar.YEAR);
        years -= dob.get(Calendar.YEAR);
        return years >= MINIMUM_AGE_YEARS;
    }
}
