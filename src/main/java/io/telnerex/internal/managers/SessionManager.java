/*
 * Keeps one login session per process and drives how it is obtained. A stored token is refreshed
 * through the API. Without a token, a registered master app is asked to log in; failing that, this
 * app marks itself master and opens LoginActivity. The login methods store the caller's callback
 * and mode in fields, and the handle*Result methods then resume the flow from activity results and
 * clear the callback on success. The token and the master package live in the "TelneRex"
 * preferences, so they outlast the process, while currentUser does not.
 */
package io.telnerex.internal.managers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import io.telnerex.Callback;
import io.telnerex.internal.ConfigProvider;
import io.telnerex.internal.model.ApiResponse;
import io.telnerex.model.Profile;
import io.telnerex.ui.LoginActivity;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Session state for the SDK: the signed-in profile, the pending login callback and the tokens and
 * master-app choice kept in the "TelneRex" shared preferences. One instance per process, handed out
 * by getInstance.
 */
public final class SessionManager {
    /**
     * Request codes passed to startActivityForResult; they are how the three kinds of activity
     * result are told apart in onActivityResult, so the values must stay distinct.
     */
    public final static int LOGIN_REQUEST_CODE = 3099;
    public final static int RIDERSLICENSE_REQUEST_CODE = 3100;
    public final static int MASTER_LOGIN_REQUEST_CODE = 3101;

    private static final Object LOCK = new Object();
    /**
     * Created lazily under LOCK by getInstance; the ConfigProvider from the first call is the one
     * kept.
     */
    private static SessionManager sInstance;

    private ConfigProvider configProvider;

    /**
     * Mode and callback of the login in progress, saved before an activity is launched so the
     * result handlers can resume it; starting a new login overwrites any pending callback.
     */
    private boolean telneRexLogin;
    /**
     * Cached signed-in profile; while it is set, the private login hands it back at once without
     * contacting the API. Logout sets it back to null.
     */
    private Profile currentUser;
    private Callback<Profile> loginCallback;

    private SessionManager(ConfigProvider configProvider) {
        this.configProvider = configProvider;
    }

    public void validatePin(final Activity activity, @Nullable final Callback<Boolean> callback) {
    }

