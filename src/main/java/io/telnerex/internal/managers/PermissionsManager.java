/*
 * Links runtime permission requests to their callbacks by request code. The activity must pass its
 * onRequestPermissionsResult arguments to the static handler here, which looks up the callback and
 * removes it. A shared lock guards the code counter and the map.
 */
package io.telnerex.internal.managers;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.SparseArray;

public class PermissionsManager {

    private static final Object LOCK = new Object();

    private static final SparseArray<Callback> REQUEST_MAP = new SparseArray<>();

    private static int permissionRequest = 1;

    public static void requestPermission(@NonNull Activity context, @NonNull String[] permissions, Callback callback) {
        final int requestCode;
        synchronized (LOCK) {
            requestCode = permissionRequest;
            REQUEST_MAP.put(requestCode, callback);
            // Codes wrap modulo 65535 and stay within 0 to 65534. For example, after 65534 the
            // next code is 0.
            permissionRequest = (permissionRequest + 1) % 65535;
        }

        ActivityCompat.requestPermissions(context, permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Callback callback;
        synchronized (LOCK) {
            callback = REQUEST_MAP.get(requestCode);
            // Removing the entry means each callback runs at most once. An unknown code finds
            // nothing and is ignored.
            REQUEST_MAP.remove(requestCode);
        }

        if (callback != null) {
            callback.onComplete(permissions, grantResults);
        }
    }

    public interface Callback {
        void onComplete(String[] permissions, int[] grantResults);
    }
}
