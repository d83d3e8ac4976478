/*
 * Drives two failure paths of the rider REST layer without a network. The first builds a Retrofit
 * HTTP 400 error and passes it through a RequestWatcher that propagates errors. It checks that the
 * same RetrofitError comes back out, and that ErrorMapper turns its address, status and body error
 * code into a user message. The second feeds a parsed response with success set to false into
 * BaseManager.switchResponse. It checks that this becomes an RSApiException carrying the server
 * code and the very same response object.
 */
package com.gallavo.rider.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.gallavo.rider.InjectedApp;
import com.gallavo.rider.data.BaseManager;
import com.gallavo.rider.errors.objects.ErrorMapper;
import com.gallavo.rider.exceptions.RSApiException;
import com.gallavo.rider.interfaces.RSRequest;
import com.gallavo.rider.rest.model.ApiResponse;
import com.gallavo.rider.rest.model.Profile;
import com.google.gson.Gson;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedString;
import rx.Observable;
import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.schedulers.Schedulers;

/**
 * A rider API call that the server refuses, as the rider code receives it: through a RequestWatcher
 * (RSRequest), the error mapper with the asset errors.json, and BaseManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RiderApiErrorTest.RiderApp.class)
public class RiderApiErrorTest {
    private static final String URL = "http://127.0.0.1:8089/auth/signin/?phone=1";

    /**
     * Test application whose registerClassHandlers does nothing, so starting it under Robolectric
     * skips that setup.
     */
    public static class RiderApp extends InjectedApp {
        @Override
        protected void registerClassHandlers() {
        }
    }

    @BeforeClass
    public static void mainThreadRunsInline() {
        // For the whole class, the Android main-thread scheduler becomes the immediate scheduler,
        // so work scheduled onto it runs on the test thread and toBlocking can finish.
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
    }

    @Test
    public void refusedSignInReachesTheCallerAndIsMappedThroughErrorsJson() {
        Response response = new Response(URL, 400, "Bad Request", Collections.emptyList(),
                new TypedString("{\"success\":false,\"error\":1,\"message\":\"bad\"}"));
        // The Gson converter is what lets getBodyAs parse the body back into an ApiResponse in the
        // catch block below.
        RetrofitError refused = RetrofitError.httpError(URL, response, new GsonConverter(new Gson()), ApiResponse.class);
        RequestWatcher<Profile> watcher = new RSRequest.RSRequestBuilder<Profile>().silent().withErrorPropagated().build();

        try {
            // toBlocking rethrows a RuntimeException as it is, so a RetrofitError passed on by the
            // watcher lands in the catch below; reaching fail means the watcher swallowed the
            // error.
            watcher.dispatch(Observable.<ApiResponse<Profile>>error(refused)).toBlocking().first();
            fail("the refusal must reach the caller");
        } catch (RetrofitError e) {
            ApiResponse body = (ApiResponse) e.getBodyAs(ApiResponse.class);
            assertEquals("The email or password is incorrect.",
                    new ErrorMapper().getErrorMessage(e, e.getUrl(), e.getResponse().getStatus(), body.getError()));
        }
    }

    @Test
    public void failedResponseBecomesRSApiExceptionWithTheServerCode() {
        ApiResponse<Profile> failed = new Gson().fromJson("{\"success\":false,\"error\":503,\"message\":\"down\"}",
                new com.google.gson.reflect.TypeToken<ApiResponse<Profile>>() {}.getType());
        try {
            new BaseManager() {}.switchResponse(Observable.just(failed)).toBlocking().first();
            fail("a failed response must become an error");
        } catch (RuntimeException e) {
            // toBlocking wraps any exception that is not a RuntimeException, so the RSApiException
            // is read from the cause.
            RSApiException error = (RSApiException) e.getCause();
            assertEquals(503, error.getStatusCode());
            // The exception must hold the same response instance that went in, not an equal copy.
            assertSame(failed, error.getResponse());
        }
    }
}
