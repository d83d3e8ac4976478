/*
 * An OkHttp client whose single interceptor times each request, reports the duration, and rewrites
 * the response according to the gamma envelope in its body. The body is read as text and parsed
 * into a GammaResponse. Parse failures and empty bodies become code 500. A gamma error becomes a
 * 424 or 425 response, or a 500 carrying the error message. A clean response is passed on with its
 * body rebuilt from the text already read, so callers see gamma failures only as HTTP status
 * codes.
 */
package com.gallavo.drateza.rest.services.gamma;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.gallavo.drateza.rest.services.gamma.responses.GammaResponse;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.App;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.trimet.mt.mobiletickets.R;

import timber.log.Timber;

public class GammaClient extends OkHttpClient {

    /**
     * Custom status codes set on the rewritten response so callers can tell these gamma errors
     * apart from the generic 500.
     */
    public static final int TIX_WHERE_RETRIEVED = 424;
    public static final int APP_SHOULD_LOCK = 425;

    public GammaClient(IEventManager eventManager) {
        super();

        Gson gson = new GsonBuilder().create();

        interceptors().add(
            (Interceptor) chain -> {
                // time requests
                long start = System.currentTimeMillis();
                Response originalResponse = chain.proceed(chain.request());
                long end = System.currentTimeMillis();
                String event = App.getContext().getString(R.string.request_category);
                // The interval covers only chain.proceed, so parsing below is not counted. The
                // event is labelled with the request url.
                eventManager.pushTimeInterval(event, (end - start), chain.request().url().toString());

                // A null response is replaced by a bare Response with an empty body typed as
                // application/json.
                if (originalResponse == null) {
                    ResponseBody body = ResponseBody.create(
                            MediaType.parse("application/json"), ""
                    );
                    return new Response.Builder().body(body).build();
                }

                // Reading the stream consumes the original body, which is why a clean response has
                // to be rebuilt from this string further down.
                String body = streamToString(originalResponse.body().byteStream());

                GammaResponse gammaResponse;
                try {
                    gammaResponse = gson.fromJson(
                            body, GammaResponse.class
                    );
                } catch (JsonParseException e) {
                    eventManager.pushNonFatalException(e);

                    return originalResponse.newBuilder()
                            .code(500)
                            .message("Internal error occurred.")
                            .build();
                }

                // Gson returns null instead of throwing when the body is empty, so that case is
                // reported separately from a parse failure.
                if (gammaResponse == null) {
                    eventManager.pushNonFatalException(new Exception("GammaResponse was null. The response " +
                            "must have had an empty body."));

                    return originalResponse.newBuilder()
                            .code(500)
                            .message("Internal error occurred.")
                            .build();
                }

                if (gammaResponse.hadError()) {
                    Timber.w(new RuntimeException(gammaResponse.getErrorMessage()), "gammaClient");

                    // Only the first error in the list is inspected. For example, error 424 with
                    // lockType 1 yields code 425, error 424 with any other lockType yields 424,
                    // and any other code falls through to the 500 below.
                    if (gammaResponse.getErrorList().size() > 0) {
                        int errorCode = ((GammaError) gammaResponse.getErrorList().get(0)).getError();
                        if (errorCode == TIX_WHERE_RETRIEVED) {
                            errorCode = TIX_WHERE_RETRIEVED;
                            if(((GammaError) gammaResponse.getErrorList().get(0)).getLockType() == 1){
                                errorCode = APP_SHOULD_LOCK;
                            }

                            return originalResponse.newBuilder()
                                    .code(errorCode)
                                    .message(gammaResponse.getErrorMessage())
                                    .build();
                        }
                    }

                    return originalResponse.newBuilder()
                            .code(500) // Error code to know a gamma error occurred.
                            .message("Gamma Error - " + gammaResponse.getErrorMessage())
                            .build();
                }

                // The original body was consumed above, so a new one is built from the saved text
                // while keeping the original content type.
                ResponseBody responseBody = ResponseBody.create(
                        originalResponse.body().contentType(), body
                );

                return originalResponse.newBuilder().body(responseBody).build();

            }
        );
    }

    /**
     * Reads the stream line by line with the platform default charset and joins the lines without
     * their line separators, so the returned text contains no newlines.
     */
    private static String streamToString(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        String line;

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }

        return sb.toString();
    }
}
