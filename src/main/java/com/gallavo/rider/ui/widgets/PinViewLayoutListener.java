/*
 * Callback for PinViewLayout: onDone fires when Enter goes down in a field.
 */
package com.gallavo.rider.ui.widgets;

public interface PinViewLayoutListener {

    void onDone();
}
