/*
 * Supplies the app's REST endpoints and Retrofit service interfaces from string resources read
 * through the injected Context. provideGammaEndpoints yields the base URL used by both
 * provideRestAdapter, which in turn yields ApiService, and provideGammaService, while
 * provideEndpoint and provideGeocodeService read the root_domain resource instead. Only
 * provideGammaService builds its own OkHttp client with timeouts, a disk cache and a User-Agent
 * header; the other adapters reuse the injected IClient.
 */
package com.gallavo.rider.di;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.gallavo.drateza.GammaEndpoints;
import com.gallavo.drateza.rest.services.gamma.GammaClient;
import com.gallavo.drateza.rest.services.gamma.GammaService;
import com.gallavo.interfaces.IClient;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.rest.services.ApiService;
import com.gallavo.rider.rest.services.GeocodeService;
import com.squareup.okhttp.Cache;

import dagger.Provides;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import retrofit.Endpoint;
import retrofit.Endpoints;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

import timber.log.Timber;

@dagger.Module
@ApplicationScope
public final class ApiModule {

	/**
	 * 50 * 1024 * 1024 = 52,428,800 bytes, the largest size of the on-disk HTTP cache used for
	 * GammaService.
	 */
	static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;
	Context context;
	/**
	 * The timeouts are in seconds, as passed with TimeUnit.SECONDS: 20 for reads and writes, 10
	 * for connecting.
	 */
	private static final int GAMMA_READ_WRITE_TIMEOUT = 20;
	private static final int GAMMA_CONNECT_TIMEOUT = 10;


	@Inject
	public ApiModule(Context context) {
		this.context = context;
	}


	@ApplicationScope
	@Provides
	Endpoint provideEndpoint() {

		return Endpoints.newFixedEndpoint(context.getString(R.string.root_domain));

	}

	@ApplicationScope
	@Provides
	GammaEndpoints provideGammaEndpoints() {
		// The base endpoint is wrapped as a fixed Retrofit endpoint, while the web address stays a
		// plain string.
		Endpoint endpoint = Endpoints.newFixedEndpoint(context.getString(R.string.gamma_service));
		String mobileWeb = context.getString(R.string.sherpa_web);

		Timber.i("GammaEndpoints: baseEndpoint: '%s', mobileWeb: '%s'", endpoint.toString(), mobileWeb.toString());

		return new GammaEndpoints(endpoint, mobileWeb);

	}

	@ApplicationScope
	@Provides
	RestAdapter provideRestAdapter(GammaEndpoints gammaEndpoints, IClient client, Gson gson) {


		RestAdapter.Builder builder = new RestAdapter.Builder()
				.setClient(client)
				.setEndpoint(gammaEndpoints.getBaseUrl())
				.setRequestInterceptor(new RequestInterceptor() {
					@Override
					public void intercept(RequestFacade request) {
					}
				})
		.setConverter(new GsonConverter(gson));

		// Retrofit logging is off, so requests and responses through this adapter are not written
		// to the log.
		builder.setLogLevel(RestAdapter.LogLevel.NONE);

		return builder.build();

	}

	@ApplicationScope
	@Provides
	ApiService provideApiService(RestAdapter adapter) {
		// ApiService calls go to the gamma base URL through the injected IClient, since they use
		// the adapter above.
		return adapter.create(ApiService.class);
	}

	@ApplicationScope
	@Provides
	GammaService provideGammaService(Application app, GammaEndpoints endpoints, IEventManager eventManager, Gson gson) {

		GammaClient defaultClient = new GammaClient(eventManager);

		defaultClient.setConnectTimeout(GAMMA_CONNECT_TIMEOUT, TimeUnit.SECONDS);
		defaultClient.setReadTimeout(GAMMA_READ_WRITE_TIMEOUT, TimeUnit.SECONDS);
		defaultClient.setWriteTimeout(GAMMA_READ_WRITE_TIMEOUT, TimeUnit.SECONDS);


		File cacheDir = new File(app.getCacheDir(), "http");
		Cache cache =  new com.squareup.okhttp.Cache(cacheDir, DISK_CACHE_SIZE);
		// okHttpClient is the same object as defaultClient, so the cache set after wrapping still
		// applies to the client that OkClient holds.
		com.squareup.okhttp.OkHttpClient okHttpClient = defaultClient;

		OkClient client = new OkClient(okHttpClient);
		defaultClient.setCache(cache);

		RestAdapter.Builder builder = new RestAdapter.Builder()
				.setClient(client)
				.setEndpoint(endpoints.getBaseUrl())
				.setConverter(new GsonConverter(gson))
				.setRequestInterceptor(new RequestInterceptor() {
					@Override
					public void intercept(RequestFacade request) {


						String versionName = "1.7.1219";
						// Built anew for every request from the fixed version name, the OS
						// release, the os.arch system property, the hardware name and the device
						// model.
						String userAgent = "Android/" + versionName
								+ " (Android; " + Build.VERSION.RELEASE
								+ "; osType " + System.getProperty("os.arch")
								+ "; deviceName " + Build.HARDWARE
								+ "; deviceModel " + Build.MODEL
								+ ")";
						request.addHeader("User-Agent", userAgent);

					}
				});

		builder.setLogLevel(RestAdapter.LogLevel.NONE);

		return builder.build().create(GammaService.class);

	}


	@ApplicationScope
	@Provides
	public GeocodeService provideGeocodeService(IClient client, Gson gson) {


		// Uses a new fixed endpoint from root_domain rather than the injected Endpoint, together
		// with the shared IClient and Gson.
		RestAdapter.Builder builder = new RestAdapter.Builder()
				.setClient(client)
				.setEndpoint(Endpoints.newFixedEndpoint(context.getString(R.string.root_domain)))
				.setConverter(new GsonConverter(gson));


		builder.setLogLevel(RestAdapter.LogLevel.NONE);

		return builder.build().create(GeocodeService.class);

	}

}
