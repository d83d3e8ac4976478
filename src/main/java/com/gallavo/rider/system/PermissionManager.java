package com.gallavo.rider.system;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;

import com.gallavo.rider.exceptions.PermissionNotGrantedException;
import com.gallavo.rider.interfaces.ApplicationScope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

/**
 * Provides a mechanism to request dangerous system permissions as well as default actions for
 * permissions that are explicitly denied (forced Never Ask configuration).
 *
 */
@ApplicationScope
public class PermissionManager {

    /**
     * Fixed range for all permission requests used by GallaVo
     */
    private static final int TELNEREX_PERMISSION_RANGE = 245;

    /**
     * Lock object to keep threads from confusing request ID sequence
     */
    private final Object permissionLock = new Object();

    /**
     * Keeps track of the current permission request ID
     */
    private volatile int nextPermissionId = 0;

    /**
     * Active permission requests keyed by their request ID
     */
    private HashMap<Integer, PermissionRequest> permissionRequests = new HashMap<>();

    /**
     * Lookup for a Permission ID from a Permission string
     */
    private HashMap<String, Integer> permissionLookup = new HashMap<>();

    /**
     * Current listeners that want to be notified when a permission request is responded to
     */
    private List<IPermissionListener> permissionListeners = new ArrayList<>();

    /**
     * Lock for permissionListeners
     */
    private Object listenersSyncObject = new Object();

    /**
     * Preference file for tracking asked and never asked permissions
     */
    private static final String PERMISSIONS_PREFS = "PermissionsPreferences";

    @Inject
    public PermissionManager() {
    }

    /**
     * Verify that the permission has been granted. If not, ask the User
     *
     * @param activity The Activity to request permission on (to reference lifecycle)
     * @param permission The permission to verify has been granted
     * @param successObservable The Observable to subscribe to if permission is granted
     * @return if permission has been granted, return the same resultObservable (to allow chaining
     *         it along).  Otherwise, return an observable that continues on the UI thread once
     *         the permission result is received
     */
    public <T> Observable<T> verifyPermission(Activity activity, String permission,
            Observable<T> successObservable) {
        return verifyPermission(activity, permission, successObservable, false);
    }

    /**
     * Listener registered to {@link PermissionManager} callbacks. Typically used to be notified
     * when {@link PermissionManager} has received permission info.
     *
     * @param permissionListener The listener to register
     */
    public void registerPermissionListener(IPermissionListener permissionListener) {
        synchronized(listenersSyncObject) {
            if (!permissionListeners.contains(permissionListener)) {
                permissionListeners.add(permissionListener);
            }
        }
    }

    /**
     * Remove listener from {@link PermissionManager}
     *
     * @param permissionListener The listener to unregister
     */
    public void unregisterPermissionListener(IPermissionListener permissionListener) {
        synchronized(listenersSyncObject) {
            permissionListeners.remove(permissionListener);
        }
    }

    /**
     * Verify that the permission has been granted. If not, ask the User
     *
     * @param activity The Activity to request permission on (to reference lifecycle)
     * @param permission The permission to verify has been granted
     * @param successObservable The Observable to subscribe to if permission is granted
     * @param ignoreHistory if true, then permission asking History is ignored
     * @return if permission has been granted, return the same resultObservable (to allow chaining
     *         it along).  Otherwise, return an observable that continues on the UI thread once
     *         the permission result is received
     */
    public <T> Observable<T> verifyPermission(Activity activity, String permission,
            Observable<T> successObservable, boolean ignoreHistory) {
        // Only way to get here is if permission is explicitly allowed
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return successObservable;
        }

        // These permissions can be requested, and the user has not explicitly said no to them
        else if (ignoreHistory ||
                getPendingPermissionRequest(permission) != null ||
                !hasAskedPermission(activity, permission) ||
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {

            // Lookup, id allocation and registration happen under one lock so two callers for the
            // same permission share a single system dialog.
            synchronized (permissionLock) {

                // If we're ever asked for the same permission while another in progress
                // chain observable and avoid asking for the same permission twice
                PermissionRequest permissionRequest = getPendingPermissionRequest(permission);

                if (permissionRequest != null) {
                    // Same permission in progress
                    return permissionRequest.chainObservable(successObservable);
                } else {

                    // New permission request
                    int permissionId = getNextPermissionId();

                    ActivityCompat.requestPermissions(
                            activity,
                            new String[]{permission},
                            permissionId);

                    // Recorded before any answer, so a later refusal without a rationale reads as
                    // permanently denied.
                    setAskedForPermission(activity, permission, true);

                    // Create a new permission request object to contain the observables waiting for a response
                    return addPermissionRequest(permission, successObservable, permissionId);
                }
            }
        } else {
            // Permission explicitly denied
            return Observable.error(new PermissionNotGrantedException(permission));
        }
    }

