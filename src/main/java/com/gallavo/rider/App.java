/*
 * Base Android Application that builds the dependency graph, wires class handlers and event
 * tracking, and counts activity lifecycle transitions. In onCreate it stores a static instance,
 * has the subclass build its component and inject the app, and registers class handlers. It then
 * injects the app from every statically registered AppComponent before it initializes the event
 * manager. Timber output goes through the event manager, and static started/stopped and
 * resumed/paused counters answer the visibility checks. Subclasses supply buildComponentAndInject
 * and registerClassHandlers.
 */
package com.gallavo.rider;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.cynenix.rider.SecureStorageWrapper;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.data.NetworkManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class App extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in onCreate; it is static so getContext can reach it without a Context argument.
     */
    protected static Application applicationInstance;
    /**
     * Keyed by component class, so a second registration of the same class replaces the first;
     * registration must happen before onCreate to be injected.
     */
    private static Map<Class<? extends AppComponent>, AppComponent> components = new HashMap<>();
    /**
     * Shared across the process; the counters only grow, and the visibility checks compare them in
     * pairs.
     */
    protected static ActivityTracking activityTracking = new ActivityTracking();

    @Inject
    protected ClassHandlerRegistry classHandlerRegistry;

    @Inject
    protected IEventManager eventManager;
    /**
     * Assigned by the subclass in buildComponentAndInject.
     */
    protected AppComponent    component;

    //Not going to use Dagger for NetworkManager object creation
    private NetworkManager networkmanager;

    private static class ActivityTracking {
        int started = 0;
        int stopped = 0;
        int resumed = 0;
        int paused = 0;
    }

    public static void registerComponent(AppComponent component) {
        components.put(component.getClass(), component);

        Timber.d("App Mapsize: %d", components.size());
    }

    private void injectComponents() {
        // These injections run after the subclass's own, so the field values they set replace the
        // ones set by buildComponentAndInject.
        for (AppComponent component : components.values()) {
            component.inject(this);
        }
    }

    public static App get(Context context) {
        // Casts the application context, which throws ClassCastException if the running
        // Application is not an App.
        return (App) context.getApplicationContext();
    }

    /**
     * Returns the application context.
     *
     * NOTE:: Only valid once onCreate has run; before that the
     *        application instance is not set.
     *
     * @return Application context
     */
    public static Context getContext() {
        return applicationInstance.getApplicationContext();
    }

    public AppComponent getAppComponent() {
        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first so that getContext works for code run by the steps below.
        applicationInstance = this;

        // registerClassHandlers runs after this injection, so injected fields such as
        // classHandlerRegistry are already set when the subclass registers handlers.
        buildComponentAndInject();
        registerClassHandlers();
        injectComponents();

        //NOTE :: This must be called after build component and inject!
        eventManager.initialize(this);

        // The lifecycle callbacks use eventManager, so registration waits until injection has set
        // it.
        registerActivityLifecycleCallbacks(this);

        networkmanager = new NetworkManager();
        // ERROR and above go to the event manager at the same priority and to logcat, with the
        // throwable's stack trace as a second logcat entry; DEBUG goes to the event manager as
        // VERBOSE and INFO as DEBUG; VERBOSE and WARN messages are dropped.
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {

               if (priority >= Log.ERROR) {
                    eventManager.log(priority, tag, message);
                    Log.println(priority, tag, message);

                    if (t != null) {
                        Log.println(priority, tag, Log.getStackTraceString(t));
                    }
                } else if(priority == Log.DEBUG){
                    eventManager.log(Log.VERBOSE, tag, message);
               } else if (priority == Log.INFO) {
                    eventManager.log(Log.DEBUG, tag, message);
                }

            }
        });
    }

    public void initializeSecureStorage() {

        // The storage path passed on is the external storage root followed by /Android/data/,
        // together with the package name.
        File fileDirectory = Environment.getExternalStorageDirectory();
        SecureStorageWrapper.initialize(
                getPackageName(),
                fileDirectory.getAbsolutePath() + "/Android/data/");
    }

    public abstract void buildComponentAndInject();

    protected abstract void registerClassHandlers();

    public boolean getNetworkConnectivity(){
        // Returns false until onCreate has created the NetworkManager.
        if(networkmanager!=null) {
            return this.networkmanager.isDeviceConnected(this);
        }
        return false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        boolean robolectricContext = false;
        // MultiDex installation may fail under Robolectric; only rethrow outside of it
        try {
            MultiDex.install(this);
        }
        catch (RuntimeException e) {
            try {
                // Class.forName either returns a class or throws, so this check is true whenever
                // the Robolectric class loads.
                if (Class.forName("org.robolectric.Robolectric") != null) {
                    robolectricContext = true;
                }
            } catch (ClassNotFoundException e1) {
            }

            if (robolectricContext == false) {
                throw e;
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Each created activity starts an event-manager session, which onActivityDestroyed ends.
        eventManager.startSession(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityTracking.started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activityTracking.resumed++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activityTracking.paused++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityTracking.stopped++;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        eventManager.endSession(activity);
    }

    public static boolean isApplicationVisible() {
        // True while more activities have been started than stopped; for example, 3 starts and 2
        // stops mean one activity is still visible.
        return activityTracking.started > activityTracking.stopped;
    }

    public static boolean isApplicationInForeground() {
        // Same comparison for resumes against pauses, so it is true only while some activity is
        // between onResume and onPause.
        return activityTracking.resumed > activityTracking.paused;
    }
}
