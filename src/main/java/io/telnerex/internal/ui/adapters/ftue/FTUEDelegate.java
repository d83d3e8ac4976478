/*
 * Callback with one method, onFinished, that takes no arguments.
 */
package io.telnerex.internal.ui.adapters.ftue;

public interface FTUEDelegate {
  void onFinished();
}