    /**
     * Notifies the list of active permission requests that the Activity.onRequestPermissionsResult
     * has been called.  Mapping to the original permission request.
     *
     * @param requestCode The request code passed in requestPermissions (this is used as the key
     *                    to access the active PermissionRequest object)
     * @param permissions The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *         which is either {@link PackageManager#PERMISSION_GRANTED}
     *         or {@link PackageManager#PERMISSION_DENIED}. Never null.
     *
     * @return if the response was matched to a {@link PermissionRequest} that was previously created
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {

        // If we have a permission request with a matching request ID, pass the result on to it
        if (permissionRequests.containsKey(requestCode)) {

            PermissionRequest permissionRequest = permissionRequests.get(requestCode);
            String permission = null;
            // -1 matches neither granted nor denied constants in this class's checks, so an empty
            // grant array falls through to the denied branch.
            int grantResult = -1;

            if (permissions.length > 0) {
                permission = permissions[0];
            }

            if (grantResults.length > 0) {
                grantResult = grantResults[0];
            }

            synchronized (permissionLock) {
                // Tell the permission request to continue in their supplied observable
                permissionRequest.continueRequest(permission, grantResult);

                // Remove the request from any pending requests
                removePermissionRequest(permissionRequest);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Get the next Permission Request ID up to the maximum (245). If the max is reached, 0 will
     * be returned and can be reused
     *
     * @return The next PermissionRequest ID that can start a new PermissionRequest
     */
    private int getNextPermissionId() {
        // Ids count 1, 2, ... 244, then 245 and above map to 0, so request codes stay in 0..244
        // while the counter itself keeps rising.
        int permissionId = nextPermissionId + 1;

        nextPermissionId = permissionId;

        if (permissionId >= TELNEREX_PERMISSION_RANGE) {
            permissionId = 0;
        }

        return permissionId;
    }

    /**
     * Return a PermissionRequest if we have one for the permission string provided
     *
     * @param permission The permission string to check if PermissionRequest is in progress
     * @return If a PermissionRequest is in progress then return it. Otherwise, return null
     */
    private <T> PermissionRequest<T> getPendingPermissionRequest(String permission) {

        Integer permissionId = permissionLookup.get(permission);

        if (permissionId != null) {
            return permissionRequests.get(permissionId);
        } else {
            return null;
        }
    }

    /**
     * Adds a new PermissionRequest to permissionRequests and permissionLookup
     *
     * @param permission the requested permission string
     * @param successObservable the Observable to subscribe to upon a result being received
     * @param permissionId the unique id of the permission request
     * @return the permission success observable
     */
    private <T> Observable<T> addPermissionRequest(String permission,
                                                   Observable<T> successObservable,
                                                   int permissionId) {
        PermissionRequest permissionRequest = new PermissionRequest(permission, permissionId);

        permissionRequests.put(permissionId, permissionRequest);
        permissionLookup.put(permission, permissionId);

        return permissionRequest.chainObservable(successObservable);
    }

    /**
     * Removes a PermissionRequest from permissionRequests and permissionLookup
     *
     * @param permissionRequest the PermissionRequest to be removed
     */
    private void removePermissionRequest(PermissionRequest permissionRequest) {
        permissionRequests.remove(permissionRequest.permissionId);
        permissionLookup.remove(permissionRequest.permission);

        // Stepping the counter back only when the finished request was the newest lets its id be
        // reused next; for example, finishing id 3 with the counter at 3 makes the next id 3
        // again.
        if (permissionRequest.permissionId == nextPermissionId) {
            --nextPermissionId;
        }
    }

    /**
     * Returns if the specified permission has been asked to the user before.
     *
     * @param activity the Activity to request permission on (references life cycle)
     * @param permission the requested permission string
     * @return if the permission has been asked
     */
    private boolean hasAskedPermission(Activity activity, String permission) {
        SharedPreferences sharedPreferences = activity.
                getSharedPreferences(PERMISSIONS_PREFS, Context.MODE_PRIVATE);

        // Defaults to false, so a permission missing from the preference file counts as never
        // asked.
        return sharedPreferences.getBoolean(permission, false);
    }

    /**
     * Sets if the permission has been asked or not
     *
     * @param activity the Activity to request permission on (references life cycle)
     * @param permission the requested permission string
     * @param hasAsked if the permission has been asked
     */
    private void setAskedForPermission(Activity activity, String permission, boolean hasAsked) {
        SharedPreferences sharedPreferences = activity.
                getSharedPreferences(PERMISSIONS_PREFS, Context.MODE_PRIVATE);

        sharedPreferences.edit().putBoolean(permission, hasAsked).apply();
    }

    /**
     * Wrapper class to store a list of Observers and Subscribers to receive the result to a
     * Permission Request with a given permission and Request ID
     */
    class PermissionRequest<T> {

        /**
         * The permission request id which is specified by the system to map back to the result
         * passed into onRequestPermissionsResult
         */
        private int permissionId;

        /**
         * The permission that is currently being requested
         */
        private String permission;

