/*
 * Starts GcmService with two pushes and checks that only the receipt push posts a notification.
 * That notification's content text comes from the push message. Following the saved intents of its
 * content PendingIntent opens ReceiptActivity, whose views must show the provider, date and total
 * from the push's JSON data.
 */
package com.gallavo.rider.ui.activities;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.gallavo.rider.services.GcmService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.trimet.mt.mobiletickets.Start;
import org.trimet.mt.mobiletickets.Taps;
import org.trimet.stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReceiptPushTest {

    @Test
    public void aReceiptPushPostsANotificationWhoseTapOpensTheReceipt() throws Exception {
        // The stub server must be running before any service is started.
        StubServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        Intent other = new Intent(app, GcmService.class).putExtra("from", "gallavo").putExtra("push_type", "promo");
        // startCommand(0, 1) passes no flags and start id 1; this push has type promo, and the
        // count below shows it posts nothing.
        Robolectric.buildService(GcmService.class, other).create().startCommand(0, 1); // another type: skipped
        Intent push = new Intent(app, GcmService.class).putExtra("from", "gallavo").putExtra("push_type", "receipt")
                .putExtra("message", "Your ride receipt")
                .putExtra("data", "{\"id\":\"r1\",\"total\":12.5,\"payment_date\":\"2019-06-03 10:00:00\",\"provider\":\"Radio Cab\"}");
        Robolectric.buildService(GcmService.class, push).create().startCommand(0, 1);

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Exactly one notification, so the promo push added none.
        assertEquals(1, posted.size());
        assertEquals("Your ride receipt", shadowOf(posted.get(0)).getContentText());

        // A PendingIntent for activities can hold several intents; the last one is the screen that
        // ends up on top.
        Intent[] tap = shadowOf(posted.get(0).contentIntent).getSavedIntents();
        Activity receipt = Start.follow(tap[tap.length - 1]);
        assertTrue(receipt instanceof ReceiptActivity);
        // Texts are compared as displayed, so for example the total 12.5 must appear with a dollar
        // sign and two decimals.
        assertTrue(Taps.texts(receipt.getWindow().getDecorView()).containsAll(asList("Radio Cab", "Jun 3, 2019", "$12.50")));
    }
}
