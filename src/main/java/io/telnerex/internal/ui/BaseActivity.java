/*
 * Base for the library's screens. onCreate sets the shared login layout, uses two theme attributes
 * to choose between an animated background and a static one, and reads the Configuration and
 * TelneRexConfig parcelables from the launching intent, building an ApiProvider from the
 * configuration. Activity results go on to the TelneRex singleton, and setLoading toggles a loader
 * view it looks up once.
 */
package io.telnerex.internal.ui;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import io.telnerex.Configuration;
import io.telnerex.R;
import io.telnerex.TelneRex;
import io.telnerex.internal.api.ApiProvider;
import io.telnerex.internal.model.TelneRexConfig;
import io.telnerex.internal.util.Utils;

/**
 * Base screen that reads configuration from intent extras and forwards activity results to
 * TelneRex.
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Bundle keys under which the launching intent carries its parcelables.
     */
    public static final String CONFIG_EXTRA = "configuration";
    public static final String PROFILE_EXTRA = "profile";
    public static final String TELNEREX_CONFIG_EXTRA = "telnerex_config";

    protected Configuration configuration;
    protected ApiProvider apiProvider;
    protected TelneRexConfig telneRexConfig;
    protected View loader;

    /**
     * Re-reads the extras on every start, replacing the configuration, ApiProvider and TelneRex
     * config set in onCreate with fresh instances.
     */
    public void onStart() {
        super.onStart();
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // With no extras, all three fields keep their previous values, which are null on a first
        // launch.
        if (extras != null) {
            this.configuration = extras.getParcelable(BaseActivity.CONFIG_EXTRA);
            this.apiProvider = new ApiProvider(configuration);
            this.telneRexConfig = extras.getParcelable(TELNEREX_CONFIG_EXTRA);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telnerex__activity_login);

        // The attribute ids are resolved by name at runtime, and their order here fixes indexes 0
        // and 1 read below.
        int[] attrs = { Utils.getIdentifier(this, "telnerex_animatedBackground", "attr"),
                        Utils.getIdentifier(this, "telnerex_background", "attr")};
        TypedArray array = getTheme().obtainStyledAttributes(attrs);
        try {
            // The default true means a theme that lacks the attribute keeps the animated
            // background; only an explicit false hides it.
            if (!array.getBoolean(0, true)) {
                findViewById(R.id.telnerex__animated_background).setVisibility(View.GONE);

                // Zero means no background resource was given, so the content keeps the background
                // from its layout.
                int resourceBackground = array.getResourceId(1, 0);
                if (resourceBackground != 0) {
                    View content = findViewById(R.id.telnerex__login_content);
                    content.setBackgroundResource(resourceBackground);
                }
            }
        } catch (Exception e) {
        } finally {
            // Recycled in finally so the TypedArray is released even when a lookup throws.
            array.recycle();
        }

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Absent extras leave the fields unset; onStart performs the same read again on each
        // start.
        if (extras != null) {
            this.configuration = extras.getParcelable(BaseActivity.CONFIG_EXTRA);
            this.apiProvider = new ApiProvider(configuration);
            this.telneRexConfig = extras.getParcelable(TELNEREX_CONFIG_EXTRA);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the shared TelneRex instance so it sees results that reach any
        // screen.
        TelneRex.get().onActivityResult(requestCode, resultCode, data);
    }

    protected void setLoading(boolean isLoading) {
        // Looked up on first use and cached, so the current layout must contain
        // telnerex__fragment_loader before the first call.
        if (loader == null) {
            loader = findViewById(R.id.telnerex__fragment_loader);
        }

        loader.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        // Raised above its siblings so the loader covers content added later in the same parent.
        loader.bringToFront();
    }
}
