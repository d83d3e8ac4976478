/*
 * Contract for a popup view: set its title, open it, close it.
 */
package com.gallavo.rider.ui.widgets;

public interface PopupViewInterface {

    void setTitle(String title);
    void setOpen();
    void setClose();
}
