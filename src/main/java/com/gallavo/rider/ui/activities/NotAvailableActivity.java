package com.gallavo.rider.ui.activities;

import android.app.Fragment;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.gallavo.rider.UIInjectedApp;
import com.gallavo.rider.ui.fragments.notavailable.NotAvailableNotifiedFragment;
import com.gallavo.rider.ui.fragments.notavailable.NotAvailableStartFragment;
import com.gallavo.rider.ui.presenters.NotAvailablePresenter;
import com.gallavo.rider.ui.util.UIUtils;

import javax.inject.Inject;

/**
 * Screen for a location the service does not cover yet: the start fragment, or the sign-up
 * fragment once the user asks to be notified. The location comes in the LOCATION extra.
 */
public class NotAvailableActivity extends FragmentActivity {

    public static final String LOCATION = "LOCATION";

    @Inject
    NotAvailablePresenter presenter;

    @Inject
    UIUtils uiUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIInjectedApp.get(this).getAppComponent().inject(this);
        // Null when the intent has no LOCATION extra. The presenter gets the value as is.
        Location location = getIntent().getParcelableExtra(LOCATION);
        presenter.initialize(this, location);
        // After recreation the fragment manager restores the shown fragment. Adding one again
        // would replace that restored one.
        if (savedInstanceState == null) {
            showStart(false, location);
        }
    }

    /**
     * notified tells the start fragment that an email was just registered.
     */
    public void showStart(boolean notified, Location location) {
        Bundle args = new Bundle();
        args.putBoolean(NotAvailableStartFragment.NOTIFIED, notified);
        Fragment fragment = new NotAvailableStartFragment();
        fragment.setArguments(args);
        show(fragment);
    }

    public void showNotified() {
        show(new NotAvailableNotifiedFragment());
    }

    private void show(Fragment fragment) {
        // replace keeps a single fragment with no back stack entry, so back leaves the screen.
        // commit throws if it runs after the state was saved.
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
