/*
 * Launch activity that branches on the "welcomeSeen" flag in the "appLaunch" preferences. Without
 * the flag it hands off to WelcomeActivity and stops. With the flag it signs in through
 * SessionManager, using a request that shows an error alert with a retry button. When a profile
 * arrives on the main thread, it opens the registry's main activity in a fresh task and finishes.
 * It passes activity results on to the telneRex instance.
 */
package com.gallavo.rider.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.gallavo.interfaces.IEventManager;
import com.gallavo.interfaces.ITelneRex;
import com.gallavo.rider.ClassHandlerRegistry;
import com.gallavo.rider.UIInjectedApp;
import com.gallavo.rider.interfaces.ILocationManager;
import com.gallavo.rider.interfaces.RSDialogController;
import com.gallavo.rider.interfaces.RSRequest;
import com.gallavo.rider.rest.model.Profile;
import com.gallavo.rider.rest.providers.EulaProvider;
import com.gallavo.rider.rest.providers.RidesProvider;
import com.gallavo.rider.session.SessionManager;
import com.gallavo.rider.system.PermissionManager;
import com.gallavo.rider.ui.util.UIUtils;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Startup screen: the first launch goes to the onboarding screen, which records "welcomeSeen";
 * later launches sign in and open the main screen.
 */
public class SplashActivity extends FragmentActivity {

    @Inject
    ClassHandlerRegistry classHandlerRegistry;
    @Inject
    EulaProvider eulaProvider;
    @Inject
    IEventManager eventManager;
    @Inject
    ILocationManager locationManager;
    @Inject
    RidesProvider ridesProvider;
    @Inject
    SessionManager sessionManager;
    @Inject
    UIUtils uiUtils;
    @Inject
    RSDialogController dialogController;
    @Inject
    PermissionManager permissionManager;
    @Inject
    ITelneRex telneRex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIInjectedApp.get(this).getAppComponent().inject(this);

        // A missing preference reads as false, so an install without the flag goes to onboarding.
        if (!getSharedPreferences("appLaunch", MODE_PRIVATE).getBoolean("welcomeSeen", false)) {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
            // The return matters: without it the sign-in below would start from an activity that
            // is already finishing.
            return;
        }

        // The request is tied to this activity's context, so sign-in failures show as an alert
        // here with a retry button.
        final RSRequest rsRequest = new RSRequest.RSRequestBuilder<>()
                .withContext(this)
                .withErrorAlert()
                .withRetryButton()
                .build();

        // Callbacks are moved to the main thread because onNext starts an activity.
        sessionManager.signIn(rsRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Profile>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is only logged, and this activity stays open. The alert and
                        // retry come from the request built above.
                        Timber.d(e, "unexpected error during login");
                    }

                    @Override
                    public void onNext(Profile profile) {
                        final Intent intent = new Intent(SplashActivity.this, classHandlerRegistry.lookupHandler(ClassHandlerRegistry.HandlerType.MainActivity));
                        // CLEAR_TASK with NEW_TASK drops the splash and any earlier screens, so
                        // back from the main screen does not return here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to telneRex after the framework's own handling, so requests it started from
        // this activity get their answers.
        telneRex.onActivityResult(requestCode, resultCode, data);
    }
}
