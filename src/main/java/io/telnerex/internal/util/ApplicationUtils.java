/*
 * Injectable helper that checks whether a package can be launched and builds a mailto intent for
 * contacting support. Its three fields are filled by ApplicationUtils_MembersInjector after the
 * empty constructor runs, so they stay null until injection.
 */
package io.telnerex.internal.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import io.telnerex.R;
import io.telnerex.internal.ConfigProvider;

import javax.inject.Inject;

public class ApplicationUtils {
  public static final String TAG = ApplicationUtils.class.getCanonicalName();

  @Inject Context context;
  @Inject PackageManager pm;
  @Inject ConfigProvider configProvider;

  @Inject
  public ApplicationUtils() {
  }

  public boolean isAppInstalled(String uri) {
    boolean isInstalled;
    
    try {
      // The argument is used as a package name. A package with no launchable activity counts as
      // not installed, and any exception is logged and reported as false.
      isInstalled = pm.getLaunchIntentForPackage(uri) != null;
    } catch (Exception e) {
      Log.d(TAG, String.format("exception: %s", e));
      isInstalled = false;
    }
    return isInstalled;
  }

  /**
   * Builds a mailto send intent. Its subject is contact_subject formatted with "TelneRex: " and the
   * configured package id.
   */
  public Intent getContactIntent() {
    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
    String packageId = String.format("TelneRex: %s", configProvider.getConfiguration().getPackageId());
    // contact_subject is used as a format string with packageId as its single argument;
    // support_poc supplies the to address.
    emailIntent.setData(Uri.parse(String.format("mailto:?subject=%s&body=&to=%s", String.format(context.getString(R.string.contact_subject), packageId), context.getString(R.string.support_poc))));
    return emailIntent;
  }
}
