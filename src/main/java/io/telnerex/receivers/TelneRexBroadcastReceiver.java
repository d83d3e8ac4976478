/*
 * Reports, in an ordered broadcast's result extras, whether this app holds the master flag kept in
 * its private preferences.
 */
package io.telnerex.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public final class TelneRexBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TelneRex", "onReceive");

        boolean master = false;
        try {
            master = context.getSharedPreferences("TelneRex", Context.MODE_PRIVATE).getBoolean("master", false);
        }
        catch (Exception e) {
            Log.d("TelneRex", "loading prefs failed", e);
        }
        String name = context.getPackageName();
        // Only a true flag is written, keyed by package name; a false or unreadable flag leaves
        // the extras untouched for later receivers.
        if (master) {
            Bundle results = getResultExtras(true);
            results.putBoolean(name, master);
            setResultExtras(results);
        }
        Log.d("TelneRex", name + ", " + master);
    }
}
