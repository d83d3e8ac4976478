/*
 * Common error fields of a service response: a numeric code and a list of GammaError entries, of
 * which only the first is read for a message.
 */
package com.gallavo.drateza.rest.services.gamma.responses;

import com.google.gson.annotations.SerializedName;
import com.gallavo.drateza.rest.services.gamma.GammaError;

import java.util.List;

public class GammaResponse {

    @SerializedName("error")
    private int error = 0;

    @SerializedName("errors")
    private List<GammaError> errorList;

    public int getError() {
        return error;
    }

    public boolean hadError() {
        // True for any nonzero code, or for code 0 when the first error entry has a message, e.g.
        // errors [{message: "Bad"}].
        if (error != 0 || getErrorMessage() != null) return true;
        else return false;
    }

    public List<GammaError> getErrorList() {
        return errorList;
    }

    public String getErrorMessage() {
        String errorMessage = null;
        // Yields null for a null or empty list, or when the first entry's message is null even if
        // later entries have one.
        if (errorList != null && errorList.size() > 0) {
            if (errorList.get(0).getMessage() != null) {
                errorMessage = errorList.get(0).getMessage();
            }
        }
        return errorMessage;
    }
}
