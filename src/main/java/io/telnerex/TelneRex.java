/*
 * Singleton entry point of an Android ride library that syncs the host app's feature set with a
 * remote API and shows nearby-ride dialogs. `with` builds the instance, injects `apiProvider` and
 * `configuration`, registers it for activity lifecycle callbacks and copies the endpoint and API
 * key into `DataHolder`. `start` runs a looper thread that locates the device, syncs a provider
 * built from the host package and its configured features, stores the returned `TelneRexConfig`
 * and notifies the `Listener`. When a user picks a ride in a dialog, the ride's provider is
 * resolved against that config and given a booking feature, and a request is executed with URI
 * placeholders filled from the ride. Message keys arriving in an activity's intent are fetched
 * once each and dispatched to feature handlers, and results go to the caller through
 * `configuration.callbackExecutor`.
 */
package io.telnerex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.cynenix.rider.transit.DataHolder;

import io.telnerex.di.Injectioner;
import io.telnerex.internal.ActivityLifecycleHelper;
import io.telnerex.internal.ConfigProvider;
import io.telnerex.internal.Request;
import io.telnerex.internal.RequestImpl;
import io.telnerex.internal.api.ApiProvider;
import io.telnerex.internal.managers.LocationManager;
import io.telnerex.internal.managers.PermissionsManager;
import io.telnerex.internal.managers.RidesManager;
import io.telnerex.internal.managers.SessionManager;
import io.telnerex.internal.managers.TransactionManager;
import io.telnerex.internal.model.ApiResponse;
import io.telnerex.internal.model.TelneRexConfig;
import io.telnerex.internal.model.RidesNearby;
import io.telnerex.internal.ui.TelneRexPagerDialog;
import io.telnerex.internal.ui.cards.CardActionListener;
import io.telnerex.internal.ui.cards.CardListDialog;
import io.telnerex.internal.ui.cards.TelneRexCardDialog;
import io.telnerex.internal.ui.cards.RidesNearViewModel;
import io.telnerex.internal.ui.cards.TripPlannerCardDialog;
import io.telnerex.internal.ui.map.RTLatLng;
import io.telnerex.model.Feature;
import io.telnerex.model.OptionalParameters;
import io.telnerex.model.Profile;
import io.telnerex.model.Provider;
import io.telnerex.model.Ride;
import io.telnerex.model.Transaction;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class TelneRex extends ActivityLifecycleHelper {
	/**
	 * Guards only the assignment in `with`; `get` reads `_singleton` without taking this lock.
	 */
	private static final Object LOCK = new Object();
	/**
	 * Each call to `with` replaces this with a freshly constructed instance, and `get` returns
	 * null until the first call.
	 */
	private static TelneRex _singleton;

	/**
	 * Stays null until a sync succeeds in `SyncCallback.onResponse`; `getResponseHandler` and
	 * `findProvider` check for null, so lookups before sync find nothing.
	 */
	private TelneRexConfig telneRexConfig;
	private TransactionManager transactionManager;
	private Callback<Transaction> transactionCallback;
	/**
	 * Kept so `showTripPlannerPager` can hide a planner that is still showing, and so
	 * `onActivityResult` can forward request codes that no other branch claims.
	 */
	private TripPlannerCardDialog tripPlanner;

	/**
	 * Filled by `setupInjection` inside the constructor, so both fields are set before any other
	 * constructor line runs.
	 */
	@Inject ApiProvider apiProvider;
	@Inject Configuration configuration;
	
	/**
	 * Rejects a null context or configuration before the lock is taken, so a failed call leaves
	 * any existing singleton in place.
	 */
	public static TelneRex with(Context context, Configuration configuration) {
		if (context == null) throw new IllegalArgumentException("invalid context");
		if (configuration == null) throw new IllegalArgumentException("config cannot be null");
		synchronized (LOCK) {
			_singleton = new TelneRex(context, configuration);
		}
		// Runs after the lock is released, so `DataHolder` always ends up with the endpoint and
		// key of the most recent configuration.
		DataHolder.getInstance().setEndpoint(configuration.getEndpoint());
		DataHolder.getInstance().setApiKey(configuration.getApiKey());
		return _singleton;
	}
	
	/**
	 * Every getter reads the outer field at call time rather than a copy, so managers and dialogs
	 * given this provider see `telneRexConfig` once a later sync fills it.
	 */
	private ConfigProvider configProvider = new ConfigProvider() {
		@Override public ApiProvider getApi() { return TelneRex.this.apiProvider; }
		@Override public Configuration getConfiguration() { return TelneRex.this.configuration; }
		@Override public TelneRexConfig getTelneRexConfig() { return TelneRex.this.telneRexConfig; }
	};

	private TelneRex(Context context, Configuration configuration) {
		// Injection has to come first: the next line hands the injected `apiProvider` to
		// `TransactionManager`, and the last line reads the injected `configuration`.
		setupInjection(context, configuration);
		transactionManager = new TransactionManager(apiProvider);
		// Only an `Activity` context supplies a current activity here; an application context
		// leaves that to the lifecycle callbacks registered below.
		if (context instanceof Activity)
			currentActivity = new WeakReference<Activity>((Activity) context);

		// Held for `onStart`, which reads the package name and version from it on the sync thread.
		initContext = context;
		((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);

		this.getConfiguration().getEventLogger().pushEvent("TelneRex__Init_start", "Init");
	}
	
	public io.telnerex.Configuration getConfiguration() {
		return configuration;
	}
	
	private void setupInjection(Context context, Configuration configuration) {
		Injectioner.getInstance().setupInjection(context, configuration);
		Injectioner.getInstance().getTelneRexComponent().inject(this);
	}

	/**
	 * Runs the request handler registered in the configuration for this feature on the callback
	 * executor; when no handler is registered, the request is dropped without logging.
	 */
	void handleFeatureRequest(final Feature feature) {
		final Feature.RequestHandler requestHandler = configuration.getRequestHandler(feature);
		if (requestHandler != null) {
			configuration.callbackExecutor.execute(new Runnable() {
				@Override
				public void run() {
					requestHandler.handleRequest(feature);
				}
			});
		}
	}

	/**
	 * Reads the `rt_key` extra, fetches the matching feature from the API, and passes the activity
	 * result code together with that feature to the response handler found in the synced config.
	 */
	void handleFeatureResponse(final int resultCode, Intent intent) {
		final String key = intent.getStringExtra("rt_key");
		configuration.logger.log(Log.DEBUG, "received response with message %s", key);
		// read the message
		apiProvider.get(key, new retrofit2.Callback<ApiResponse<Feature>>() {
			@Override
			public void onResponse(Call<ApiResponse<Feature>> call, Response<ApiResponse<Feature>> response) {
				if (response.isSuccessful()) {
					final Feature feature = response.body().result;

					// make sure a response handler is available for the feature
					final Feature.ResponseHandler requestHandler = getResponseHandler(feature);
					if (requestHandler != null) {
						configuration.logger.log(Log.DEBUG, "delivering message with response to handler");
						configuration.callbackExecutor.execute(new Runnable() {
							@Override
							public void run() {
								requestHandler.handleResponse(resultCode, feature);
							}
						});
					} else {
						configuration.logger.log(Log.DEBUG, "feature '%s' does not have a registered response handler", feature.getName());
					}
				} else {
					// A non-2xx response goes through `onFailure` with the HTTP message, which
					// only logs it; no handler is called.
					onFailure(call, new Throwable(response.message()));
				}
			}

			@Override
			public void onFailure(Call<ApiResponse<Feature>> call, Throwable t) {
				configuration.logger.log(Log.ERROR, "there was an error receiving the message from the ride.kit network", t);
			}
		});
	}

	/**
	 * Passes the current activity, which may be null if none is tracked or it has been collected.
	 */
	void handleRidersLicenseResult(int resultCode, Intent intent) {
		SessionManager.getInstance(configProvider).handleRidersLicenseResult(getCurrentActivity(), resultCode, intent);
	}

	/**
	 * Every resume rechecks the activity's intent; `processedList` keeps a key already seen from
	 * being fetched twice.
	 */
	@Override
	public void onActivityResumed(Activity activity) {
		configuration.logger.log(Log.DEBUG, "activity resumed. Checking for messages");
		checkMessages(activity);
	}

	/**
	 * Linear scan over every feature of every synced provider; the first feature equal to the
	 * argument supplies the handler.
	 */
	Feature.ResponseHandler getResponseHandler(Feature feature) {
		if (telneRexConfig == null) return null;
		for (Provider provider : telneRexConfig.providers) {
			for (Feature f : provider.features) {
				if (f.equals(feature)) {
					return f.getResponseHandler();
				}
			}
		}
		return null;
	}



	/**
	 * Message keys already fetched by `checkMessages`; this code only adds to it, so a key is
	 * handled at most once per instance.
	 */
	private List<String> processedList = new ArrayList<>();
	private Context initContext;

	/**
	 * `onReady` is posted on the callback executor after a successful sync, and `onError` after a
	 * failed sync or location lookup.
	 */
	public interface Listener {
		void onReady(TelneRex telneRex);
		void onError(Exception e);
	}

	private Listener listener;

	/**
	 * Branch order matters: code 3098 is handled only with non-null data (with null data it falls
	 * through to the checks below), then the session codes, then the email code, and any remaining
	 * code goes to the trip planner if one was shown.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 3098 && data != null) {
			handleFeatureResponse(resultCode, data);
		}
		else if(requestCode == SessionManager.LOGIN_REQUEST_CODE) {
			SessionManager.getInstance(configProvider).handleLoginResult(getCurrentActivity(), resultCode, data);
		}
		else if(requestCode == SessionManager.RIDERSLICENSE_REQUEST_CODE) {
			handleRidersLicenseResult(resultCode, data);
		}
		else if(requestCode == SessionManager.MASTER_LOGIN_REQUEST_CODE) {
			SessionManager.getInstance(configProvider).handleMasterLoginResult(getCurrentActivity(), resultCode, data);
		}
		else if(requestCode == CardListDialog.SEND_EMAIL) {
			Toast.makeText(getCurrentActivity(), "Email Sent", Toast.LENGTH_SHORT).show();
		}
		else if(tripPlanner != null) {
			tripPlanner.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Static, so it can be called before `with`; it only delegates to `PermissionsManager`.
	 */
	public static void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		PermissionsManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Stored on the configuration; the sync in `onStart` does not read it directly in this code.
	 */
	public void setUserIdentifier(String userIdentifier) {
		this.configuration.setUserIdentifier(userIdentifier);
	}

	/**
	 * Changes only `DataHolder`; the key held by `configuration` is left as `with` set it.
	 */
	public static void setApiKey(String apiKey) {
		DataHolder.getInstance().setApiKey(apiKey);
	}

	/**
	 * The listener is stored before the thread starts so `SyncCallback` can see it; a later call
	 * replaces it and starts another sync thread.
	 */
	public void start(Listener listener) {
		this.listener = listener;
		configuration.logger.log(Log.DEBUG, "Starting TelneRex");
		new Thread("TelneRex sync") {
			@Override
			public void run() {
				// Gives the thread a looper so `onStart` can capture it with `myLooper`;
				// `SyncCallback` quits it when the sync ends.
				Looper.prepare();
				TelneRex.this.onStart();
				// Blocks until `looper.quit()` is called; every terminal path in `SyncCallback`
				// calls it, which lets the thread exit.
				Looper.loop();
			}
		}.start();
	}

	public void login(Callback<Profile> callback) {
		throw new UnsupportedOperationException("Not Implemented");
	}

	public Observable<Profile> login() {
		throw new UnsupportedOperationException("Not Implemented");
	}

	public void logout(Callback<Boolean> callback) {
		throw new UnsupportedOperationException("Not Implemented");
	}

	public Observable<Boolean> logout() {
		throw new UnsupportedOperationException("Not Implemented");
	}


	public void registerRidersLicense(Callback<Profile> callback) {
		throw new UnsupportedOperationException("Not Implemented");
	}

	public Observable<Profile> registerRidersLicense() {
		throw new UnsupportedOperationException("Not Implemented");
	}

	/**
	 * Sets the URL endpoint for the API
	 * @param endpoint
	 */
	public void setEndpoint(String endpoint)
	{
		// `with` also sets the endpoint, so whichever of the two runs later wins.
		DataHolder.getInstance().setEndpoint(endpoint);
	}

	/**
	 * Shows the TelneRex Dialog
	 */
	public void showTelneRex()
	{
		configuration.getEventLogger().pushEvent("TelneRex__Init_show", "Init");
		// A null destination means `startTransaction` adds no `destination` parameter.
		showRidesPager(null);
	}

	/**
	 * Shows the TelneRex Dialog
	 * @param destination
	 */
	public void showTelneRex(Location destination)
	{
		configuration.getEventLogger().pushEvent("TelneRex__Init_show", "Init");
		showRidesPager(destination);
	}

	public void showTransitPlanner()
	{
		configuration.getEventLogger().pushEvent("TripPlanner__Init_show", "Init");
		// Unlike `showTelneRex`, the planner falls back to `configuration.defaultLocation` when
		// the device location fails.
		showTripPlannerPager();
	}

	public void stop() {

	}

	/**
	 * Resets to the TelneRex Dialog welcome page
	 */
	@SuppressLint("ApplySharedPref")
	public void resetTelneRex()
	{
		try {
			// Uses commit so the flag is written before returning. It fails, and is only logged, when
			// no activity is current.
			SharedPreferences sp = getCurrentActivity().getSharedPreferences("TelneRex", Context.MODE_PRIVATE);
			sp.edit().putBoolean("welcomeShown", false).commit();
		} catch (Exception e)  {
			// A failure is only logged at debug level, so the welcome page is not reset and the
			// caller is not told.
			configProvider.getConfiguration().logger.d("saving welcomeShown failed", e);
		}
	}

	public Observable<Transaction> show(Profile profile, OptionalParameters optionalParameters) {
		throw new UnsupportedOperationException("Not Implemented");
	}

	/**
	 * Marks the transaction as chargeable.
	 * @param transaction
	 */
	public void setChargeable(Transaction transaction, Callback<Transaction> callback) {
		// Both arguments are checked before `TransactionManager` is used; the activity passed
		// along may still be null.
		if (transaction == null) throw new IllegalArgumentException("transaction cannot be null");
		if (callback == null) throw new IllegalArgumentException("callback cannot be null");
		transactionManager.makeChargeable(getCurrentActivity(), transaction, callback);
	}

	public Observable<Transaction> setChargeable(Transaction transaction) {
		return null;
	}

	/**
	 * Returns the library's instance
	 */
	public static TelneRex get() {
		// Returns the instance built by the most recent `with` call, or null if there has been
		// none.
		return _singleton;
	}

	/**
	 * Posts the error to `callback.onError` on the callback executor rather than calling it on the
	 * current thread.
	 */
	private void sendError(final Callback callback, final Exception e) {
		configuration.callbackExecutor.execute(new Runnable() {
			@Override
			public void run() {
				callback.onError(e);
			}
		});
	}

	/**
	 * Builds one list in a fixed type order (biking, driving, parking, rideshare, taxi, transit)
	 * and delivers it on the callback executor; if `response.providers` is null, the callback
	 * still gets an empty list.
	 */
	private void sendResults(final Callback<List<Provider>> callback, RidesNearby response, int distance) {
		final List<Provider> providers = new ArrayList<Provider>();

		if (response.providers != null) {
			// parse providers
			collectRides(response.providers.biking, Provider.Type.BIKING, providers, distance);
			collectRides(response.providers.driving, Provider.Type.DRIVING, providers, distance);
			collectRides(response.providers.parking, Provider.Type.PARKING, providers, distance);
			collectRides(response.providers.rideshare, Provider.Type.RIDESHARE, providers, distance);
			collectRides(response.providers.taxi, Provider.Type.TAXI, providers, distance);
			collectRides(response.providers.transit, Provider.Type.TRANSIT, providers, distance);
		}

		configuration.callbackExecutor.execute(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(providers);
			}
		});
	}

	/**
	 * Skips entries whose rides are null or empty; an entry whose rides are all farther than
	 * `distance` is still added, with an empty ride list.
	 */
	private void collectRides(List<RidesNearby.Provider> responseProviders, Provider.Type type, List<Provider> results, int distance) {
		if (responseProviders == null) return;
		for (RidesNearby.Provider source : responseProviders) {
			if (source.rides != null && source.rides.size() > 0) {
				Provider dest = getProvider(source, type);
				List<Ride> filteredListOfRidesWithinGeofence = new ArrayList<Ride>();
				for (Ride ride : source.rides){
					// Inclusive bound: with `distance` 500, rides at 200, 500 and 800 keep the
					// first two.
					if (ride.distance <= distance){
						filteredListOfRidesWithinGeofence.add(ride);
					}
				}
				dest.setRides(filteredListOfRidesWithinGeofence);
				results.add(dest);
			}
		}
	}


	/**
	 * Prefers a provider from the synced config, so configured features survive; otherwise it
	 * builds one from the API entry.
	 */
	private Provider getProvider(RidesNearby.Provider source, Provider.Type type) {
		Provider provider = findProvider(source, type);
		if (provider == null) {
			provider = buildConfigProvider(source, type);
		}
		return provider;
	}

	@Nullable
	private Provider findProvider(RidesNearby.Provider result, Provider.Type type) {
		Provider customer = null;
		if (telneRexConfig != null && telneRexConfig.providers != null) {
			for (Provider provider : telneRexConfig.providers) {
				if (provider.details == null)
					continue;
				// For this one slug the match is by the provider's bundle instead of its details;
				// this comparison requires `result.slug` to be non-null.
				if (result.slug.equals("car2go")){
					if (provider.bundle.equals("com.gallavo.car2go")){
						customer = provider;
					}
				}else if (provider.details.id != null && provider.details.id.equals(result.id)
						|| provider.details.androidNamespace != null && provider.details.androidNamespace.equals(result.namespace)
						|| provider.details.name != null && provider.details.name.equals(result.name)) {
					customer = provider;
				}
			}
			if (customer != null) customer.setRidesNearProvider(result);
		}
		return customer;
	}

	/**
	 * Builds a provider from the API entry alone; the package id is the `id` query parameter of
	 * `androidDownload`, so a URL ending in `?id=com.example.app` gives `com.example.app`, and a
	 * URL without that parameter gives null.
	 */
	private Provider buildConfigProvider(RidesNearby.Provider source, Provider.Type type) {
		Uri androidDownloadUri = Uri.parse(source.androidDownload);
		String packageId = androidDownloadUri.getQueryParameter("id");

		Provider provider = new Provider.Builder().setPackage(packageId).build();
		provider.details = new Provider.Details();
		provider.details.id = source.id;
		provider.details.icon = source.icon;
		provider.details.name = source.name;
		provider.details.type = type;
		provider.details.appURL = source.androidDownload;
		provider.details.androidNamespace = source.namespace;
		provider.setRidesNearProvider(source);

		return provider;
	}

	/**
	 * Ensures the provider carries a booking-create feature before `startTransaction` looks one
	 * up, and attaches a request handler that does nothing.
	 */
	private void initFeatures(Provider provider) {
		Feature.RequestHandler requestHandler = new Feature.RequestHandler() {
			@Override
			public void handleRequest(Feature feature) {
			}
		};
		boolean existingScheme = false;

		if(provider.features == null)
			provider.features = new ArrayList<>();

		// Four name-specific branches share one pattern: take the first booking-create feature,
		// keep it if its URI scheme matches the expected one, otherwise remove it, then add a
		// fresh booking feature if none was kept.
		if (provider.getType() == Provider.Type.DRIVING && provider.getName().equalsIgnoreCase("zipcar")) {
			for(Feature feature : provider.features) {
				if(feature.getType() == Feature.Type.BOOKING_CREATE) {
					if(feature.getUri().getScheme().equals("zipcar"))
						existingScheme = true;
					else
						provider.features.remove(feature);
					// The break right after `remove` is what keeps the for-each from continuing
					// over a modified list, which would throw `ConcurrentModificationException`.
					break;
				}
			}
			if(!existingScheme) {
				provider.addFeature(new Feature.Builder().setType(Feature.Type.BOOKING_CREATE).setName("Reserve")
					.setUri(provider.details.androidNamespace).setRequestHandler(requestHandler).build());
			}
			return;
		}
		if (provider.getType() == Provider.Type.DRIVING && provider.getName().equalsIgnoreCase("car2go")) {
			for(Feature feature : provider.features) {
				if(feature.getType() == Feature.Type.BOOKING_CREATE) {
					if(feature.getUri().getScheme().equals("car2go"))
						existingScheme = true;
					else
						provider.features.remove(feature);
					break;
				}
			}
			if(!existingScheme) {
				provider.addFeature(new Feature.Builder().setType(Feature.Type.BOOKING_CREATE)
						.setUri(provider.details.androidNamespace).setName("Reserve")
						.setRequestHandler(requestHandler).build());
			}
			return;
		}
		// `toLowerCase` adds nothing before `equalsIgnoreCase`, so this compares the name ignoring
		// case, like the other branches.
		if (provider.getType() == Provider.Type.BIKING
				&& provider.getName().toLowerCase().equalsIgnoreCase("bcycle")) {
			// This branch also rewrites the bundle, and its added feature names an activity
			// instead of using the provider's namespace as its URI.
			provider.bundle = "com.gallavo.bcycle";

			for(Feature feature : provider.features) {
				if(feature.getType() == Feature.Type.BOOKING_CREATE) {
					if(feature.getUri().getScheme().equals("bcycle"))
						existingScheme = true;
					else
						provider.features.remove(feature);
					break;
				}
			}
			if(!existingScheme) {
				provider.addFeature(new Feature.Builder().setType(Feature.Type.BOOKING_CREATE).setName("Reserve")
						.setActivity("com.gallavo.bcycle.ui.activities.BCycleSplashActivity")
						.setRequestHandler(requestHandler).build());
			}
			return;
		}
		if (provider.getType() == Provider.Type.RIDESHARE && provider.getName().equalsIgnoreCase("lyft")) {
			for(Feature feature : provider.features) {
				if(feature.getType() == Feature.Type.BOOKING_CREATE) {
					if(feature.getUri().getScheme().equals("lyft"))
						existingScheme = true;
					else
						provider.features.remove(feature);
					break;
				}
			}
			if(!existingScheme) {
				provider.addFeature(new Feature.Builder().setType(Feature.Type.BOOKING_CREATE)
					.setUri(provider.details.androidNamespace).setName("Reserve")
					.setRequestHandler(requestHandler).build());
			}
			return;
		}else {
			provider.addFeature(new Feature.Builder().setType(Feature.Type.BOOKING_CREATE)
					.setUri(provider.details.androidNamespace).setName("Reserve")
					.setRequestHandler(requestHandler).build());
			return;
		}
	}

	/**
	 * Synchronizes the application's feature set with the ride.kit network. Runs on the sync thread started by
	 * {@link #start(Listener)}.
	 */
	private void onStart() {
		// get device's application package id
		Context context = initContext;
		// This starts as the context's package name and is replaced by the `PackageInfo` value
		// when the lookup succeeds.
		String package_id = context.getPackageName();
		PackageManager packageManager = context.getPackageManager();
		String appVersion;
		try {
			PackageInfo m = packageManager.getPackageInfo(context.getPackageName(), 0);
			package_id = m.packageName;
			appVersion = m.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the app's own package cannot be found, the version is reported as "1.0".
			appVersion = "1.0";
		}
		configuration.setPackageId(package_id);

		// create a provider which represents the device's application. This provider will include features available to the
		// application
		final Provider provider = new Provider.Builder().setPackage(package_id).setVersion(appVersion).build();
		// The synced provider advertises every feature from the configuration, in configuration
		// order.
		for (Feature f : configuration.features) {
			provider.addFeature(f);
		}

		configuration.logger.log(Log.DEBUG, "synchronizing feature set for %s", package_id);
		// `onStart` runs on the thread that called `Looper.prepare`, so this is that thread's
		// looper, and `SyncCallback` quits it to end the thread.
		final Looper looper = Looper.myLooper();

		// first fix the device's location, then synchronize the TelneRexConfig from the ride.kit network
		LocationManager.getLastLocationObservable(getCurrentActivity()).first().subscribe(new Action1<Location>() {
			@Override
			public void call(Location location) {
				// Only the first emitted location is used, because of `first()` above.
				apiProvider.sync(location.getLatitude(), location.getLongitude(), provider, new SyncCallback(provider, looper));
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				// If the location lookup fails, the sync uses `defaultLocation`, or 0,0 when none
				// is configured.
				double lat = 0;
				double lon = 0;
				if (configuration.defaultLocation != null){
					lat = configuration.defaultLocation.getLatitude();
					lon = configuration.defaultLocation.getLongitude();
				}

				apiProvider.sync(lat, lon, provider, new SyncCallback(provider, looper));
			}
		});
	}

	/**
	 * Also serves as a location callback, so a location result can start the sync with this same
	 * object; both success and failure paths quit the looper.
	 */
	private class SyncCallback implements retrofit2.Callback<ApiResponse<TelneRexConfig>>, Callback<Location> {
		private Provider provider;
		private Looper looper;

		SyncCallback(Provider _provider, Looper _looper) {
			provider = _provider;
			looper = _looper;
		}

		@Override
		public void onResponse(Call<ApiResponse<TelneRexConfig>> call, Response<ApiResponse<TelneRexConfig>> response) {
			if (response.isSuccessful()) {
				// Replaces the config that `configProvider` hands to dialogs and managers, and
				// that `getResponseHandler` and `findProvider` read.
				telneRexConfig = response.body().result;
				configuration.logger.log(Log.DEBUG, "feature sync succeeded. Received %d providers", telneRexConfig.providers.size());

				// Without a listener nothing is posted, but the looper still quits below.
				if (listener != null) {
					configuration.callbackExecutor.execute(new Runnable() {
						@Override
						public void run() {
							// `checkMessages` is called here because an activity resumed before
							// this sync found no config; running it after `onReady` delivers keys
							// it missed.
							listener.onReady(TelneRex.this);

							// activity might have been around from before the ride.kit network was synchronized
							// process any messages it may have missed
							checkMessages(getCurrentActivity());
						}
					});
				}

				// quit the looping thread
				looper.quit();
			} else {
				// A non-2xx response is treated like a network failure.
				onFailure(call, new Exception(response.message()));
			}
		}

		@Override
		public void onFailure(Call<ApiResponse<TelneRexConfig>> call, final Throwable t) {
			// The error is logged and posted only when a listener is set; the looper quits either
			// way.
			if (listener != null) {
				configuration.logger.log(Log.ERROR, "feature sync failed:", t);

				configuration.callbackExecutor.execute(new Runnable() {
					@Override
					public void run() {
						listener.onError(new Exception(t));
					}
				});
			}

			// quit the looping thread
			looper.quit();
		}

		@Override
		public void onSuccess(Location location) {
			// Location callback path: it syncs at the given coordinates and reports back to this
			// same object.
			apiProvider.sync(location.getLatitude(), location.getLongitude(), provider, this);
		}

		@Override
		public void onError(final Exception e) {
			if (listener != null) {
				configuration.logger.log(Log.ERROR, "Location request failed", e);
				configuration.callbackExecutor.execute(new Runnable() {
					@Override
					public void run() {
						listener.onError(e);
					}
				});
			}

			// quit the looping thread
			looper.quit();
		}
	}

	/**
	 * Reads `rt_key` from the data URI of the activity's intent; a null activity, intent or URI,
	 * or an empty key, does nothing.
	 */
	private void checkMessages(Activity activity) {
		if (activity == null) return;

		Intent intent = activity.getIntent();

		// make sure we have a valid intent and data in the URI
		if (intent != null && intent.getData() != null) {
			// attempt to grab the rt_key from the query parameter
			final String key = intent.getData().getQueryParameter("rt_key");
			// make sure the message key exists and hasn't been delivered yet
			if (key != null && key.length() > 0 && !processedList.contains(key)) {
				// The key is marked before the fetch, so a failed fetch is not retried for that
				// key on later resumes.
				configuration.logger.log(Log.DEBUG, "message received: %s", key);

				// mark the intent's key handled
				processedList.add(key);

				// request the message from the ride.kit network
				apiProvider.get(key, new retrofit2.Callback<ApiResponse<Feature>>() {
					@Override
					public void onResponse(Call<ApiResponse<Feature>> call, Response<ApiResponse<Feature>> response) {
						if (!response.isSuccessful()) {
							onFailure(call, new Throwable(response.message()));
							return;
						}
						// deliver the message to the listener
						configuration.logger.log(Log.DEBUG, "delivering message for %s", key);
						// Unlike `handleFeatureResponse`, this goes to the request handler
						// registered in the configuration rather than to a response handler from
						// the synced config.
						handleFeatureRequest(response.body().result);
					}

					@Override
					public void onFailure(Call<ApiResponse<Feature>> call, Throwable t) {
						configuration.logger.log(Log.ERROR, "error retrieving message: ", t);
					}
				});
			} else {
				configuration.logger.log(Log.DEBUG, "intent did not include message request");
			}
		}
	}

	/**
	 * Searches a radius of 3000 around the first device location and unwraps `result`; with a null
	 * default location, errors are logged and still reach the subscriber.
	 */
	private Observable<List<RidesNearby.Provider>> getProvidersNearObservable(final RTLatLng defaultLocation) {
		Observable<List<RidesNearby.Provider>> providersNearby =
				LocationManager
						.getLastLocationObservable(this.getCurrentActivity())
						.first()
						.switchMap(new Func1<Location, Observable<List<RidesNearby.Provider>>>() {
							@Override
							public Observable<List<RidesNearby.Provider>> call(Location location) {
								return configProvider.getApi().providersNearby(location.getLatitude(), location.getLongitude(), 3000, true).map(new Func1<ApiResponse<List<RidesNearby.Provider>>, List<RidesNearby.Provider>>() {
									@Override
									public List<RidesNearby.Provider> call(ApiResponse<List<RidesNearby.Provider>> apiResponse) {
										return apiResponse.result;
									}
								});
							}
						});

		if (defaultLocation == null){
			providersNearby = providersNearby.doOnError(new Action1<Throwable>() {
				@Override
				public void call(final Throwable e) {
					configProvider.getConfiguration().logger.log(Log.ERROR, "error initiating LocationManager.getCurrentLocation in showRidesDialog", e);
				}
			});
		} else{

			// fall back to the default location when the device's location is unavailable
			providersNearby = providersNearby.onErrorResumeNext(new Func1<Throwable, Observable<? extends List<RidesNearby.Provider>>>() {
				@Override
				public Observable<? extends List<RidesNearby.Provider>> call(Throwable throwable) {
					return configProvider.getApi().providersNearby(defaultLocation.getLatitude(), defaultLocation.getLongitude(), 3000, true).map(new Func1<ApiResponse<List<RidesNearby.Provider>>, List<RidesNearby.Provider>>() {
						@Override
						public List<RidesNearby.Provider> call(ApiResponse<List<RidesNearby.Provider>> apiResponse) {
							return apiResponse.result;
						}
					});
				}
			});
		}

		return providersNearby;

	}

	/**
	 * Opens the pager with null provider list and profile; a clicked ride starts a transaction
	 * with no destination.
	 */
	private void showDemoRidesPager() {
		try {
			TelneRexPagerDialog dialog = new TelneRexPagerDialog(getCurrentActivity(), configProvider, null, null);

			dialog.setOnItemActionClickListener(new TelneRexPagerDialog.RideClickedListener() {
				@Override
				public void onClick(RidesNearby.Provider provider, Ride ride) {
					startTransaction(provider, ride, null, null);
				}
			});

			dialog.show();
		}catch (Exception e) {
			configuration.logger.log(Log.ERROR, "TelneRexPagerDialog exeception: ", e);
		}
	}

	/**
	 * Uses no default-location fallback, so a failed location lookup leaves the dialog to handle
	 * the error; the destination is captured for each card click.
	 */
	private void showRidesPager(Location destination) {
		final Location finalizedDestination = destination;

		try {
			RidesManager ridesManager = RidesManager.getInstance(configProvider);
			TelneRexCardDialog dialog = new TelneRexCardDialog(getCurrentActivity(), configProvider, getProvidersNearObservable(null));

			dialog.setCardActionClickedListener(new CardActionListener<RidesNearViewModel>() {
				@Override
				public void onClick(RidesNearViewModel model) {
					Ride ride = model.getSelectedRide();

					// With no selected ride, the provider's first ride is used; with no rides at
					// all, the transaction starts without ride parameters.
					if(ride == null) {
						if(model.getProvider().rides.size() > 0)
							ride = model.getProvider().rides.get(0);
					}

					startTransaction(model.getProvider(), ride, finalizedDestination, null);
				}
			});

			dialog.show();
		} catch (Exception e) {
			configuration.logger.log(Log.ERROR, "TelneRexPagerDialog exeception: ", e);
		}
	}

	private void showTripPlannerPager() {
		try {
			// A planner that is still showing is hidden and dropped first; any exception from
			// hiding is ignored so the new planner still opens.
			if (tripPlanner != null && tripPlanner.isShowing())
				try {
					tripPlanner.hide();
					tripPlanner = null;
				} catch (Exception e) {}

			RidesManager ridesManager = RidesManager.getInstance(configProvider);

			// The planner is stored so `onActivityResult` can forward results to it.
			tripPlanner = new TripPlannerCardDialog(getCurrentActivity(),
					getProvidersNearObservable(configuration.defaultLocation), configProvider);
			tripPlanner.show();

		} catch (Exception e) {
			configuration.logger.log(Log.ERROR, "TelneRexPagerDialog exeception: ", e);
		}
	}

	/**
	 * Searches a radius of 500 and opens the pager with the raw result list and the profile; API
	 * failures and dialog exceptions are only logged.
	 */
	private void showProvidersAt(final Profile profile, final Callback<Transaction> callback, double latitude, double longitude) {
		apiProvider.providersNearby(latitude, longitude, 500, new retrofit2.Callback<ApiResponse<List<RidesNearby.Provider>>>() {
			@Override
			public void onResponse(Call<ApiResponse<List<RidesNearby.Provider>>> call, Response<ApiResponse<List<RidesNearby.Provider>>> response) {
				if (response.isSuccessful()) {
					try {
						TelneRexPagerDialog rtd = new TelneRexPagerDialog(getCurrentActivity(), configProvider, (List) response.body().result, profile);
						rtd.show();
					} catch (Exception e) {
						configuration.logger.log(Log.ERROR, "TelneRexPagerDialog exeception: ", e);
					}
				} else {
					onFailure(call, new Throwable(response.message()));
				}
			}

			@Override
			public void onFailure(Call<ApiResponse<List<RidesNearby.Provider>>> call, Throwable t) {
				configuration.logger.log(Log.ERROR, "error initiating apiProvider.ridesNearby in showRidesDialog", t);
			}
		});
	}

	private void showRidesDialog(final Profile profile, final Callback<Transaction> callback) {
		// Get Current Location
		LocationManager
				.getLastLocationObservable(this.getCurrentActivity())
				.first()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Location>() {
					@Override
					public void call(Location location) {
						showProvidersAt(profile, callback, location.getLatitude(), location.getLongitude());
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(final Throwable e) {
						configuration.logger.log(Log.ERROR, "error initiating LocationManager.getCurrentLocation in showRidesDialog", e);
					}
				});
	}


	/**
	 * Resolves the provider, ensures it has a booking feature, and prefers booking-create over
	 * ticket-purchase; if neither exists, nothing happens.
	 */
	private void startTransaction(RidesNearby.Provider source, Ride ride, Location destination, Callback<Transaction> transactionCallback) {
		Provider provider = getProvider(source, source.type);
		Request request;
		Feature feature;
		initFeatures(provider);
		feature = provider.getFeature(Feature.Type.BOOKING_CREATE);
		if(feature == null)
			feature = provider.getFeature(Feature.Type.TICKET_PURCHASE);

		if(feature != null) {
			request = new RequestImpl(getCurrentActivity(), configuration, provider, feature);
			if(ride != null) {
				updateRequestParameters(ride, feature, request);
			}
			if(destination != null) {
				// Formatted with the US locale, for example "52.520000,13.405000".
				request.addParameter("destination", String.format(Locale.US, "%f,%f", destination.getLatitude(), destination.getLongitude()));
			}
			((RequestImpl)request).executeFeatureCreated();
		}
	}

	/**
	 * Fills URI placeholders from the ride: for a URI containing `<lat>`, the match is `<lat>` and
	 * the key is `lat`, and if `ride.details` maps `lat` to 12.3, the parameter `<lat>` becomes
	 * "12.3".
	 */
	private void updateRequestParameters(Ride ride, Feature feature, Request request) {
		// update the placeholders with values from the ride
		Pattern pattern = Pattern.compile("<(.*?)>");
		Matcher matcher = pattern.matcher(feature.getUri().toString());
		while (matcher.find()) {
			String match = matcher.group(0);
			String key = matcher.group(1);
			// if the ride contains the detail available then include as parameter
			if (ride.details.containsKey(key)) {
				request.addParameter(match, ride.details.get(key).toString());
			}
		}
	}

	/**
	 * Returns null when no activity was ever tracked or the weak reference has been cleared;
	 * callers pass it on without checking.
	 */
	private Activity getCurrentActivity() {
		if (this.currentActivity != null) {
			return this.currentActivity.get();
		}
		
		return null;
	}
	
	
}
