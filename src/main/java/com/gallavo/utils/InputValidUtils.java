/*
 * Validates billing-form fields and reports each result as an RxJava Observable: a valid value
 * emits true, an invalid one fails with the matching billing-profile exception instead of emitting
 * false, so subscribers must handle the error path.
 */
package com.gallavo.utils;

import com.gallavo.drateza.exceptions.billingprofile.InvalidExpirationException;
import com.gallavo.drateza.exceptions.billingprofile.InvalidStateAbbreviationException;
import com.gallavo.drateza.exceptions.billingprofile.InvalidZipCodeException;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;

public class InputValidUtils {
    private static final int ZIP_STD_LENGTH = 5;
    private static final int YEAR_STD_LENGTH = 4;
    private static final int STATE_STD_LENGTH = 2;
    private static final int MIN_MONTHS = 0;
    private static final int MAX_MONTHS = 12;

    public static Observable<Boolean> zipCodeIsValid(String zipCode) {
        try {
            // Parsing only checks that the text is a base-10 integer in int range; the boxed
            // result is discarded.
            Integer.valueOf(Integer.parseInt(zipCode));
        } catch (NumberFormatException e) {
            return Observable.error(new InvalidZipCodeException());
        }
        // The length check runs after parsing, so "1234" parses but fails here, while leading
        // zeros such as "02134" pass both.
        if (zipCode.length() != ZIP_STD_LENGTH)
            return Observable.error(new InvalidZipCodeException());
        return Observable.just(true);
    }

    public static Observable<Boolean> expirationDateIsValid(String month, String year) {
        try {
            int inputMonth = Integer.parseInt(month);
            int inputYear = Integer.parseInt(year);
            // Month must be 1 to 12 and year exactly four characters; e.g. month "13" or year "25"
            // fail.
            if (inputMonth <= MIN_MONTHS || inputMonth > MAX_MONTHS || year.length() != YEAR_STD_LENGTH) {
                return Observable.error(new InvalidExpirationException());
            }
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so one is added to match the 1 to 12 input.
            int currentMonth = cal.get(Calendar.MONTH) + 1;
            int currentYear = cal.get(Calendar.YEAR);
            // Only the current month and year are rejected here.
            if (currentMonth == inputMonth && currentYear == inputYear) {
                return Observable.error(new InvalidExpirationException());
            }
            return Observable.just(true);

        } catch (NumberFormatException e) {
            return Observable.error(new InvalidExpirationException());
        }
    }

    public static Observable<Boolean> stateAbbreviationIsValid(String stateAbbreviation) {
        if (stateAbbreviation.length() != STATE_STD_LENGTH) {
            return Observable.error(new InvalidStateAbbreviationException());
        }
        Pattern pattern;
        Matcher matcher;
        String STATE_PATTERN =
                "A[KLRZ]|C[AOT]|D[CE]|FL|GA|HI|I[ADLN]|K[SY]|LA|M[ADEINOST]|N[CDEHJMVY]" +
                        "|O[HKR]|PA|RI|S[CD]|T[NX]|UT|V[AT]|W[AIVY]";
        pattern = Pattern.compile(STATE_PATTERN);
        matcher = pattern.matcher(stateAbbreviation);
        // matches() needs the whole string to match and the pattern is case sensitive, so "ca"
        // fails.
        if (matcher.matches()) {
            return Observable.just(true);
        } else {
            return Observable.error(new InvalidStateAbbreviationException());
        }
    }
}