    public void logout(final Activity activity, @Nullable final Callback<Boolean> callback) {
        // The server reply decides only which callback fires: an unsuccessful response is routed
        // into onFailure, so the local session is dropped either way and the caller gets
        // onSuccess(true) only for a successful response.
        configProvider.getApi().logout(new retrofit2.Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    currentUser = null;
                    clearToken(activity);
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                } else {
                    // Delegating keeps the clearing logic in one place; the response message
                    // becomes the cause of the Exception handed to onError.
                    onFailure(call, new Throwable(response.message()));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                //clear the local session even when the call fails
                currentUser = null;
                clearToken(activity);
                if (callback != null) {
                    callback.onError(new Exception(t));
                }
            }
        });
    }

    /**
     * Entry point: reads the stored token (null if none is stored or it can't be read) and hands
     * it to the four-argument login, which chooses between refresh, master and standalone login.
     */
    public void login(final Activity activityRef, final boolean telneRexLogin, @Nullable final Callback<Profile> callback) {
        configProvider.getConfiguration().logger.d("SessionManager.login");
        final String token = loadAccessToken(activityRef);
        configProvider.getConfiguration().logger.d(String.format("token: %s", token != null ? "present" : "none"));
        login(activityRef, token, telneRexLogin, callback);
    }

    public void login(final Activity activity, final String token, final boolean telneRexLogin, @Nullable final Callback<Profile> loginCallback) {
        if (token != null) {
            //token exists and we have not tried refreshing it yet
            //we must wait for a response from refresh token api before continuing
            login(activity, token, telneRexLogin, loginCallback, true);
        } else {
            // Example: with no token but a stored master package, the master's TelneRexActivity is
            // started with request "login" and its result later reaches handleMasterLoginResult;
            // with no stored package, this app goes straight to the standalone login.
            String masterPackageName = getMaster(activity);
            if (masterPackageName != null) {
                try {
                    //ask the master app to perform the login
                    this.telneRexLogin = telneRexLogin;
                    this.loginCallback = loginCallback;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setPackage(masterPackageName);
                    intent.setComponent(new ComponentName(masterPackageName, "io.telnerex.internal.ui.TelneRexActivity"));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("request", "login");
                    activity.startActivityForResult(intent, MASTER_LOGIN_REQUEST_CODE);
                    return;
                } catch (Exception e) {
                    //master could not be reached, forget it
                    setMaster(activity, null);
                }
            }
            // Reached when no master was stored or starting it threw: this app records itself as
            // master (package id removed, flag true) before logging in on its own.
            setMaster(activity);
            //no token and no reachable master, so launch the standalone login
            getAccessTokenAndLogin(activity, loginCallback, telneRexLogin);
        }
    }

    private void login(final Activity context, final String token, final boolean telneRexLogin, @Nullable final Callback<Profile> callback,
                       final boolean refreshTokenOnFail) {
        // A cached profile wins over the token: the callback gets it synchronously and the token
        // is not refreshed.
        if (currentUser != null) {
            if (callback != null) {
                callback.onSuccess(currentUser);
            }

            return;
        }
        configProvider.getConfiguration().logger.d("refreshing token");
        configProvider.getApi().sessionRefresh(token, new retrofit2.Callback<ApiResponse<Profile>>() {
            @Override
            public void onResponse(Call<ApiResponse<Profile>> call, Response<ApiResponse<Profile>> response) {
                if (response.isSuccessful()) {
                    currentUser = response.body().result;
                    configProvider.getConfiguration().logger.d("saving new token");
                    // Success stores the same token that was sent, so the next login with this
                    // token refreshes it again.
                    SessionManager.this.saveAccessToken(context, token);

                    if (callback != null) {
                        configProvider.getConfiguration().logger.d("callback onSuccess");
                        callback.onSuccess(currentUser);
                    }
                } else {
                    onFailure(call, new Throwable(response.message()));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Profile>> call, Throwable t) {
                configProvider.getConfiguration().logger.d("refresh token failed", t);
                // The four-argument login passes true, so a failed refresh falls back to a new
                // login through getAccessTokenAndLogin; with false the error is reported to the
                // callback instead.
                if (refreshTokenOnFail) {
                    configProvider.getConfiguration().logger.d("retrying login");
                    //we have tried refreshing once, lets try retrying login
                    getAccessTokenAndLogin(context, callback, telneRexLogin);
                } else {
                    if (callback != null) {
                        configProvider.getConfiguration().logger.d("fatal error");
                        //we have tried refreshing and logging in once, time to give up...
                        callback.onError(new Exception(t));
                    }
                }
            }
        });
    }

    /**
     * Saves the callback and mode for the result handlers. LoginActivity is only started when
     * telneRexLogin is false; otherwise no activity is started here.
     */
    private void getAccessTokenAndLogin(Activity activity, @Nullable Callback<Profile> loginCallback, boolean telneRexLogin) {
        this.loginCallback = loginCallback;
        this.telneRexLogin = telneRexLogin;

        configProvider.getConfiguration().logger.d("launching login activity");
        if (!telneRexLogin) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("configuration", configProvider.getConfiguration());
            activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
        }
    }

    /**
     * Finishes the standalone login. A non-OK result reports onError, but the method still goes on
     * to read the data; the callback is cleared only on the success path, so after an error it
     * stays set.
     */
    public void handleLoginResult(final Activity activity, int result, @Nullable Intent data) {
        configProvider.getConfiguration().logger.d("handleLoginResult: " + data);
        if (result != Activity.RESULT_OK && loginCallback != null) {
            configProvider.getConfiguration().logger.d("result: " + result + ", data: " + data);
            loginCallback.onError(new RuntimeException(String.valueOf(result))); //todo convert result to actual exception
        }

        // Missing data and a missing "profile" extra both leave currentUser null, so nothing is
        // saved and no success is reported.
        currentUser = data == null ? null : (Profile) data.getParcelableExtra("profile");
        if (currentUser != null) {
            // The profile's refreshToken is what is stored as "access_token"; loadAccessToken
            // returns it on the next login and it is sent to the refresh API.
            saveAccessToken(activity, currentUser.refreshToken);

            if (loginCallback != null) {
                configProvider.getConfiguration().logger.d("callback onSuccess");
                loginCallback.onSuccess(currentUser);
                loginCallback = null;
            }
        }
    }

    /**
     * Completes a login delegated to the master app: on RESULT_OK its "result" extra is treated as
     * a token and fed back through the four-argument login with the mode and callback saved
     * earlier, so a non-null token takes the refresh path.
     */
    public void handleMasterLoginResult(Activity activity, int result, Intent data) {
        configProvider.getConfiguration().logger.d("handleLoginResult: " + data);
        if (result != Activity.RESULT_OK) {
            if (loginCallback != null) {
                configProvider.getConfiguration().logger.d("result: " + result + ", data: " + data);
                loginCallback.onError(new RuntimeException(String.valueOf(result))); //todo convert result to actual exception
            }
            return;
        }
        login(activity, data.getStringExtra("result"), telneRexLogin, loginCallback);
    }

    /**
     * The result code is not checked: a "profile" extra replaces currentUser, otherwise the
     * previous profile (possibly null) is kept, and the pending callback receives it either way
     * before being cleared.
     */
    public void handleRidersLicenseResult(Activity activity, int result, @Nullable Intent data) {
        configProvider.getConfiguration().logger.d("handleRidersLicenseResult: " + data);
        if (data != null && data.hasExtra("profile")) {
            currentUser = data.getParcelableExtra("profile");
        }

        if(loginCallback != null) {
            loginCallback.onSuccess(currentUser);
            loginCallback = null;
        }
    }

    /**
     * Records another app as master: stores its package id and sets the "master" flag false;
     * storing null leaves getMaster returning null. commit writes synchronously, and a failure is
     * only logged.
     */
    public void setMaster(Context context, String packageName) {
        configProvider.getConfiguration().logger.d("setting master");
        try {
            final SharedPreferences preferences = context.getSharedPreferences("TelneRex", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putString("master_package_id", packageName)
                .putBoolean("master", false)
                .commit();
        } catch (Exception e) {
            configProvider.getConfiguration().logger.d("saving master failed", e);
        }
    }

    /**
     * Marks this app itself as master: removes any stored package id and sets the "master" flag
     * true.
     */
    void setMaster(Context context) {
        configProvider.getConfiguration().logger.d("setting master");
        try {
            final SharedPreferences preferences = context.getSharedPreferences("TelneRex", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = preferences.edit();
            editor.remove("master_package_id")
                .putBoolean("master", true)
                .commit();
        } catch (Exception e) {
            configProvider.getConfiguration().logger.d("saving master failed", e);
        }
    }

    /**
     * Returns the stored master package id, or null when none is stored or the preferences cannot
     * be read.
     */
    String getMaster(Context context) {
        String packageName = null;
        try {
            final SharedPreferences preferences = context.getSharedPreferences("TelneRex", Context.MODE_PRIVATE);
            packageName = preferences.getString("master_package_id", null);
        } catch (Exception e) {
            //ignored
        }
        return packageName;
    }

    /**
     * Returns null both when no token is stored and when reading fails; the login treats either
     * case as having no token.
     */
    public String loadAccessToken(Context context) {
        configProvider.getConfiguration().logger.d("loading access token");
        try {
            final SharedPreferences preferences = context.getSharedPreferences("TelneRex", Context.MODE_PRIVATE);
            return preferences.getString("access_token", null);
        } catch (Exception e) {
            configProvider.getConfiguration().logger.d("loading access token failed", e);
        }

        return null;
    }

    /**
     * The commit is synchronous, so the token is written before the success callbacks that follow
     * the calls to this method.
     */
    private void saveAccessToken(Context context, String accessToken) {
        configProvider.getConfiguration().logger.d("saving access token");
        try {
            final SharedPreferences preferences = context.getSharedPreferences("TelneRex", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putString("access_token", accessToken)
                .commit();
        } catch (Exception e) {
            configProvider.getConfiguration().logger.d("saving access token failed", e);
        }
    }

    /**
     * Removes only the token; the master settings are left unchanged.
     */
    private void clearToken(final Context context) {
        configProvider.getConfiguration().logger.d("clearing access token");
        try {
            final SharedPreferences preferences = context.getSharedPreferences("TelneRex", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = preferences.edit();
            editor.remove("access_token")
                .commit();
        } catch (Exception e) {
            configProvider.getConfiguration().logger.d("clearing access token failed", e);
        }
    }

    /**
     * Later calls ignore their argument and return the first instance.
     */
    public static SessionManager getInstance(ConfigProvider configProvider) {
        synchronized (LOCK) {
            if (sInstance == null) {
                sInstance = new SessionManager(configProvider);
            }

            return sInstance;
        }
    }
}
