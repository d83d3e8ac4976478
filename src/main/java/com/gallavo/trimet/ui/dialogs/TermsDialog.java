package com.gallavo.trimet.ui.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallavo.drateza.GammaEndpoints;
import com.gallavo.rider.ui.widgets.BasePopupList;
import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.fragments.BaseWebViewClient;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

/**
 * Dialog showing the terms of service. The url being loaded in the web view is the terms of
 * service from the server, so we determine the state of the terms based on the web view url.
 * <p>
 * To handle cases of no internet this uses an error.html page from the helpandfaq assets. When the
 * error callback is called we load "file:///android_asset/helpandfaq/error.html" so that we know
 * what url means we had an error and can update the state machine accordingly.
 * <p>
 * For the Accept/Retry button:  Accept means we are on terms page and can accept them Retry means
 * we have a resource error, e.g. no internet so let the user try once internet comes back up.
 */
public class TermsDialog extends BasePopupList<java.lang.Void> {

  /**
   * Reaching this url is how the dialog knows a load failed; it never counts as LOADED.
   */
  private static final String ERROR_URL = "file:///android_asset/helpandfaq/error.html";

  enum State {
    // We entered a loading state for web page
    UNLOADED,
    // The terms page has finished loading
    LOADED;
  }

  enum Type {
    // Require the user to accept terms of service to dismiss this dialog
    REQ_ACCEPT,
    // Let user view the terms of service
    VIEW;
  }

  @BindView(R.id.dialog_terms_loading)
  TextView loading;
  @BindView(R.id.dialog_terms_webview)
  WebView webView;
  @BindView(R.id.dialog_terms_accept)
  TextView accept;

  @Inject
  GammaEndpoints gammaEndpoints;

  /**
   * Starts UNLOADED, so the button reads "Retry" until the terms page finishes loading.
   */
  private State currentState = State.UNLOADED;
  private Type type;

  public static TermsDialog createDialogRequireAccept(Context context) {
    return new TermsDialog(context, Type.REQ_ACCEPT);
  }

  public static TermsDialog createDialogViewOnly(Context context) {
    return new TermsDialog(context, Type.VIEW);
  }

  private TermsDialog(Context context, Type type) {
    super(context, R.layout.dialog_terms);
    this.type = type;
    showOkButton(false);
    showCancelButton(false);
    setTitle("New Terms");
    App.get(context).getAppComponent().inject(this);
    // Injection must come before the load below, which needs gammaEndpoints.
    ButterKnife.bind(this);

    // Button text is set before loading begins, so it is never blank.
    processState(currentState);

    // The client must be installed before loadUrl, or the first page's callbacks would be missed.
    webView.setWebViewClient(new TermsDialogWebViewClient(getContext()));
    String termsLoadUrl = gammaEndpoints.getTermsUrl();
    webView.loadUrl(termsLoadUrl);
  }

  /**
   * Updates the accept button text for the given state.
   */
  private void processState(State state) {
    if (state == State.UNLOADED) {
      accept.setText("Retry");
    } else {
      // A type other than these two leaves the loaded text unchanged.
      if (type == Type.REQ_ACCEPT) {
        accept.setText("I Accept");
      } else if (type == Type.VIEW) {
        accept.setText("Okay");
      }
    }
  }

  /**
   * Process the accept/retry button click
   */
  private void handleButtonClick(State state) {
    // In UNLOADED the button reloads the terms url instead of closing, so a REQ_ACCEPT dialog
    // cannot close through this button until the terms have loaded.
    if (state == State.UNLOADED) { // retry
      String termsLoadUrl = gammaEndpoints.getTermsUrl();
      webView.loadUrl(termsLoadUrl);
    } else {  // dismiss dialog
      dismiss();
    }
  }

  @Override
  protected boolean saveData() {
    return true;
  }

  @OnClick(R.id.dialog_terms_accept)
  public void onClick() {
    handleButtonClick(currentState);
  }

  class TermsDialogWebViewClient extends BaseWebViewClient {

    public TermsDialogWebViewClient(Context context) {
      super(context);
    }

    // Host lookup or missing file errors switch to the bundled error page.
    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
        String failingUrl) {

      // Other error codes neither switch pages nor change state; the button keeps reading "Retry"
      // because onPageFinished will not match the terms url.
      if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_FILE_NOT_FOUND) {
        gotoErrorPageFromAssets(view);
      }
    }

    private void gotoErrorPageFromAssets(WebView view) {
      String errorUrl = ERROR_URL;
      view.loadUrl(errorUrl);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      // Every navigation, including one to the error page, resets the state to retry.
      currentState = State.UNLOADED;
      processState(currentState);

      loading.setVisibility(View.VISIBLE);
      webView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);

      loading.setVisibility(View.INVISIBLE);
      webView.setVisibility(View.VISIBLE);

      // Only the terms page counts as loaded; the error page stays in the retry state.
      if (url.equalsIgnoreCase(gammaEndpoints.getTermsUrl())) {
        currentState = State.LOADED;
        processState(currentState);
      }
    }
  }
}
