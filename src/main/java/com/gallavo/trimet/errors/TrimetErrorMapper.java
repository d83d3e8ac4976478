/*
 * Turns exceptions into the message strings shown to the user, and supplies fixed texts for the
 * no-internet, no-GPS and default cases. getErrorMessage tests the throwable against a short list
 * of types in a fixed order and falls back to the generic connection message when none matches.
 * The other methods only return constants, and the class holds no mutable state.
 */
package com.gallavo.trimet.errors;

import com.gallavo.drateza.exceptions.billingprofile.InvalidBillingProfileException;
import com.gallavo.drateza.exceptions.changepassword.InvalidPasswordException;
import com.gallavo.drateza.providers.exceptions.NoValidDayCodesException;
import com.gallavo.rider.interfaces.RSErrorMapper;

import retrofit.RetrofitError;

public class TrimetErrorMapper implements RSErrorMapper {

    public static final String TRIMET_RECALL_STARTED_PREV = "Start ticket recall process";
    /**
     * getIllegalStateExceptionMessage uses this both as the text it searches for and as the text
     * it returns, so editing it changes what matches as well as what is shown.
     */
    public static final String TRIMET_INVALID_STATE_NO_TIX = "You do not have any tickets that can be moved";
    public static final String TRIMET_GENERIC_ERROR_STRING = "Unable to connect to the TriMet service. Please try again later";

    private static final String NO_INTERNET_TITLE = "CONNECTION LOST";
    private static final String NO_INTERNET_MSG = "Unable to connect to the TriMet service. Please check your internet connection or try again later";

    private static final String NO_GPS_MSG = "Cannot find your location. Please enable your GPS and try again.";

    private static final String NO_VALID_DAY_CODES_MSG = "Cannot render ticket. Please try syncing online and try again.";

    @Override
    public String getErrorMessage(Throwable e, String provider, int requestCode, int resultCode) {
        // Only a RetrofitError whose response has status 500 shows the server's reason phrase. One
        // with no response, or with status 404 for example, drops through to the later checks.
        if (e instanceof RetrofitError) {
            RetrofitError error = (RetrofitError) e;
            if (error.getResponse() != null && error.getResponse().getStatus() == 500) {
                return error.getResponse().getReason();
            }
        }

        // The first matching branch returns at once. This branch swaps in a fixed text, while the
        // next three pass the exception's own localized message through, and that message can be
        // null.
        if (e instanceof NoValidDayCodesException) {
            return NO_VALID_DAY_CODES_MSG;
        }

        if (e instanceof InvalidBillingProfileException) {
            return e.getLocalizedMessage();
        }

        if (e instanceof InvalidPasswordException) {
            return e.getLocalizedMessage();
        }

        // The fully qualified name is needed because java.lang.SecurityException is visible
        // without an import; the plain name would test for that class instead.
        if (e instanceof com.gallavo.rider.exceptions.security.SecurityException) {
            return e.getLocalizedMessage();
        }

        return TRIMET_GENERIC_ERROR_STRING;
    }

    @Override
    public String getDefaultErrorMessage() {
        return TRIMET_GENERIC_ERROR_STRING;
    }

    @Override
    public String getNoInternetTitle() {
        return NO_INTERNET_TITLE;
    }

    @Override
    public String getNoInternetMessage() {
        return NO_INTERNET_MSG;
    }

    @Override
    public String getNoGpsMessage() {
        return NO_GPS_MSG;
    }

    @Override
    public String getIllegalStateExceptionMessage(Throwable e) {
        // A throwable without a message gets the generic message; only the exact no-tickets
        // text is passed through, anything else becomes the generic message.
        if (e.getLocalizedMessage() != null && e.getLocalizedMessage().contains(TRIMET_INVALID_STATE_NO_TIX)){
            return TRIMET_INVALID_STATE_NO_TIX;
        }else return TRIMET_GENERIC_ERROR_STRING;
    }
}
