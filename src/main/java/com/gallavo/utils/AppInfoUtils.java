package com.gallavo.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * App and device details shown on the about screen and sent with help requests.
 */
public class AppInfoUtils {

    /**
     * The installed versionName, or defaultValue when the package can't be read.
     */
    public static String getReleaseVersion(Context context, String defaultValue) {
        try {
            // Flags 0 asks for no extra package details, because only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return defaultValue;
        }
    }

    public static String getAndroidOS() {
        return "Android";
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getArchitecture() {
        return Build.CPU_ABI;
    }

    public static String getOSType() {
        // This is the JVM's os.arch property, which can differ from CPU_ABI above.
        return System.getProperty("os.arch");
    }

    public static int getDeviceWidth(Context context) {
        // This is the current width in pixels, so it changes when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
