/*
 * Reports an outcome as either a success value or an exception.
 */
package io.telnerex;

public interface Callback<T> {
    void onSuccess(T value);

    void onError(Exception error);
}
