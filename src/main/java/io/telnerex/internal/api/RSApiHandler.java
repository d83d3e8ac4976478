/*
 * Wraps a stream of server answers so that a response with success false becomes an error.
 * Successful responses pass through unchanged.
 */
package io.telnerex.internal.api;

import io.telnerex.internal.model.ApiResponse;

import rx.Observable;
import rx.functions.Func1;

/**
 * Turns an answer the server marks unsuccessful into an error of the stream.
 */
public class RSApiHandler {

    public static <T> Observable<ApiResponse<T>> handleApiResponse(Observable<ApiResponse<T>> observable) {
        return observable.flatMap(new Func1<ApiResponse<T>, Observable<ApiResponse<T>>>() {
            @Override
            public Observable<ApiResponse<T>> call(ApiResponse<T> response) {
                if (response.success) {
                    return Observable.just(response);
                }
                // For example, error 12 with the message "bad key" becomes an Exception reading
                // "error 12: bad key", which ends the resulting stream.
                return Observable.error(new Exception(String.format("error %d: %s", response.error, response.message)));
            }
        });
    }
}
