/*
 * Wraps a caller-supplied InputMethodManager to hide or show the soft keyboard and to move focus.
 * Every hide variant ends in the token-based overload.
 */
package io.telnerex.internal.util;

import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class InputUtils {

  InputMethodManager mInputManager = null;

  public InputUtils(InputMethodManager IM) {
    mInputManager = IM;
  }

  public void hideSoftKeyboard(IBinder token) {
    if (token != null)
      mInputManager.hideSoftInputFromWindow(token, 0);
  }

  public void hideSoftKeyboard(TextView editText) {
    // Hides only when the input method is active for this view, so calls for other views do
    // nothing.
    if (editText != null && mInputManager.isActive(editText)) {
      hideSoftKeyboard(editText.getWindowToken());
    }
  }

  public void hideSoftKeyboard(EditText editText, boolean keyDown) {
    // Same check, but also skipped while keyDown is true, so the keyboard is hidden only on the
    // key-up pass.
    if (editText != null && !keyDown && mInputManager.isActive(editText)) {
      hideSoftKeyboard(editText.getWindowToken());
    }
  }

  public void focus(View view) {
    if (view != null) {
      view.requestFocus();
    }
  }

  public void showSoftKeyboard(View view) {
    mInputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
  }
}
