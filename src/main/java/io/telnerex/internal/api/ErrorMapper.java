/*
 * Turns a request failure into a localized message. HTTP status codes 400 through 499 map to the
 * no_routes_error string; every other code, and any throwable that is not an HttpException, maps
 * to generic_server_error.
 */
package io.telnerex.internal.api;

import android.content.Context;

import io.telnerex.R;

import retrofit2.adapter.rxjava.HttpException;

public class ErrorMapper {

    public static String getMessage(Context context, HttpException err) {
        return getMessage(context, err.code());
    }

    /**
     * For example, 404 gives no_routes_error, while both 500 and 302 give generic_server_error.
     */
    public static String getMessage(Context context, int statusCode) {
        if (statusCode >= 400 && statusCode < 500) {
            return context.getString(R.string.no_routes_error);
        } else {
            return context.getString(R.string.generic_server_error);
        }
    }

    public static String getMessage(Context context, Throwable err) {
        if (err instanceof HttpException) {
            return getMessage(context, (HttpException) err);
        } else {
            return context.getString(R.string.generic_server_error);
        }
    }
}
