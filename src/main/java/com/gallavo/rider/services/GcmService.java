/*
 * Receives push messages and turns those that carry a data bundle into on-screen notifications. A
 * message's "push_type" picks the handler: "receipt" bundles are parsed into a TripReceipt payload
 * and passed to a new ReceiptHandler, together with this service as the Context and the launcher
 * icon. The icon bitmap is decoded in onCreate, shared with every handler call, and recycled in
 * onDestroy. The deleted-messages, sent and send-error callbacks pass no bundle, so they end
 * without showing anything.
 */
package com.gallavo.rider.services;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;
import com.gallavo.rider.App;
import com.gallavo.rider.rest.model.TripReceipt;

import javax.inject.Inject;

import org.json.JSONException;
import org.trimet.mt.mobiletickets.R;

import timber.log.Timber;

public class GcmService extends GcmListenerService {

  @Inject Gson gson;

  /**
   * Launcher icon decoded once per service instance and used as each notification's large icon; it
   * is null before onCreate and after onDestroy.
   */
  private Bitmap bitmap;
  private final Handler handler = new Handler(Looper.getMainLooper());

  @Override public void onCreate() {
    super.onCreate();
    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);

    // Fills the injected fields; it runs after the icon is decoded, so both are ready before any
    // message callback.
    App.get(getApplicationContext()).getAppComponent().inject(this);
  }

  @Override public void onDestroy() {
    // Recycling frees the pixel memory, and clearing the field keeps a recycled bitmap from being
    // handed to a handler.
    if (bitmap != null) {
      bitmap.recycle();
      bitmap = null;
    }

    super.onDestroy();
  }

  @Override
  public void onMessageReceived(String from, Bundle data) {
    // This is the only callback that passes a bundle, so only incoming messages can reach a
    // notification handler.
    sendNotification("Received: " + data.toString(), data);
  }

  @Override
  public void onDeletedMessages() {
    sendNotification("Deleted messages on server");
  }

  @Override
  public void onMessageSent(String msgId) {
    sendNotification("Upstream message sent. Id=" + msgId);
  }

  @Override
  public void onSendError(String msgId, String error) {
    sendNotification("Upstream message send error. Id=" + msgId + ", error" + error);
  }

  private void sendNotification(final String message) {
    // Passing a null bundle makes the two-argument version return at once.
    sendNotification(message, null);
  }

  private void sendNotification(final String message, Bundle data) {
    // Messages without a payload have nothing to hand to a handler
    if (data == null) {
      return;
    }

    //validate payload and launch the appropriate handler
    NotificationPayload payload;

    String pushType = data.getString("push_type", null);

    // A bundle without "push_type" is silently ignored, while an unknown type is logged and skipped.
    if (pushType != null) {
      switch (pushType) {
        case "receipt":
          try {
            // The bundle must hold "push_type", "data" and "message"; if any is missing,
            // JSONException is logged and rethrown unchecked.
            payload = NotificationPayload.payloadWithExtras(data, TripReceipt.class);
            new ReceiptHandler().handleNotification(this, bitmap, payload);
          } catch (JSONException e) {
            Timber.e(e, "sendNotification()");
            throw new RuntimeException("Malformed exception.");
          }
          break;
        default:
          Timber.w("Did not find push_type with type: '%s'", pushType);
          break;
      }
    }
  }
}