        /**
         * Observables to be chained on to from a permission result
         */
        private volatile List<Pair<Observable<T>, Subscriber<? super T>>> observableList = new ArrayList<>();

        /**
         * Lock for editting observableList
         */
        private Object observableLock = new Object();

        /**
         * Store if a result has been received for this permission request
         */
        private String permissionResult = null;

        /**
         * Store the result passed back from onRequestPermissionsResult
         */
        private int grantResult = -1;

        /**
         * Construct a PermissionRequest
         *
         * @param permissionId the unique permission ID
         * @param permission the requested permission string
         */
        PermissionRequest(String permission, int permissionId) {
            this.permission = permission;
            this.permissionId = permissionId;
        }

        /**
         * Adds a new Observable to the list of Observables to run on the UI thread when this
         * permission request is notified that a result has been received
         *
         * @param successObservable The observable to attach to a copied Observable object that
         *                          will monitor the permission result
         * @return an observable to receive the result of the permission request
         */
        Observable<T> chainObservable(Observable<T> successObservable) {

            // Nothing is queued until the returned observable is subscribed; an unsubscribed
            // result never receives the permission outcome.
            return Observable.create(new Observable.OnSubscribe<T>() {
                @Override
                public void call(Subscriber<? super T> subscriber) {
                    synchronized(observableLock) {
                        observableList.add(new Pair<Observable<T>, Subscriber<? super T>>
                                (successObservable, subscriber));
                    }

                    Timber.v("Permission observable chained %d", observableList.size());

                    // If a result has already been posted, run this observable
                    if (permissionResult != null) {
                        Timber.v("Permission result already received - continueRequest");

                        // A subscriber that arrives after the result runs at once against the
                        // stored result, since the request is already gone from the maps.
                        continueRequest(permissionResult, grantResult);
                    }
                }
            });
        }

        /**
         * Chains all observables specific to this permission request to a single Observable and
         * continues with this observable upon receiving a result from a permission request
         *
         * @param permissionResult the permission the result was received for
         * @param grantResult the grant result for that permission
         */
        void continueRequest(String permissionResult, int grantResult) {

            // Store the permissionResult & grantResult in case another OnSubscribe is queued up
            this.permissionResult = permissionResult != null ? permissionResult : "";
            this.grantResult = grantResult;

            synchronized(observableLock) {

                if (observableList.size() > 0) {

                    // The Handler binds to the calling thread's Looper, so this must run on a
                    // thread with a Looper; results then reach subscribers on that thread.
                    Handler newHandler = new Handler();

                    // Process all chained Observables (Permission callbacks should run on UI thread)
                    if (permission.equals(permissionResult)) {

                        if (grantResult == PackageManager.PERMISSION_GRANTED){

                            Timber.v("Permission observable handled count: %d", observableList.size());

                            for (Pair<Observable<T>, Subscriber<? super T>> pair : observableList) {
                                newHandler.post(
                                        () -> {

                                            // Send the result to any listeners
                                            synchronized(getOuter().listenersSyncObject) {
                                                for (IPermissionListener permissionListener : getOuter().permissionListeners) {
                                                    if (permissionListener.getPermission().equals(permissionResult)){
                                                        permissionListener.onReceivePermission(pair.first, permissionResult);
                                                    }
                                                }
                                            }

                                            // The success observable is only subscribed once the
                                            // grant arrives, so its work never starts without the
                                            // permission.
                                            pair.first.subscribe(
                                                    result -> {
                                                        pair.second.onNext(result);
                                                    },
                                                    throwable -> {
                                                        pair.second.onError(throwable);
                                                    },
                                                    () -> {
                                                        pair.second.onCompleted();
                                                    });
                                        });
                            }
                        } else {

                            Timber.v("Permission observable denied count: %d", observableList.size());

                            for (Pair<Observable<T>, Subscriber<? super T>> pair : observableList) {
                                newHandler.post(
                                        () -> {

                                            // Send the result to any listeners
                                            synchronized(getOuter().listenersSyncObject) {
                                                for (IPermissionListener permissionListener : getOuter().permissionListeners) {
                                                    if (permissionListener.getPermission().equals(permissionResult)){
                                                        permissionListener.onReceivePermission(pair.first, permissionResult);
                                                    }
                                                }
                                            }

                                            pair.second.onError(new PermissionNotGrantedException(permissionResult));
                                        });
                            }
                        }

                    } else {
                        Timber.v("Permission observable cancelled count: %d", observableList.size());

                        for (Pair<Observable<T>, Subscriber<? super T>> pair : observableList){
                            newHandler.post(
                                    () -> {
                                        pair.second.onError(
                                                new PermissionNotGrantedException(
                                                        permissionResult, true));
                                    });
                        }
                    }

                    // Clear the list
                    observableList.clear();
                }
            }
        }

        /**
         * Helper method to get the outer PermissionManager instance
         *
         * @return the outer PermissionManager instance
         */
        private PermissionManager getOuter() {
            return PermissionManager.this;
        }
    }
}
