package org.trimet.mt.mobiletickets;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.trimet.stub.server.StubServer;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import java.io.FileOutputStream;

/**
 * The start: Robolectric is the app's host here. Starts the stub servers, lets Robolectric create
 * TriMetApp from the manifest, grants what a user grants, opens the launcher activity as a tap on the
 * icon would, follows the activities it starts, runs the main looper until the screen settles, prints
 * the texts the screen shows and writes a PNG of it (system property "start.png"). As the device, it
 * gives LocationManager (the transit SDK's source) the fix of "reactivelocation.fix", or FIX.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /** The device's fix when "reactivelocation.fix" is not given: Pioneer Square, in the service area. */
    public static final String FIX = "45.5190,-122.6790";

    /**
     * Runs start outside a test runner. It prints each failure's trace and exits with 0 on
     * success, 1 otherwise.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Opens the app as a user does and returns the activity on screen once it has settled. */
    public static Activity launch() throws Exception {
        StubServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before launch, so no prompt comes before the first screen.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The location is set before any activity starts, so the first read already has a fix.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix());
        return follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Opens the activity of the intent (an implicit one, such as a deep link, as the system resolves
     * it), and each one that it starts in turn; returns the last.
     */
    public static Activity follow(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = null;
        // getNextStartedActivity takes each intent off the queue, so the loop ends once an
        // activity starts nothing more.
        while (intent != null) {
            // An implicit intent must resolve to an activity here.
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            // setup brings the activity up to resumed and visible.
            activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            intent = shadowOf(app).getNextStartedActivity();
        }
        return activity;
    }

    /** Runs the main looper until the screen settles; the device's GPS reports its fix meanwhile. */
    public static void settle() throws InterruptedException {
        LocationManager gps = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // Runs 20 rounds of 100 ms, about 2 s. Each round reports the fix again, so a listener
        // registered late still gets one.
        for (int i = 0; i < 20; i++) {
            shadowOf(gps).simulateLocation(fix());
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // Runs whatever was queued during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Location fix() {
        String setting = System.getProperty(ReactiveLocationProvider.FIX_PROPERTY, "");
        // The format is "lat,lng" with optional spaces. An absent or blank property falls back to
        // FIX.
        String[] latLng = (setting.trim().isEmpty() ? FIX : setting).split(",");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(latLng[0].trim()));
        fix.setLongitude(Double.parseDouble(latLng[1].trim()));
        // Stamped with the current clock, which Clock may have shifted.
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        Taps.texts(screen).forEach(text -> System.out.println("  " + text));

        java.io.File png = new java.io.File(System.getProperty("start.png", "target/start.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        // The decor view must already be laid out, since its size sets the bitmap's size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png);
    }
}
