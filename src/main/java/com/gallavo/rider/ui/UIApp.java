/*
 * Abstract application base that runs the inherited startup, then initializes Fresco image
 * loading. It maps the startup and receipt-notification handler types to their activities.
 * getAppComponent returns the component field as is, so it is null until a subclass assigns it.
 */
package com.gallavo.rider.ui;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.gallavo.rider.ClassHandlerRegistry;
import com.gallavo.rider.InjectedApp;
import com.gallavo.rider.UIAppComponent;
import com.gallavo.rider.ui.activities.ReceiptActivity;
import com.gallavo.rider.ui.activities.SplashActivity;

public abstract class UIApp extends InjectedApp {
    protected UIAppComponent component;

    /**
     * Casts the application context, so this throws ClassCastException if the running application
     * is not a UIApp.
     */
    public static UIApp get(Context context) {
        return (UIApp)context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Fresco.initialize(this);
    }

    @Override
    public UIAppComponent getAppComponent() {
        return component;
    }

    @Override
    public void registerClassHandlers() {
        classHandlerRegistry.registerHandler(ClassHandlerRegistry.HandlerType.StartupActivity, SplashActivity.class);
        classHandlerRegistry.registerHandler(ClassHandlerRegistry.HandlerType.ReceiptNotification, ReceiptActivity.class);
    }
}
