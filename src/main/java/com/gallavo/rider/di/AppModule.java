/*
 * Exposes the Application and Android system services to Dagger, and includes DataModule so its
 * bindings join the same graph. The Context it provides is the application context, and each
 * system service is fetched from that context and cast to its type.
 */
package com.gallavo.rider.di;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;

import com.gallavo.events.EventManager;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.interfaces.ITelneRex;
import com.gallavo.rider.interfaces.ApplicationScope;

import dagger.Provides;

@dagger.Module(includes = {DataModule.class})
@ApplicationScope
public class AppModule {
	private final static String LOG_TAG = "AppModule";

	private final Application app;

	public AppModule(Application app) {
		this.app = app;
	}

	@Provides
	@ApplicationScope
	Application provideApplication() {
		// Returns the same Application that was passed to the constructor, so every consumer
		// shares it.
		return app;
	}

	@Provides
	@ApplicationScope
	Context provideContext() {
		return app.getApplicationContext();
	}

	@Provides
	@ApplicationScope
	LayoutInflater provideLayoutInflater() {
		// getSystemService returns Object, so each service is cast; a wrong pairing of service
		// name and type would fail with a ClassCastException when the service is provided.
		return (LayoutInflater)app.getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Provides
	@ApplicationScope
	IEventManager provideEventManager(Context context, ITelneRex telneRex) {
		return new EventManager(telneRex);
	}


	@Provides
	@ApplicationScope
	InputMethodManager provideInputMethodManager() {
		return (InputMethodManager) app.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}


	@Provides
	@ApplicationScope
	ConnectivityManager provideConnectivityManager() {
		return (ConnectivityManager)app.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	}


	@Provides
	@ApplicationScope
	TelephonyManager provideTelephonyManager() {
		return (TelephonyManager) app.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
	}
	
}
