/*
 * Gson model of errors.json: a list of endpoints, each with its path, a fallback message and a
 * list of entries that pair a status code and an error code with a message. Only Gson fills the
 * fields, through the SerializedName keys; there are no setters.
 */
package com.gallavo.rider.errors.objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the asset errors.json: per API path, a generic message and the messages of its
 * status code / error code pairs.
 */
public class ErrorPOJO {

    @SerializedName("api_endpoints")
    private List<ApiEndpoint> apiEndpointList;

    public List<ApiEndpoint> getApiEndpointList() {
        return apiEndpointList;
    }

    public static class ApiEndpoint {
        @SerializedName("path")
        private String path;
        @SerializedName("path_generic_message")
        private String pathGenericMessage;
        @SerializedName("error_codes")
        private List<ErrorObject> errorCodes;

        public String getPath() {
            return path;
        }

        public String getPathGenericMessage() {
            return pathGenericMessage;
        }

        public List<ErrorObject> getErrorCodes() {
            return errorCodes;
        }

        public static class ErrorObject {
            /**
             * Each entry pairs an HTTP status code with an error code; a missing number reads as
             * 0.
             */
            @SerializedName("status_code")
            private int statusCode;
            @SerializedName("error_code")
            private int errorCode;
            @SerializedName("message")
            private String message;

            public int getStatusCode() {
                return statusCode;
            }

            public int getErrorCode() {
                return errorCode;
            }

            public String getMessage() {
                return message;
            }
        }
    }
}
