/*
 * Shows a full-screen error whose layout and actions depend on the "ERROR_STATE_KEY" intent extra.
 * onCreate reads the title, details and state extras, then hands them to one of three show
 * methods, which set view visibility, button actions and the phone and help-desk links. While the
 * activity is resumed, checkSecurityState subscribes to a SecurityManager observable for the
 * time-travel and "PHONE_HOME" states. A true emission requests a resync and returns to
 * TriMetActivity. The SecurityManager is initialized in onResume and released with _finalize in
 * onDestroy, and view subscriptions are created in onResume and dropped in onPause.
 */
package com.gallavo.trimet.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.iconics.IconicsDrawable;
import com.gallavo.drateza.GammaEndpoints;
import com.gallavo.drateza.SecurityManager;
import com.gallavo.rider.exceptions.security.TimeTravelException;
import com.gallavo.rider.ui.ViewSubscriptions;
import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.utils.TrimetIconics;
import com.gallavo.trimet.ui.utils.TrimetIntentWrapper;

import io.telnerex.internal.ui.OptionSheetDialog;

import java.io.File;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import rx.Observable;

import timber.log.Timber;

public class TrimetErrorActivity extends AppCompatActivity {
  /**
   * Number used for the help-phone link; navigateToHelpPhoneDialer wraps it in a "tel" URI.
   */
  private static final String TRIMET_HELP_PHONE = "5550100123";

  @Inject SecurityManager securityManager;

  @Inject GammaEndpoints gammaEndpoints;

  @BindView(R.id.error_activity_top_text) TextView errorTitleTextView;

  @BindView(R.id.error_activity_details) TextView detailsTextView;

  @BindView(R.id.error_top_button) TextView errorTopButton;

  @BindView(R.id.error_bot_button) TextView errorBotButton;

  @BindView(R.id.error_bottom_more_help_icon_one) ImageView errorPhoneImage;

  @BindView(R.id.error_bottom_more_help_icon_two) ImageView errorHelpDeskImage;

  @BindView(R.id.error_bottom_more_help_text_one) TextView errorPhoneText;

  @BindView(R.id.error_bottom_more_help_text_two) TextView errorHelpDeskText;

  @BindView(R.id.error_bottom_extra_group) ViewGroup bottomExtraGroup;

  @BindView(R.id.error_bottom_button_text) TextView bottomText;

  @BindView(R.id.error_screen_top_group) ViewGroup topSection;

  @BindView(R.id.error_screen_bot_group) ViewGroup bottomSection;

  @BindView(R.id.error_reset_group) ViewGroup refreshOnlySection;

  @BindView(R.id.error_reset_button) View resetButton;

  /**
   * State read from the extras in onCreate; checkSecurityState compares it again on each resume to
   * choose what to observe.
   */
  private String errorState;

