/*
 * Launch screen that makes startup depend on the external-storage write permission and then
 * chooses where to go. Once the permission is held, selectActivity prepares secure storage, and on
 * the first launch only it asks MigrationManager for an AuthTuple. It then opens TriMetActivity
 * with a TrimetIntentWrapper that names the start action and finishes itself, unless that
 * first-launch lookup returned no tuple. If the permission is denied, a dialog lets the user ask
 * again or quit. The skip and sign-in buttons open the same activity with DO_NOTHING or
 * GO_TO_SIGN_IN.
 */
package com.gallavo.trimet.ui.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.iconics.IconicsDrawable;
import com.gallavo.drateza.MigrationManager;
import com.gallavo.drateza.rest.services.gamma.requests.AuthTuple;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.system.PermissionManager;
import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.utils.TrimetIconics;
import com.gallavo.trimet.ui.utils.TrimetIntentWrapper;

import dagger.Lazy;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import rx.Observable;

public class TriMetSplashActivity extends AppCompatActivity {

    /**
     * Lazy, so the MigrationManager is built only when the first-launch branch of selectActivity
     * calls get.
     */
    @Inject
    Lazy<MigrationManager> migrationmanager;

    @Inject
    IEventManager eventManager;

    @Inject
    PermissionManager permissionManager;

    @BindView(R.id.splash_activity_bottom_iv)
    ImageView bottomImageView;

    @BindView(R.id.skip) TextView skip;
    @BindView(R.id.signIn) Button signIn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before the permission check below, because that check uses
        // permissionManager.
        App.get(this).getAppComponent().inject(this);
        setContentView(R.layout.activity_splash);

        // If the permission is already granted, selectActivity runs at once. Otherwise
        // PermissionManager receives an Observable whose subscriber callback calls selectActivity.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
            TriMetSplashActivity activity = this;
            permissionManager.verifyPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Observable.create(subscriber -> {
                activity.selectActivity();
            }), true);
        }else selectActivity();

        // Views and click handlers are bound only here, after the start path above has already
        // been chosen.
        ButterKnife.bind(this);
        Drawable drawable = new IconicsDrawable(this)
                .icon(TrimetIconics.Icon.gsf_poweredByCynenixT).color(Color.parseColor("white"));
        bottomImageView.setImageDrawable(drawable);
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded to PermissionManager for every result, before the filtering below.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with an empty array, or whose first entry is another permission, are ignored
        // here. Only index 0 is examined.
        if(permissions.length == 0 || grantResults.length == 0 || !permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) return;
        // A denial shows the notice. A grant falls through to selectActivity.
        if(grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showNotice();
            return;
        }
        selectActivity();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The positive button asks for the permission again with the same callback as onCreate. The
     * negative button finishes the activity without opening anything.
     */
    private void showNotice(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TriMetSplashActivity activity = this;
        builder.setMessage(R.string.permission_needed_message)
                .setPositiveButton(R.string.permission_needed_positive, (DialogInterface dialog, int which) -> {
                    activity.permissionManager.verifyPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,Observable.create(subscriber -> {
                        activity.selectActivity();
                    }), true);
                })
                .setNegativeButton(R.string.permission_needed_negative, (DialogInterface dialog, int which) -> activity.finish());

        builder.create().show();
    }

    private void selectActivity(){
        // Runs before the preferences are read and before any auth tuple can be saved to disk.
        App.get(this).initializeSecureStorage();
        SharedPreferences rsPreferences = this.getSharedPreferences(com.gallavo.rider.App.getContext().getString(R.string.shared_preferences_file), Context.MODE_PRIVATE);

        // A missing flag reads as true, so a fresh install takes this branch. The flag is written
        // false before the lookup, so launch 1 looks up a tuple and launch 2 goes straight to the
        // else branch even when launch 1 found none.
        if (rsPreferences.getBoolean(getString(R.string.shared_pref_first_time), true)) {
            rsPreferences.edit().putBoolean(getString(R.string.shared_pref_first_time), false).apply();

            // go to migration login
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("Loading...");
            dialog.show();
            AuthTuple authTuple = migrationmanager.get().getTitaniumAuthTuple(this);
            dialog.dismiss();

            // With no tuple nothing is started here, and the splash stays on screen with its skip
            // and sign-in buttons.
            if(authTuple != null){
                authTuple.saveToDisk(this);

                TrimetIntentWrapper intentWrapper = new TrimetIntentWrapper();
                intentWrapper.setAction(TrimetIntentWrapper.TrimetStartAction.DO_NOTHING);
                startMainActivity(intentWrapper);
            }

        } else {
            TrimetIntentWrapper intentWrapper = new TrimetIntentWrapper();
            intentWrapper.setAction(TrimetIntentWrapper.TrimetStartAction.DO_NOTHING);
            startMainActivity(intentWrapper);
        }

    }

    /**
     * Passes the wrapper as the "actionIntent" extra, then finishes so that going back from
     * TriMetActivity does not return to the splash.
     */
    public void startMainActivity(TrimetIntentWrapper intentWrapper) {
        Intent i = new Intent(this, TriMetActivity.class);
        i.putExtra("actionIntent", intentWrapper);
        startActivity(i);
        finish();
    }

    @OnClick(R.id.skip) public void onSkip() {
        TrimetIntentWrapper intentWrapper = new TrimetIntentWrapper();
        intentWrapper.setAction(TrimetIntentWrapper.TrimetStartAction.DO_NOTHING);
        startMainActivity(intentWrapper);
    }

    @OnClick(R.id.signIn) public void onSignIn() {
        // Pushes the sign-in action, label and category strings to the event manager before
        // leaving the screen.
        eventManager.pushEvent(getString(R.string.splash_sign_in_action),getString(R.string.splash_sign_in_label),getString(R.string.splash_sign_in_category));

        TrimetIntentWrapper intentWrapper = new TrimetIntentWrapper();
        intentWrapper.setAction(TrimetIntentWrapper.TrimetStartAction.GO_TO_SIGN_IN);
        startMainActivity(intentWrapper);
    }

}
