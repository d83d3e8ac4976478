/*
 * Passes one ApiResponse with success = false, error 403 and message "wrong pin" through
 * RSApiHandler.handleApiResponse, then checks that the subscriber gets no value and exactly one
 * error.
 */
package io.telnerex.internal.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.telnerex.internal.model.ApiResponse;

import org.junit.Test;

import rx.Observable;
import rx.observers.TestSubscriber;

/** An answer the server marks unsuccessful reaches the subscriber as an error, not as a value. */
public class RSApiHandlerTest {

    @Test
    public void unsuccessfulResponseBecomesError() {
        ApiResponse<Boolean> response = new ApiResponse<>();
        response.success = false;
        response.error = 403;
        response.message = "wrong pin";
        TestSubscriber<ApiResponse<Boolean>> subscriber = new TestSubscriber<>();
        RSApiHandler.handleApiResponse(Observable.just(response)).subscribe(subscriber);
        subscriber.assertNoValues();
        assertEquals(1, subscriber.getOnErrorEvents().size());
        // Only containment is checked, so the error's message may wrap the server's text in more
        // words.
        assertTrue(subscriber.getOnErrorEvents().get(0).getMessage().contains("wrong pin"));
    }
}
