/*
 * Starts the local stub server, points an SDK Configuration at it and calls ApiProvider.sync for a
 * position in Portland with a provider of package "org.example.app". The Retrofit callback
 * completes a CompletableFuture with the result or the failure. The test sleeps and idles the main
 * looper until that future is done, then checks the brand flag and the providers the server
 * returned.
 */
package io.telnerex.internal.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.telnerex.Configuration;
import io.telnerex.internal.model.ApiResponse;
import io.telnerex.internal.model.TelneRexConfig;
import io.telnerex.model.Provider;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.trimet.stub.server.StubServer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The SDK's feature sync, answered by the stub server with the providers near the position. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiProviderStubTest {

    @Test
    public void syncAnswersProvidersNearThePosition() throws Exception {
        // Started first so that the endpoint built on the next line names the port the server
        // listens on.
        StubServer.ensureStarted();
        Configuration configuration = new Configuration.Builder().apiKey("test-key")
                .setEndpoint("http://127.0.0.1:" + StubServer.port() + "/").build();
        CompletableFuture<TelneRexConfig> result = new CompletableFuture<>();
        new ApiProvider(configuration).sync(45.5190, -122.6790, new Provider.Builder().setPackage("org.example.app").build(),
                new Callback<ApiResponse<TelneRexConfig>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<TelneRexConfig>> call, Response<ApiResponse<TelneRexConfig>> response) {
                        // Only the result inside the ApiResponse envelope is kept; the envelope's
                        // other fields are not checked here.
                        result.complete(response.body().result);
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<TelneRexConfig>> call, Throwable t) {
                        result.completeExceptionally(t);
                    }
                });
        // Retrofit hands its callbacks to the main looper.
        for (int i = 0; i < 200 && !result.isDone(); i++) {
            // At most 200 rounds of 100 ms, so about 20 seconds in all: the sleep gives the
            // network call time to run, and idle() then runs any callback it has queued.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the loop ran out first, this throws TimeoutException; an onFailure call makes it
        // throw an ExecutionException that wraps the Retrofit error.
        TelneRexConfig config = result.get(1, TimeUnit.SECONDS);
        assertTrue(config.showBrand());
        // Two providers, with "City Bikes" first, is what the stub server answers for this
        // position.
        assertEquals(2, config.providers.size());
        assertEquals("City Bikes", config.providers.get(0).getName());
    }
}
