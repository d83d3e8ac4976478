/*
 * Callbacks from BasePopupList: onClose after Cancel and onOk after a successful save, each
 * passing the popup's data.
 */
package com.gallavo.rider.ui.widgets;

public interface BasePopupListListenerInterface<T> {
    void onClose(T data);

    void onOk(T data);
}
