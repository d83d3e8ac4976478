package com.gallavo.rider.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.gallavo.rider.ClassHandlerRegistry;
import com.gallavo.rider.UIInjectedApp;

import javax.inject.Inject;

/**
 * Error screen; leaving it with back starts the app again from the startup screen, with the
 * earlier screens cleared.
 */
public class ErrorActivity extends FragmentActivity {

    @Inject
    ClassHandlerRegistry classHandlerRegistry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes after super.onCreate and before anything reads classHandlerRegistry.
        UIInjectedApp.get(this).getAppComponent().inject(this);
    }

    @Override
    public void onBackPressed() {
        final Intent intent = new Intent(this, classHandlerRegistry.lookupHandler(ClassHandlerRegistry.HandlerType.StartupActivity));
        // NEW_TASK with CLEAR_TASK drops every screen of the task, so back cannot return to them.
        // finish closes this one as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
