package org.trimet.mt.mobiletickets;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Inflates every layout of the project's own res/layout (R.layout also holds the libraries' layouts,
 * so the names come from the folder beside the manifest that the test config names).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutInflationTest {

    @Test
    public void everyLayoutInflatesWithTheAppTheme() throws Exception {
        Properties config = new Properties();
        // The build writes this config. Its android_merged_manifest entry gives the manifest path,
        // and res/layout sits beside that manifest.
        try (InputStream in = getClass().getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        File layoutDir = new File(new File(config.getProperty("android_merged_manifest")).getParentFile(), "res/layout");
        String[] files = layoutDir.list();
        assertTrue("no layouts in " + layoutDir, files != null && files.length > 0);

        Context app = RuntimeEnvironment.getApplication();
        // Drawee views only need a controller-builder supplier to inflate; the image pipeline that
        // Fresco.initialize builds is not what this test is about.
        SimpleDraweeView.initialize(() -> null);
        // Applies the app theme so that theme attribute references in the layouts resolve.
        Context themed = new ContextThemeWrapper(app, R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(themed);
        List<String> failures = new ArrayList<>();
        for (String file : files) {
            // A file with no matching field in R.layout fails at getField and is listed like any
            // other failure.
            String name = file.replace(".xml", "");
            try {
                int id = R.layout.class.getField(name).getInt(null);
                // The parent supplies layout params, but the view is not attached to it.
                inflater.inflate(id, new FrameLayout(themed), false);
            } catch (Throwable e) {
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failures.add(name + ": " + cause);
            }
        }
        assertTrue(failures.size() + " of " + files.length + " layouts failed:\n" + String.join("\n", failures), failures.isEmpty());
    }
}
