/*
 * Drives a two-step phone login. A phone-entry fragment hands a digits-only number to
 * onPhoneEntered, which requests a code and, on success, puts the PIN fragment on the back stack.
 * onPinEntered then logs in with the stored phone and code and returns the profile to the caller
 * as the activity result. While a code is pending, a dynamically registered SMS receiver reads
 * incoming messages and forwards a matching code to whichever PinListener is set. Callback UI work
 * is posted through runOnUiThread, and each failure path ends in showError's dialog.
 */
package io.telnerex.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.telephony.SmsMessage;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import io.telnerex.R;
import io.telnerex.internal.model.ApiResponse;
import io.telnerex.internal.ui.BaseActivity;
import io.telnerex.internal.ui.OptionSheetDialog;
import io.telnerex.model.Profile;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginActivity extends BaseActivity {

    public interface PinListener {
        void onPinReceived(String code);
    }

    /**
     * Set whenever a code request for this number gets any response, successful or not;
     * onPinEntered and onResendPin send this value, so it is null until the first response.
     */
    private String phone;

    /**
     * Non-null exactly while the SMS receiver is registered, letting listenForSMS skip a second
     * registration and unlistenForSMS skip unregistering.
     */
    private SmsBroadcastReceiver smsReceiver;

    /**
     * Set by the PIN fragment while it exists; while null, a matching SMS is dropped and the
     * receiver stays registered.
     */
    private PinListener pinListener;

    /**
     * The error sheet currently shown, cleared when its Ok option dismisses it.
     */
    private OptionSheetDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LoginPhoneFragment fragment = new LoginPhoneFragment();
        // Not added to the back stack, so Back on the phone screen falls through to the activity
        // itself.
        getSupportFragmentManager().beginTransaction().replace(R.id.telnerex__login_content, fragment).commit();

        if (configuration.getEventLogger() != null) {
            configuration.getEventLogger().pushEvent("Onboarding_2_PhoneNumber_Screen_Show_ACCOUNT");
        }
    }

    @Override
    public void onBackPressed() {
        if (configuration.getEventLogger() != null) {
            configuration.getEventLogger().pushEvent("Onboarding_2_General_Button_Press_Back");
        }
        super.onBackPressed();
    }

    void onPhoneEntered(final String phoneNumber) {
        if (configuration.getEventLogger() != null) {
            configuration.getEventLogger().pushEvent("Onboarding_2_PhoneNumber_Button_Press_Sign In");
        }
        // Registered before the request is sent; each failure path below unregisters it again.
        listenForSMS();
        setLoading(true);
        apiProvider.getLoginCode(phoneNumber, new Callback<ApiResponse<String>>() {
            @Override
            public void onResponse(Call<ApiResponse<String>> call,
                                   Response<ApiResponse<String>> response) {
                // Stored on any response, even an error, so a resend uses the last number tried.
                LoginActivity.this.phone = phoneNumber;
                if (response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setLoading(false);
                            LoginPinFragment fragment = new LoginPinFragment();
                            // Added to the back stack under "pin", so Back returns to the phone
                            // screen.
                            getSupportFragmentManager().beginTransaction().replace(R.id.telnerex__login_content, fragment).addToBackStack("pin").commit();
                            if (configuration.getEventLogger() != null) {
                                configuration.getEventLogger().pushEvent("Onboarding_2_PhoneNumber_Screen_Show_CODE");
                            }
                        }
                    });
                }
                else {
                    unlistenForSMS();
                    showError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                unlistenForSMS();
                showError(t.getMessage());
            }
        });
    }

    void onPinEntered(final String code) {
        if (configuration.getEventLogger() != null) {
            configuration.getEventLogger().pushEvent("Onboarding_2_CodeValidation_Button_Press_Sign In");
        }

        // The receiver is dropped before the login call, and a failed login does not re-register
        // it, so a later code can only be read from SMS after a resend.
        unlistenForSMS();
        setLoading(true);
        apiProvider.login(phone, code, new Callback<ApiResponse<Profile>>() {
            @Override
            public void onResponse(Call<ApiResponse<Profile>> call,
                                   final Response<ApiResponse<Profile>> response) {
                if (response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setLoading(false);
                            Intent intent = getIntent();
                            // The profile is put into the launching intent, which is handed back
                            // as the result data.
                            intent.putExtra("profile", (Parcelable) response.body().result);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    });
                }
                else {
                    // Non-2xx responses are routed through onFailure with the response message, so
                    // both share one error path.
                    onFailure(call, new Throwable(response.message()));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Profile>> call, Throwable t) {
                showError(t.getMessage());
            }
        });
    }

    void onResendPin() {
        // Re-registers the receiver if an earlier pin entry dropped it; listenForSMS does nothing
        // when it is still registered.
        setLoading(true);
        listenForSMS();
        apiProvider.getLoginCode(phone, new Callback<ApiResponse<String>>() {
            @Override
            public void onResponse(Call<ApiResponse<String>> call,
                                                        Response<ApiResponse<String>> response) {
                if (response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setLoading(false);
                            Toast.makeText(LoginActivity.this, "Code was sent", Toast.LENGTH_LONG).show();
                        }
                    });
                }
                else {
                    // Routed through onFailure so the receiver registered above is unregistered on
                    // errors too.
                    onFailure(call, new Throwable(response.message()));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                unlistenForSMS();
                showError(t.getMessage());
            }
        });
    }

    /**
     * Registers only when RECEIVE_SMS is granted; without it no receiver exists and the code must
     * be typed. The BROADCAST_SMS argument limits delivery to senders holding that permission.
     */
    private void listenForSMS() {
        Log.d("LoginActivity", "listenForSMS");
        if (checkCallingOrSelfPermission(Manifest.permission.RECEIVE_SMS) ==
                PackageManager.PERMISSION_GRANTED) {
            Log.d("LoginActivity", "has permission RECEIVE_SMS");
            if (smsReceiver == null) {
                smsReceiver = new SmsBroadcastReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
                Log.d("LoginActivity", "registering sms receiver");
                registerReceiver(smsReceiver, intentFilter, Manifest.permission.BROADCAST_SMS, null);
            }
            else {
                Log.d("LoginActivity", "sms listener already registered");
            }
        }
        else {
            Log.d("LoginActivity", "does not have permission RECEIVE_SMS");
        }
    }

    /**
     * Does nothing but log when no receiver is registered, so every failure path can call it
     * without checking state first.
     */
    private void unlistenForSMS() {
        Log.d("LoginActivity", "unlistenForSMS");
        if (smsReceiver != null) {
            Log.d("LoginActivity", "unregistering sms listener");
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
        else {
            Log.d("LoginActivity", "listener is already unregistered");
        }
    }

    public void setPinListener(PinListener listener) {
        Log.d("LoginActivity", "setPinListener");
        pinListener = listener;
    }

    class SmsBroadcastReceiver extends BroadcastReceiver {
        /**
         * Matches only a body that is exactly the fixed prefix followed by four digits; any text
         * before or after makes find() fail.
         */
        private Pattern pattern = Pattern.compile("^Riders License Code: [0-9]{4}$");

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("LoginActivity", "received sms broadcast");
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            try {
                // SMS_RECEIVED extras carry raw PDUs under "pdus"; each is decoded separately and
                // the first one yielding a code ends the loop.
                Object[] messages = (Object[]) bundle.get("pdus");
                if (messages == null) {
                    return;
                }
                for(Object msg : messages) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) msg);

                    String messageText = smsMessage.getDisplayMessageBody();
                    String code = parseCode(messageText);
                    if (code != null) {
                        if (pinListener != null) {
                            pinListener.onPinReceived(code);
                            // Unregistered right after delivery, so later messages are not
                            // forwarded.
                            unlistenForSMS();
                        }
                        break;
                    }
                }
            }
            catch (Exception e) {
                // A malformed PDU or a failed cast is only logged and the receiver stays
                // registered.
                Log.d("LoginActivity", "failed to parse verification sms", e);
            }
        }

        /**
         * Returns the digits of a matching body, e.g. prefix plus "1234" gives "1234"; since the
         * prefix has no digits, the result is always the four code digits. A non-matching body
         * gives null.
         */
        String parseCode(String messageText) {
            if (!pattern.matcher(messageText).find()) {
                return null;
            }
            return messageText.replaceAll("[^0-9]", "");
        }
    }

    void showError(final String errorMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setLoading(false);

                // Default text, kept for any message without the HTTP 400 prefix.
                String message = "Unable to reach Riders License service. Please try again later.";
                try {
                    // Only messages with the 15-character "HTTP 400 error:" prefix are shown, with
                    // the prefix cut off; a null message throws here and the default text stays.
                    if (errorMessage.startsWith("HTTP 400 error:")) {
                        message = errorMessage;
                        message = message.substring(15);
                    }
                }
                catch (Exception e) {
                }

                OptionSheetDialog.Builder builder = OptionSheetDialog.builder(LoginActivity.this);
                builder.setTitle("Error").setDetails(message).addOption("Ok", true, new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                    }
                });

                // Kept in the field so the Ok click can dismiss this sheet.
                dialog = builder.build();
                dialog.show();
            }
        });
    }
}
