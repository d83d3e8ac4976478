/*
 * Base type for handlers that turn a parsed push payload into a notification. Subclasses implement
 * handleNotification. The static intentWithPayload builds the activity Intent that carries the
 * payload, and isAppVisible lets a subclass choose how to launch it.
 */
package com.gallavo.rider.services;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;

import com.gallavo.rider.App;

public abstract class NotificationHandler<T> {

  public static final String NOTIFICATION_PAYLOAD = "NotificationPayload";

  abstract boolean handleNotification(Context context, Bitmap largeIcon, NotificationPayload<T> payload);

  protected boolean  isAppVisible() {
    // True only when the app reports itself both visible and in the foreground.
    return App.isApplicationVisible() && App.isApplicationInForeground();
  }

  public static <T extends Parcelable> Intent intentWithPayload(Context context,
                                                                Class handlerClass,
                                                                T payload) {
    Intent intent = new Intent(context, handlerClass);
    // CLEAR_TOP finishes activities above an existing instance of the target, and SINGLE_TOP lets
    // an instance on top receive the intent instead of being recreated.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    // The receiving activity must read the payload back under NOTIFICATION_PAYLOAD.
    intent.putExtra(NOTIFICATION_PAYLOAD, payload);
    return intent;
  }

}
