/*
 * Declares the Retrofit endpoints for syncing provider configuration and for creating or fetching
 * messages by key. Each is a POST that takes the shared query map plus a JSON body converted by
 * Gson, and each returns a Call that ApiProvider enqueues.
 */
package io.telnerex.internal.api;

import com.google.gson.JsonObject;

import io.telnerex.internal.model.ApiResponse;
import io.telnerex.internal.model.TelneRexConfig;
import io.telnerex.model.Feature;
import io.telnerex.model.Provider;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ApiService {

    @POST("/sdk/sync/")
    Call<ApiResponse<TelneRexConfig>> sync(@QueryMap HashMap<String, String> params, @Body Provider provider);

    @POST("/sdk/message/create/")
    Call<ApiResponse<String>> create(@QueryMap HashMap<String, String> params, @Body JsonObject jsonObject);

    @POST("/sdk/message/get/")
    Call<ApiResponse<Feature>> get(@QueryMap HashMap<String, String> params, @Body JsonObject jsonObject);

}