  /**
   * Null until the first onResume, then replaced on every resume, so the set unsubscribed in
   * onPause is never reused.
   */
  @Nullable private ViewSubscriptions viewSubscriptions;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_trimet_error);
    // Views are bound and fields injected before the show methods and onResume touch them.
    ButterKnife.bind(this);
    App.get(TrimetErrorActivity.this).getAppComponent().inject(TrimetErrorActivity.this);

    Bundle extras = getIntent().getExtras();

    // A missing key reads as an empty string, so an absent state falls through to the default
    // branch below.
    String errorTitle = extras.getString("ERROR_TITLE_STRING_KEY", "");
    String errorDetails = extras.getString("ERROR_DETAIL_STRING_KEY", "");
    errorState = extras.getString("ERROR_STATE_KEY", "");

    // Any state other than the two time-travel values and "LOCKED_ACCOUNT", including "PHONE_HOME"
    // and the empty string, gets the phone-home screen.
    switch (errorState) {
      case "TIME_TRAVELER_PAST":
        Timber.d("past time traveler detected");
        showTimeTravelError(TimeTravelException.Type.PAST, errorTitle, errorDetails);
        break;

      case "TIME_TRAVELER_FUTURE":
        Timber.d("future time traveler detected");
        showTimeTravelError(TimeTravelException.Type.FUTURE, errorTitle, errorDetails);
        break;

      case "LOCKED_ACCOUNT":
        Timber.d("past time traveler detected");
        showLockedAccount(errorDetails);
        break;

      default:
        Timber.d("phone home detected");
        showPhoneHomeError(errorTitle, errorDetails);
    }
  }

  @Override protected void onResume() {
    super.onResume();

    // Initialization repeats on every resume, while _finalize runs only once, in onDestroy.
    securityManager.initialize(this);

    viewSubscriptions = new ViewSubscriptions();
    // Must follow the creation of viewSubscriptions, because checkSecurityState adds to it.
    checkSecurityState();
  }

  @Override protected void onPause() {
    super.onPause();

    // Ends the security subscription, so a status arriving while paused cannot start
    // TriMetActivity.
    viewSubscriptions.unsubscribe();
  }

  @Override protected void onDestroy() {
    super.onDestroy();

    securityManager._finalize();
  }

  /**
   * A locked account gets no action buttons and no title, only the details text and the help
   * links; the title extra is not used here.
   */
  private void showLockedAccount(String errorDetails) {
    errorBotButton.setVisibility(View.GONE);
    errorTopButton.setVisibility(View.GONE);
    bottomText.setVisibility(View.VISIBLE);
    errorTitleTextView.setVisibility(View.GONE);
    bottomExtraGroup.setVisibility(View.VISIBLE);

    IconicsDrawable phone =
        new IconicsDrawable(TrimetErrorActivity.this).icon(TrimetIconics.Icon.gsf_call).color(Color.WHITE);

    IconicsDrawable helpDesk =
        new IconicsDrawable(TrimetErrorActivity.this).icon(TrimetIconics.Icon.gsf_comment).color(Color.WHITE);

    errorPhoneImage.setImageDrawable(phone);
    errorHelpDeskImage.setImageDrawable(helpDesk);

    errorPhoneText.setOnClickListener(l -> navigateToHelpPhoneDialer());

    errorHelpDeskText.setOnClickListener(h -> navigateToHelpDesk());

    detailsTextView.setText(errorDetails);
  }

  /**
   * The bottom button is hidden for both kinds. For FUTURE the top button opens a confirmation
   * sheet whose "Reset" option wipes app data and ends the process. For PAST it opens the system
   * date settings.
   */
  private void showTimeTravelError(TimeTravelException.Type timeTravelerType, String errorTitle,
      String errorDetails) {
    errorBotButton.setVisibility(View.GONE);
    bottomText.setVisibility(View.VISIBLE);

    if (timeTravelerType == TimeTravelException.Type.FUTURE) {
      errorTopButton.setText(R.string.reset_button);
      errorTopButton.setOnClickListener(v -> {

        io.telnerex.internal.ui.OptionSheetDialog.builder(TrimetErrorActivity.this)
            .setTitle(getString(R.string.delete_warning_title))
            .setDetails(getString(R.string.delete_warning))
            .addOption("Cancel", false, null)
            .addOption("Reset", false, vReset -> {
              clearApplicationData();

              // The process ends right after the wipe, so the next launch starts from the emptied
              // data directory.
              System.exit(1);
            })
            .build()
            .show();
      });
    } else {
      errorTopButton.setText(R.string.settings_button);
      errorTopButton.setOnClickListener(v -> navigateToDateSettings());
    }

    bottomExtraGroup.setVisibility(View.VISIBLE);

    IconicsDrawable phone =
        new IconicsDrawable(TrimetErrorActivity.this).icon(TrimetIconics.Icon.gsf_call).color(Color.WHITE);

    IconicsDrawable helpDesk =
        new IconicsDrawable(TrimetErrorActivity.this).icon(TrimetIconics.Icon.gsf_comment).color(Color.WHITE);

    errorPhoneImage.setImageDrawable(phone);
    errorHelpDeskImage.setImageDrawable(helpDesk);

    errorPhoneText.setOnClickListener(l -> navigateToHelpPhoneDialer());

    errorHelpDeskText.setOnClickListener(h -> navigateToHelpDesk());

    updateErrorText(errorTitle, errorDetails);
  }

  /**
   * Both buttons stay: the top one opens system settings, and the bottom one requests a resync at
   * once, without waiting for the observable.
   */
  private void showPhoneHomeError(String errorTitle, String errorDetails) {
    errorTopButton.setText("Device Settings");

    errorBotButton.setVisibility(View.VISIBLE);
    errorBotButton.setOnClickListener(v -> navigateToMainAndResync());

    bottomText.setVisibility(View.VISIBLE);

    bottomExtraGroup.setVisibility(View.VISIBLE);

    errorTopButton.setOnClickListener(v -> navigateToInternetSettings());

    IconicsDrawable phone =
        new IconicsDrawable(TrimetErrorActivity.this).icon(TrimetIconics.Icon.gsf_call).color(Color.WHITE);

    IconicsDrawable helpDesk =
        new IconicsDrawable(TrimetErrorActivity.this).icon(TrimetIconics.Icon.gsf_comment).color(Color.WHITE);

    errorPhoneImage.setImageDrawable(phone);
    errorHelpDeskImage.setImageDrawable(helpDesk);

    errorPhoneText.setOnClickListener(l -> navigateToHelpPhoneDialer());

    errorHelpDeskText.setOnClickListener(h -> navigateToHelpDesk());

    updateErrorText(errorTitle, errorDetails);
  }

  /**
   * Only the two time-travel states and "PHONE_HOME" get an observable; for any other state
   * nothing is subscribed. A true status leaves the screen, false is ignored, and errors are only
   * logged.
   */
  private void checkSecurityState() {
    Observable<Boolean> securityListener = null;

    if (errorState.equals("TIME_TRAVELER_PAST")
        || errorState.equals("TIME_TRAVELER_FUTURE")) {
      securityListener = securityManager.timeTravelOkay();
    } else if (errorState.equals("PHONE_HOME")) {
      securityListener = securityManager.phoneHomeOkay();
    }

    if (securityListener != null) {
      viewSubscriptions.add(securityListener, status -> {
        if (status) navigateToMainAndResync();
      }, throwable -> Timber.w("TrimetErrorActivity received error ", throwable));
    }
  }

  /**
   * Sets RESYNC_REQUESTED before starting TriMetActivity with a DO_NOTHING action, then finishes,
   * so Back does not return to this error.
   */
  private void navigateToMainAndResync() {
    securityManager.setSecurityState(SecurityManager.SecurityState.RESYNC_REQUESTED);

    Intent intent = new Intent(TrimetErrorActivity.this, TriMetActivity.class);
    intent.putExtra("actionIntent",
        new TrimetIntentWrapper(TrimetIntentWrapper.TrimetStartAction.DO_NOTHING));
    startActivity(intent);

    finish();
  }

  private void navigateToDateSettings() {
    Intent i = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
    // NEW_TASK together with MULTIPLE_TASK opens the settings screen in its own task.
    i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(i);
  }

  private void navigateToInternetSettings() {
    Intent i = new Intent(android.provider.Settings.ACTION_SETTINGS);
    i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(i);
  }

  private void navigateToHelpDesk() {
    Intent i = new Intent(Intent.ACTION_VIEW);
    // The URL comes from the injected endpoints and is opened by whatever app handles ACTION_VIEW
    // for it.
    i.setData(Uri.parse(gammaEndpoints.getHelpDeskFeedbackUrl()));
    startActivity(i);
  }

  private void navigateToHelpPhoneDialer() {
    // ACTION_DIAL only fills in the dialer; the user still places the call.
    Intent i = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", TRIMET_HELP_PHONE, null));
    i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(i);
  }

  private void updateErrorText(String errorTitle, String errorDetails) {
    errorTitleTextView.setText(errorTitle);
    detailsTextView.setText(errorDetails);
  }

  /**
   * Walks the parent of the cache directory, which is the app's data directory, and deletes every
   * entry except the one named "lib".
   */
  private void clearApplicationData() {
    Timber.d("clearing application data");
    File cache = App.get(this).getCacheDir();

    File appDir = new File(cache.getParent());

    if (appDir.exists()) {
      String[] children = appDir.list();

      for (String s : children) {
        if (!s.equals("lib")) {
          deleteFile(new File(appDir, s));
        }
      }
    }
    Timber.d("done clearing application data");
  }

  /**
   * Deletes plain files recursively. It returns true only when every file deletion succeeded, and
   * true for null. Directories are walked but are not removed themselves.
   */
  private static boolean deleteFile(File file) {
    boolean deletedAll = true;
    if (file != null) {
      if (file.isDirectory()) {
        String[] children = file.list();
        for (int i = 0; i < children.length; i++) {
          // The recursive call comes first in the &&, so a failed deletion does not stop the
          // remaining children from being visited.
          deletedAll = deleteFile(new File(file, children[i])) && deletedAll;
        }
      } else {
        deletedAll = file.delete();
      }
    }

    return deletedAll;
  }
}
