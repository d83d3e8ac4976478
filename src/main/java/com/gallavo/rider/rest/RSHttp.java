package com.gallavo.rider.rest;

/**
 * Error kinds of the rider API, each with the HTTP-style code and message that RSApiException reports.
 */
public class RSHttp {

    /**
     * UNKNOWN_ERROR uses -1 so it cannot match a real HTTP status code.
     */
    public enum Error {
        UNKNOWN_ERROR(-1, "Unknown error"),
        SERVICE_UNAVAILABLE(503, "Service unavailable");

        private final int code;
        private final String message;

        Error(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
