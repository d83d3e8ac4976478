/*
 * Shows a notification for a receipt push. When it is tapped, it opens the activity registered for
 * receipt notifications, with the TripReceipt attached as the intent extra. If the app is not
 * visible, the intent is wrapped in a back stack whose parent is the registered main activity. If
 * the app is visible, it launches the activity directly. Each call posts a new notification ID, so
 * earlier notifications stay.
 */
package com.gallavo.rider.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.gallavo.rider.App;
import com.gallavo.rider.ClassHandlerRegistry;
import com.gallavo.rider.rest.model.TripReceipt;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

public class ReceiptHandler extends NotificationHandler<TripReceipt> {

  @Inject ClassHandlerRegistry classHandlerRegistry;

  @Override
  boolean handleNotification(Context context, Bitmap largeIcon, NotificationPayload<TripReceipt> payload) {
    // Injection happens on every call because callers construct the handler with new;
    // classHandlerRegistry is null until this line runs.
    App.get(context).getAppComponent().inject(this);

    NotificationCompat.Builder mBuilder =
        new NotificationCompat.Builder(context)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle("Gallavo Message")
            .setContentText(payload.getMessage())
            .setAutoCancel(true);

    if (largeIcon != null) {
      mBuilder.setLargeIcon(largeIcon);
    }

    //fetch pending intent
    PendingIntent pendingIntent;
    // The current time in milliseconds, truncated to an int. Two receipts posted in the same
    // millisecond get the same ID, and the later one replaces the earlier.
    int notificationId = (int) System.currentTimeMillis();

    Class targetActivity = classHandlerRegistry.lookupHandler(ClassHandlerRegistry.HandlerType.ReceiptNotification);
    // The cast requires TripReceipt to implement Parcelable; otherwise it throws
    // ClassCastException.
    Intent notificationIntent = NotificationHandler.intentWithPayload(context, targetActivity, (Parcelable) payload.getData());

    if (!isAppVisible()) {
      // Adding the main activity's parent stack means Back from the receipt screen returns into
      // the app instead of leaving it.
      TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
      stackBuilder.addParentStack(classHandlerRegistry.lookupHandler(ClassHandlerRegistry.HandlerType.MainActivity));
      stackBuilder.addNextIntent(notificationIntent);

      // The request code matches the notification id, so each receipt notification keeps its own
      // intent and extras.
      pendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);
    } else {
      // FLAG_CANCEL_CURRENT cancels any pending intent with the same request code before creating
      // this one, so the extras are always fresh.
      pendingIntent =
         PendingIntent.getActivity(context, notificationId, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    mBuilder.setContentIntent(pendingIntent);
    NotificationManager mNotifyMgr =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    // This way we will not overwrite any existing messages
    mNotifyMgr.notify(notificationId, mBuilder.build());

    // Always returns true once the notification is posted.
    return true;
  }
}
