/*
 * Date field that accepts a month and year typed as MM/YYYY and turns them into a Date. isValid
 * checks the shape and the ranges and reports each problem by throwing InputValidationException
 * with a message for the user. getDateValue parses the stored value and expects it to have passed
 * that check.
 */
package com.gallavo.rider.ui.presenters.list.models;

import android.text.InputType;

import com.gallavo.rider.ui.presenters.list.InputValidationException;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import timber.log.Timber;

public class DateTextInput extends TextInput {

    public DateTextInput(String placeholder){
        super(InputType.TYPE_DATETIME_VARIATION_DATE, placeholder);
    }

    @Override
    public boolean isValid(String value) throws InputValidationException {
        if (value.length() > 0){
            // Only the total length and the position of the slash are checked here, e.g. "03/2024"
            // has length 7 and '/' at index 2, giving month "03" and year "2024".
            if (value.length() != 7 || value.indexOf('/') != 2) {
                throw new InputValidationException("The date doesn't follow the MM/YYYY format");
            } else {
                String monthText = value.substring(0, 2);
                String yearText = value.substring(3);

                try {
                    int month = Integer.parseInt(monthText);
                    int year = Integer.parseInt(yearText);

                    // Months outside 1 to 12 are rejected, and so are years after the current
                    // calendar year; there is no lower limit on the year here.
                    if (month < 1 || month > 12) {
                        throw new InputValidationException("The month entered is invalid");
                    } else if (year > Calendar.getInstance().get(Calendar.YEAR)) {
                        throw new InputValidationException("The year entered is invalid");
                    }
                } catch (NumberFormatException e) {
                    Timber.d("improper date parsing. so the date is invalid");
                    throw new InputValidationException("The date entered was invalid. Please enter MM/YYYY");
                }
            }
        } else if (isSelectedAtLeastOnce()) {
            // An empty value passes until isSelectedAtLeastOnce reports true, so a field the user
            // has not touched shows no error.
            throw new InputValidationException("Please enter a date in the format of MM/YYYY");
        }
        return true;
    }

    public Date getDateValue(){
        String value = getValue();
        // Assumes the stored value already passed isValid; a value shorter than three characters
        // makes substring throw.
        String monthText = value.substring(0, 2);
        String yearText = value.substring(3);
        GregorianCalendar.getInstance();
        try {
            // e.g. "07/2023" yields year 2023 and month 7, which become the first of July 2023. A
            // part that is not numeric gives null instead.
            int month = Integer.parseInt(monthText);
            int year = Integer.parseInt(yearText);

            // Date(int, int, int) expects the year minus 1900 and a zero-based month
            return new Date(year - 1900, month - 1, 1);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
